/*
 * Reports the cluster layout and replication state of the local database node in protobuf form.
 * Each method first checks whether Patroni is enabled. If it is not, the method describes a single
 * standalone node from local properties or an empty message. If Patroni is enabled but its process
 * is not running, it returns a message with only the paused flag set. Otherwise it queries the
 * Patroni REST API and maps the answer through TopologyMapper.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adpgc.agent.configuration.properties.AdpgProperties;
import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.mappers.TopologyMapper;
import io.arenadata.adpgc.agent.patroni.api.ClusterApi;
import io.arenadata.adpgc.agent.patroni.api.MonitoringApi;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterGet200Response;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterMasterResponse;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterResponsePatroni;
import io.arenadata.adpgc.common.utils.LangUtils;
import io.arenadata.adpgc.grpc.common.Common;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ClusterTopologyService {

    private final TopologyMapper topologyMapper = TopologyMapper.INSTANCE;
    private final ClusterApi patroniClusterApi;
    private final MonitoringApi monitoringApi;
    private final AdpgProperties adpgProperties;
    private final PatroniService patroniService;
    private final PatroniProperties patroniProperties;
    /**
     * This field is not final, so Spring sets it by field injection after construction; it is the
     * host reported for the standalone member.
     */
    @Value("${spring.cloud.client.hostname}")
    private String hostname;

    public Common.Topology getTopology() {
        if (!patroniProperties.isEnabled()) {
            // Without Patroni there is no cluster to query, so the node reports itself as the only
            // member, always as LEADER and RUNNING.
            return Common.Topology.newBuilder()
                    .setDataDir(adpgProperties.getDataDir())
                    .addMembers(Common.TopologyMember.newBuilder()
                            .setName(adpgProperties.getNodeName())
                            .setHost(hostname)
                            .setPort(adpgProperties.getDbPort())
                            .setRole(Common.TopologyMemberRole.LEADER)
                            .setState(Common.TopologyMemberState.RUNNING)
                            .build())
                    .build();
        }

        // This check runs before the REST call, so a stopped Patroni process yields a topology
        // that has processPaused set and no members, without calling the API.
        if (!patroniService.checkPatroniProcessState()) {
            return Common.Topology.newBuilder().setProcessPaused(true).build();
        }

        ClusterGet200Response clusterResponse = patroniClusterApi.clusterGet();
        return topologyMapper.toTopology(clusterResponse, adpgProperties.getDataDir());
    }

    public Common.Replications getReplications() {
        if (!patroniProperties.isEnabled()) {
            return Common.Replications.getDefaultInstance();
        }

        if (!patroniService.checkPatroniProcessState()) {
            return Common.Replications.newBuilder().setPause(true).build();
        }

        // The node's Patroni name is taken from the patroni section through LangUtils.elvis and
        // passed along with the replication list and pause flag from the same response.
        ClusterMasterResponse monitoringResponse = monitoringApi.patroniGet();

        return topologyMapper.toReplications(
                LangUtils.elvis(monitoringResponse.getPatroni(), ClusterResponsePatroni::getName),
                monitoringResponse.getReplication(),
                monitoringResponse.getPause()
        );
    }
}
