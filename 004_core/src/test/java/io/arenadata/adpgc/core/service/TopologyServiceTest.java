/*
 * Unit-tests how the cluster topology tree is built from mocked agent calls: the agent list, the
 * topology the first agent reports, each agent's replications, per-instance metrics and
 * replication delays. It also tests how member states map to general states. The clusters service
 * and cache manager are unstubbed mocks, so every call to them gets Mockito's default values.
 */
package io.arenadata.adpgc.core.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import io.arenadata.adpgc.core.api.model.InstanceGeneralState;
import io.arenadata.adpgc.core.api.model.InstanceSyncState;
import io.arenadata.adpgc.core.api.model.Topology;
import io.arenadata.adpgc.core.api.model.TopologyMember;
import io.arenadata.adpgc.core.service.TopologyServiceProperties.TopologyMemberToMetricsMappingField;
import io.arenadata.adpgc.grpc.common.Common;
import io.arenadata.adpgc.grpc.common.Common.TopologyMemberRole;
import io.arenadata.adpgc.grpc.common.Common.TopologyMemberState;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.cache.CacheManager;
import org.springframework.cloud.client.DefaultServiceInstance;
import org.springframework.cloud.client.ServiceInstance;

class TopologyServiceTest {
    private final UUID clusterId = UUID.randomUUID();
    private final AgentsService agentsService = mock(AgentsService.class);
    private final MetricService metricService = mock(MetricService.class);
    private final ParametersService parametersService = mock(ParametersService.class);
    private final TopologyService service = new TopologyService(mock(ClustersService.class), metricService,
            parametersService, mock(CacheManager.class),
            new TopologyServiceProperties(TopologyMemberToMetricsMappingField.HOST_OR_NAME), agentsService);

    /**
     * A replica hangs under the node whose replications name it, else under its replicate-from
     * node, else under the leader; an agent whose node is not a member is a root of its own.
     */
    @Test
    void buildsTree() {
        // Three agents: node1 and node2 are members, while node9 is not, so node9 becomes a root
        // of its own. node3 and node4 are members without an agent. The metric and delay stubs
        // match their argument by equals, so the service must pass a list equal to this one.
        List<ServiceInstance> agents = Stream.of("node1", "node2", "node9")
                .map(node -> (ServiceInstance) new DefaultServiceInstance(node, clusterId.toString(), "127.0.0.1", 1, false,
                        Map.of("nodeName", node)))
                .toList();
        when(agentsService.getAllAgentsLeaderFirst(clusterId)).thenReturn(agents);
        // The reported topology: node1 is the leader, node2 a replica with no replicate-from,
        // node3 replicates from node2, and node4 is stopped with no source. Any arguments to
        // tryCallFirstAgent return it.
        doReturn(Optional.of(Common.Topology.newBuilder()
                .addMembers(member("node1", TopologyMemberRole.LEADER, TopologyMemberState.RUNNING, ""))
                .addMembers(member("node2", TopologyMemberRole.REPLICA, TopologyMemberState.STREAMING, ""))
                .addMembers(member("node3", TopologyMemberRole.REPLICA, TopologyMemberState.STREAMING, "node2"))
                .addMembers(member("node4", TopologyMemberRole.REPLICA, TopologyMemberState.STOPPED, ""))
                .build()))
                .when(agentsService).tryCallFirstAgent(any(), any());
        // Only node1 reports replications, naming node2 as a SYNC replica; this is what places
        // node2 under node1 and gives it the SYNC state.
        doReturn(CompletableFuture.completedFuture(Map.of("node1", Common.Replications.newBuilder()
                .addMembers(Common.ReplicationMember.newBuilder().setReplicaName("node2").setSyncState(Common.SyncState.SYNC))
                .build())))
                .when(agentsService).callAllAgentsFuture(any(), any(), any());
        // Metrics exist only for node1, with cpu 12.5, and are expected on the leader member.
        when(metricService.tryGetMetricsByInstance(clusterId, agents))
                .thenReturn(Optional.of(Map.of("node1", Common.InstanceMetrics.newBuilder().setCpu(12.5).build())));
        // Delays are given for both node1 and node2, yet the assertions expect null on the leader
        // and "5s" on node2.
        when(parametersService.getDelayByNodeName(agents)).thenReturn(Map.of("node1", "1s", "node2", "5s"));

        Topology topology = service.tryGetClusterTopology(clusterId).orElseThrow();

        // The roots are the leader and then node9, whose agent matches no member.
        assertThat(names(topology.getMembers())).containsExactly("node1", "node9");
        TopologyMember leader = topology.getMembers().get(0);
        assertThat(leader.getMetrics().getCpu()).isEqualTo(12.5);
        assertThat(leader.getDelay()).isNull();
        // node2 sits under node1 through the replications, and node4 through the fallback to the
        // leader. node3 is not a child of the leader, because its replicate-from node, node2, is a
        // member.
        assertThat(names(leader.getChildMembers())).containsExactly("node2", "node4");
        TopologyMember replica = leader.getChildMembers().get(0);
        assertThat(replica.getSyncState()).isEqualTo(InstanceSyncState.SYNC);
        assertThat(replica.getDelay()).isEqualTo("5s");
        assertThat(names(replica.getChildMembers())).containsExactly("node3");
        // node4's STOPPED state stays STOPPED, while node9, outside the reported members, gets
        // OUT_OF_PATRONI.
        assertThat(leader.getChildMembers().get(1).getGeneralState()).isEqualTo(InstanceGeneralState.STOPPED);
        assertThat(topology.getMembers().get(1).getGeneralState()).isEqualTo(InstanceGeneralState.OUT_OF_PATRONI);
    }

    @Test
    void generalStates() {
        // Maps the states pairwise in order: STREAMING to RUNNING, STOPPING to STOPPING,
        // CREATING_REPLICA to INITIALIZING, STOPPED to STOPPED, CRASHED to FAILED, and the unknown
        // state to UNKNOWN.
        assertThat(Stream.of(TopologyMemberState.STREAMING, TopologyMemberState.STOPPING, TopologyMemberState.CREATING_REPLICA,
                        TopologyMemberState.STOPPED, TopologyMemberState.CRASHED, TopologyMemberState.TOPOLOGY_MEMBER_STATE_UNKNOWN)
                .map(service::getGeneralState))
                .containsExactly(InstanceGeneralState.RUNNING, InstanceGeneralState.STOPPING, InstanceGeneralState.INITIALIZING,
                        InstanceGeneralState.STOPPED, InstanceGeneralState.FAILED, InstanceGeneralState.UNKNOWN);
    }

    /**
     * All members share host 127.0.0.1. An empty replicateFrom means no source, because protobuf
     * string setters throw on null.
     */
    private static Common.TopologyMember member(String name, TopologyMemberRole role, TopologyMemberState state, String replicateFrom) {
        return Common.TopologyMember.newBuilder().setName(name).setHost("127.0.0.1").setRole(role).setState(state)
                .setReplicateFromName(replicateFrom).build();
    }

    private static List<String> names(List<TopologyMember> members) {
        // A null child list counts as empty, so leaf members compare as having no children.
        return members == null ? List.of() : members.stream().map(TopologyMember::getName).toList();
    }
}
