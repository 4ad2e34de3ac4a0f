/*
 * Retries a reinit action on the agent of the instance named in the stored request, rather than on
 * the leader. The record's hostname is always overwritten with that agent's node name, and the
 * agent gets a request holding only the action ID. The reply sets the status and result, and a
 * final status also refreshes the cluster's topology cache.
 */
package io.arenadata.adpgc.core.workflow;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adpgc.common.ApplicationInfoMetadataProperties;
import io.arenadata.adpgc.core.api.model.PostReinitRequest;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.core.service.AgentsService;
import io.arenadata.adpgc.core.service.TopologyService;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.Optional;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.springframework.cloud.client.ServiceInstance;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class ReinitActionHandler implements ActionHandler {
    private final CommonActionHandler common;
    private final AgentsService agentsService;
    private final TopologyService topologyService;
    private final ObjectMapper objectMapper = new ObjectMapper();

    @Override
    @SneakyThrows
    public ActionRecord retry(ActionRecord record) {
        UUID clusterId = record.getClusterId();

        PostReinitRequest request = objectMapper.readValue(record.getRequest().toString(), PostReinitRequest.class);
        String instanceName = request.getInstanceName();
        // The lookup is by instance name; a hostname already stored in the record is not
        // consulted.
        Optional<ServiceInstance> agent = agentsService.getAgent(clusterId, instanceName);

        // An unknown instance name fails the action, and the error names the instance.
        if (agent.isEmpty()) {
            return common.toFailedAction(record,
                    "Agent not found for instance name [%s]".formatted(instanceName));
        }

        record.setHostname(ApplicationInfoMetadataProperties.NODE_NAME.from(agent.get().getMetadata()));

        Common.ReinitResponse response =
                agentsService.callAgent(agent.get(), stub -> stub.processReinitAction(mapRequest(record)));

        if (common.getStatus(response.getActionState()).isFinal()) {
            topologyService.refreshTopologyCache(record.getClusterId());
        }

        return common.updateActionStatus(record, response, response.getActionState());
    }

    @SneakyThrows
    private Common.ReinitRequest mapRequest(ActionRecord record) {
        // Only the action ID is sent; the target instance is implied by which agent receives the
        // call.
        Common.ReinitRequest.Builder requestBuilder = Common.ReinitRequest.newBuilder();
        requestBuilder.setActionId(record.getId().toString());
        return requestBuilder.build();
    }
}
