/*
 * Reinitializes this node. start reads the node's member name from Patroni's /patroni and runs
 * patronictl reinit for it; after that, the status comes from the shared cluster health check.
 */
package io.arenadata.adpgc.agent.action;

import io.arenadata.adpgc.agent.configuration.properties.AdpgProperties;
import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.patroni.api.MonitoringApi;
import io.arenadata.adpgc.agent.service.BashExecutorService;
import io.arenadata.adpgc.agent.service.actions.ActionData;
import io.arenadata.adpgc.common.ActionStatus;

import java.util.Objects;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * Reinitializes this node, a replica, from the leader with patronictl reinit, which waits until
 * the new copy is made. Done once the cluster is healthy again.
 */
@Component
@RequiredArgsConstructor
public class ReinitActionHandler implements ActionHandler {
    private final BashExecutorService bashExecutorService;
    private final PatroniProperties properties;
    private final AdpgProperties adpgProperties;
    private final MonitoringApi monitoringApi;
    private final AwaitClusterHealthActionHandler clusterHealth;

    @Override
    public void start(ActionData<?, ?> actionData) {
        // Patroni 3.0 reports no member name; then this node's is adpg.node-name.
        String member = Objects.toString(monitoringApi.patroniGet().getPatroni().getName(), adpgProperties.getNodeName());
        // With --wait, the call holds its ActionService worker thread for the whole copy, and
        // ActionService answers RUNNING meanwhile. For example, scope main and member node3 give
        // patronictl reinit main 'node3' --force --wait after the path.
        ActionHandler.checkAccepted(bashExecutorService.execute("%spatronictl reinit %s %s --force --wait"
                .formatted(properties.getPath(), properties.getClusterScope(), ActionHandler.quoteForShell(member))));
    }

    @Override
    public ActionStatus getStatus(ActionData<?, ?> actionData) {
        // Reports DONE for any healthy cluster with a single leader, without checking this node by
        // name.
        return clusterHealth.getStatus(actionData);
    }
}
