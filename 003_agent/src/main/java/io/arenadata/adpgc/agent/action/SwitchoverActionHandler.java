/*
 * Drives a planned leader change. start builds the patronictl switchover line from the stored
 * request and demands its Success output. getStatus compares the healthy leader with the request's
 * current leader and candidate.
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
 * patronictl switchover from the request's current leader, to its candidate if it names one.
 * Done once the cluster is healthy under another leader, the candidate if named.
 */
@Component
@RequiredArgsConstructor
public class SwitchoverActionHandler implements ActionHandler {
    private final BashExecutorService bashExecutorService;
    private final PatroniProperties properties;
    private final AwaitClusterHealthActionHandler clusterHealth;

    @Override
    public void start(ActionData<?, ?> actionData) {
        // The same cast as in the failover handler: ActionService stores the SwitchoverRequest
        // builder.
        var request = (Common.SwitchoverRequestOrBuilder) actionData.getRequest();
        String command = "%spatronictl switchover %s --leader %s --force".formatted(properties.getPath(),
                properties.getClusterScope(), ActionHandler.quoteForShell(request.getCurrentLeader()));
        // Protobuf strings are never null, so an unset candidate reads as empty and the
        // --candidate option is left out.
        if (!request.getCandidate().isEmpty()) {
            command += " --candidate " + ActionHandler.quoteForShell(request.getCandidate());
        }
        ActionHandler.checkAccepted(bashExecutorService.execute(command));
    }

    @Override
    public ActionStatus getStatus(ActionData<?, ?> actionData) {
        var request = (Common.SwitchoverRequestOrBuilder) actionData.getRequest();
        // Example with current leader node1 and no candidate: a healthy leader node2 gives DONE,
        // while node1 or no healthy leader gives RUNNING. With candidate node3, a healthy leader
        // node2 stays RUNNING.
        return clusterHealth.findHealthyLeader()
                .filter(leader -> !leader.equals(request.getCurrentLeader()))
                .filter(leader -> request.getCandidate().isEmpty() || leader.equals(request.getCandidate()))
                .map(leader -> ActionStatus.DONE)
                .orElse(ActionStatus.RUNNING);
    }
}
