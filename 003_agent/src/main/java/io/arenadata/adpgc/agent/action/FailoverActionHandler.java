/*
 * Drives a manual failover. start builds the patronictl line from the Patroni properties and the
 * stored request's candidate, and demands its Success output. getStatus waits for the health check
 * to name that candidate.
 */
package io.arenadata.adpgc.agent.action;

import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.service.BashExecutorService;
import io.arenadata.adpgc.agent.service.actions.ActionData;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * patronictl failover to the request's candidate. Done once the cluster is healthy with the
 * candidate as its leader.
 */
@Component
@RequiredArgsConstructor
public class FailoverActionHandler implements ActionHandler {
    private final BashExecutorService bashExecutorService;
    private final PatroniProperties properties;
    private final AwaitClusterHealthActionHandler clusterHealth;

    @Override
    public void start(ActionData<?, ?> actionData) {
        // ActionService builds FailoverActionData around the request's builder, which this
        // OrBuilder cast accepts.
        var request = (Common.FailoverRequestOrBuilder) actionData.getRequest();
        // The path goes right before patronictl, so it must be empty or end with a separator. For
        // example, path /opt/bin/, scope main and candidate node2 give /opt/bin/patronictl
        // failover main --candidate 'node2' --force.
        ActionHandler.checkAccepted(bashExecutorService.execute("%spatronictl failover %s --candidate %s --force"
                .formatted(properties.getPath(), properties.getClusterScope(), ActionHandler.quoteForShell(request.getCandidate()))));
    }

    @Override
    public ActionStatus getStatus(ActionData<?, ?> actionData) {
        var request = (Common.FailoverRequestOrBuilder) actionData.getRequest();
        // A healthy cluster under any other leader stays RUNNING; this method never reports
        // FAILED.
        return clusterHealth.findHealthyLeader()
                .filter(request.getCandidate()::equals)
                .map(leader -> ActionStatus.DONE)
                .orElse(ActionStatus.RUNNING);
    }
}
