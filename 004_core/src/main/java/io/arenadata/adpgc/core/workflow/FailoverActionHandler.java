/*
 * Retries a failover action. The stored request JSON gives the candidate name, an agent is chosen
 * for the cluster, and that agent is asked to process the failover. The record's status and result
 * are then set from the agent's reply, and the topology cache is refreshed once that status is
 * final.
 */
package io.arenadata.adpgc.core.workflow;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adpgc.core.api.model.PostFailoverRequest;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.core.service.AgentsService;
import io.arenadata.adpgc.core.service.TopologyService;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.Optional;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.springframework.cloud.client.ServiceInstance;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class FailoverActionHandler implements ActionHandler {
    private final CommonActionHandler common;
    private final AgentsService agentsService;
    private final TopologyService topologyService;
    private final ObjectMapper objectMapper = new ObjectMapper();

    @Override
    @SneakyThrows
    public ActionRecord retry(ActionRecord record) {
        // The request is parsed before any agent is chosen, so malformed JSON throws before the
        // record's hostname is filled in. SneakyThrows rethrows the checked exception without
        // declaring it.
        Common.FailoverRequest failoverRequest = mapRequest(record);
        Optional<ServiceInstance> agent = common.getOrDetermineAgent(record);

        // If no agent is found, the action is marked FAILED without contacting any agent.
        if (agent.isEmpty()) {
            return common.toFailedAction(record,
                    "No available agents were found");
        }

        Common.FailoverResponse response =
                agentsService.callAgent(agent.get(), stub -> stub.processFailoverAction(failoverRequest));

        // Non-final states leave the cache as it is, so it is refreshed only when the action has
        // ended.
        if (common.getStatus(response.getActionState()).isFinal()) {
            topologyService.refreshTopologyCache(record.getClusterId());
        }

        return common.updateActionStatus(record, response, response.getActionState());
    }

    @SneakyThrows
    private Common.FailoverRequest mapRequest(ActionRecord record) {
        final String requestJson = record.getRequest().toString();
        PostFailoverRequest request = objectMapper.readValue(requestJson, PostFailoverRequest.class);
        Common.FailoverRequest.Builder requestBuilder = Common.FailoverRequest.newBuilder();

        requestBuilder.setActionId(record.getId().toString());
        requestBuilder.setCandidate(request.getCandidateName());
        return requestBuilder.build();
    }

}
