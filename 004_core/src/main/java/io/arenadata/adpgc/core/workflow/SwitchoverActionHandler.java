/*
 * Retries a switchover action through the cluster leader. The stored request JSON supplies the
 * current leader name and an optional candidate, the leader's agent processes the switchover, and
 * the reply sets the record's status and result. When the reply's status is final, the topology
 * cache for the cluster is refreshed.
 */
package io.arenadata.adpgc.core.workflow;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adpgc.core.api.model.PostSwitchoverRequest;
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
public class SwitchoverActionHandler implements ActionHandler {
    private final CommonActionHandler common;
    private final AgentsService agentsService;
    private final TopologyService topologyService;
    private final ObjectMapper objectMapper = new ObjectMapper();

    @Override
    @SneakyThrows
    public ActionRecord retry(ActionRecord record) {
        Common.SwitchoverRequest switchoverRequest = mapRequest(record);
        // The leader found here is stored as the record's hostname, so a retry of the same record
        // returns to that host even after leadership moves.
        Optional<ServiceInstance> leader = common.getOrDetermineLeader(record);

        // Without a leader the action fails, and the error names the cluster.
        if (leader.isEmpty()) {
            return common.toFailedAction(record,
                    "Leader for cluster [%s] was not found".formatted(record.getClusterId()));
        }

        Common.SwitchoverResponse response =
                agentsService.callAgent(leader.get(), stub -> stub.processSwitchoverAction(switchoverRequest));

        if (common.getStatus(response.getActionState()).isFinal()) {
            topologyService.refreshTopologyCache(record.getClusterId());
        }

        return common.updateActionStatus(record, response, response.getActionState());
    }

    @SneakyThrows
    private Common.SwitchoverRequest mapRequest(ActionRecord record) {
        final String requestJson = record.getRequest().toString();
        PostSwitchoverRequest request = objectMapper.readValue(requestJson, PostSwitchoverRequest.class);
        Common.SwitchoverRequest.Builder requestBuilder = Common.SwitchoverRequest.newBuilder();

        requestBuilder.setActionId(record.getId().toString());
        requestBuilder.setCurrentLeader(request.getLeaderName());
        // The candidate is optional. Protobuf setters reject null, so it is set only when given
        // and is otherwise left at the proto default.
        if (request.getCandidateName() != null) {
            requestBuilder.setCandidate(request.getCandidateName());
        }
        return requestBuilder.build();
    }

}
