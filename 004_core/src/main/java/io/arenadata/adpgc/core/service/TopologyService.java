/*
 * Builds a cluster's replication topology for the API by querying the cluster's agents and turning
 * the flat member list into a tree of upstream nodes and their replicas. tryGetClusterTopology
 * drives the work. It takes the topology from the agent list, then fetches replications from every
 * agent along with metrics, delays and lag thresholds. It maps each member, attaches replicas to
 * their upstreams and appends agents that are not topology members as orphans. Results are cached
 * per cluster id in clustersTopologyCache. getClusterTopology fills an entry on a miss, and
 * refreshTopologyCache overwrites it.
 */
package io.arenadata.adpgc.core.service;

import com.google.protobuf.Empty;

import io.arenadata.adpgc.common.ApplicationInfoMetadataProperties;
import io.arenadata.adpgc.core.api.model.InstanceGeneralState;
import io.arenadata.adpgc.core.api.model.Topology;
import io.arenadata.adpgc.core.api.model.TopologyLagThresholds;
import io.arenadata.adpgc.core.exception.ResourceNotFoundException;
import io.arenadata.adpgc.core.mappers.TopologyMapper;
import io.arenadata.adpgc.grpc.common.Common;
import io.arenadata.adpgc.grpc.common.Common.GetGlobalConfigResponse;
import io.arenadata.adpgc.grpc.common.Common.InstanceMetrics;
import io.arenadata.adpgc.grpc.common.Common.ReplicationMember;
import io.arenadata.adpgc.grpc.common.Common.Replications;
import io.arenadata.adpgc.grpc.common.Common.TopologyMember;
import io.arenadata.adpgc.grpc.common.Common.TopologyMemberRole;
import io.arenadata.adpgc.grpc.common.Common.TopologyMemberState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class TopologyService {
    private static final TopologyMapper TOPOLOGY_MAPPER = TopologyMapper.INSTANCE;
    private final ClustersService clustersService;
    private final MetricService metricService;
    private final ParametersService parametersService;
    private final CacheManager cacheManager;
    private final TopologyServiceProperties properties;
    private final AgentsService agentsService;

    /**
     * With a single parameter, the cluster id itself is the cache key, matching the key
     * refreshTopologyCache writes. A failure becomes IllegalStateException, and since Spring does
     * not cache a thrown result, the next call tries again.
     */
    @Cacheable(value = "clustersTopologyCache")
    public Topology getClusterTopology(UUID clusterId) {
        return tryGetClusterTopology(clusterId)
                .orElseThrow(() -> new IllegalStateException("Couldn't get topology for the cluster [%s]".formatted(clusterId)));
    }

    public void refreshTopologyCache(UUID clusterId) {
        Optional<Topology> topology = tryGetClusterTopology(clusterId);
        if (topology.isPresent()) {
            Cache cache = cacheManager.getCache("clustersTopologyCache");
            if (cache != null) {
                cache.put(clusterId, topology.get());
            }
        } else {
            log.warn("Couldn't update topology for the cluster [{}]", clusterId);
        }
    }

    /**
     * Returns empty when the cluster has no agents, when the topology call yields nothing, or when
     * any step throws, including the compatibility check and mapping. Callers see only the warning
     * log, never the exception.
     */
    public Optional<Topology> tryGetClusterTopology(UUID clusterId) {
        try {
            clustersService.validateClusterExistsAndCompatible(clusterId);
            List<ServiceInstance> agents = agentsService.getAllAgentsLeaderFirst(clusterId);
            if (agents.isEmpty()) {
                return Optional.empty();
            }
            return tryGetTopology(agents)
                .map(topology -> {
                    List<TopologyMember> members = topology.getMembersList();
                    // Replications are requested from all agents, not only active ones. A failing
                    // agent is handled by the logger in tryGetReplicationsByNodeName.
                    Map<String, Replications> replicationsByNodeName = tryGetReplicationsByNodeName(agents);

                    // Active agents are those whose node name matches a topology member. Lag
                    // thresholds come only from them, and the remaining agents become orphan
                    // entries.
                    List<ServiceInstance> activeClusterAgents = getActiveClusterAgents(agents, members);

                    // Missing metrics are tolerated: an empty result becomes an empty map and
                    // members simply get no metrics.
                    Map<String, InstanceMetrics> metricsByInstance = metricService.tryGetMetricsByInstance(clusterId,
                            agents).orElse(Map.of());
                    Map<String, String> delayByNodeName = parametersService.getDelayByNodeName(agents);

                    // Collectors.toMap throws IllegalStateException if two members share a name,
                    // and the catch below turns that into an empty result.
                    Map<String, io.arenadata.adpgc.core.api.model.TopologyMember> membersByName = members.stream()
                        .map(fromMember -> toTopologyMember(fromMember, metricsByInstance, delayByNodeName))
                        .collect(Collectors.toMap(
                            io.arenadata.adpgc.core.api.model.TopologyMember::getName,
                            Function.identity()));

                    // This must run after membersByName is built. It writes sync states into those
                    // objects and returns replica-to-upstream names that buildTree prefers over
                    // the topology's own.
                    Map<String, String> replicateFromByName = applyReplications(members, replicationsByNodeName, membersByName);

                    List<io.arenadata.adpgc.core.api.model.TopologyMember> orphanMembers = getOrphanMembers(agents, activeClusterAgents);
                    List<io.arenadata.adpgc.core.api.model.TopologyMember> tree = buildTree(topology, membersByName, orphanMembers, replicateFromByName);

                    return new Topology()
                            .members(tree)
                            .lagThresholds(getLagThresholds(activeClusterAgents));
                });
        } catch (Exception e) {
            log.warn(e.getMessage(), e);
            return Optional.empty();
        }
    }

    /**
     * Each member that reported replications is recorded as the upstream of every replica it lists
     * by a known name, and that replica's sync state is set. Replicas not in the topology are
     * ignored. If two members list the same replica, the later one in member order wins, because
     * the map entry is overwritten.
     */
    private static Map<String, String> applyReplications(List<TopologyMember> membersList,
                                                         Map<String, Replications> replicationsByNodeName,
                                                         Map<String, io.arenadata.adpgc.core.api.model.TopologyMember> membersByName) {
        Map<String, String> replicateFromByName = new HashMap<>();
        for (TopologyMember member : membersList) {
            String nodeName = member.getName();
            Replications replications = replicationsByNodeName.get(nodeName);
            if (replications != null) {
                for (ReplicationMember replica : replications.getMembersList()) {
                    io.arenadata.adpgc.core.api.model.TopologyMember replicaMember = membersByName.get(replica.getReplicaName());
                    if (replicaMember != null) {
                        replicateFromByName.put(replica.getReplicaName(), nodeName);
                        replicaMember.setSyncState(TOPOLOGY_MAPPER.toInstanceSyncState(replica.getSyncState()));
                    }
                }
            }
        }
        return replicateFromByName;
    }

    /**
     * Returns an empty list, not null, when there are no agents or no topology is returned.
     */
    public List<TopologyMember> getTopologyMembers(UUID clusterId) {
        List<ServiceInstance> agents = agentsService.getAllAgentsLeaderFirst(clusterId);
        if (agents.isEmpty()) {
            return Collections.emptyList();
        }
        return tryGetTopology(agents)
                .map(Common.Topology::getMembersList)
                .orElse(Collections.emptyList());
    }
    
    /**
     * Unlike tryGetClusterTopology, this asks only the agent returned by getLeader and lets any
     * failure propagate.
     */
    public Common.Topology getTopology(UUID clusterId) {
        ServiceInstance leader = agentsService.getLeader(clusterId);
        return getTopology(leader);
    }

    private Common.Topology getTopology(ServiceInstance agent) {
        return agentsService.callAgent(agent, stub -> stub.getTopology(Empty.getDefaultInstance()));
    }

    private Optional<Common.Topology> tryGetTopology(List<ServiceInstance> agents) {
        return agentsService.tryCallFirstAgent(agents, stub -> stub.getTopology(Empty.getDefaultInstance()));
    }

    private Map<String, Replications> tryGetReplicationsByNodeName(List<ServiceInstance> agents) {
        // join blocks until every agent call finishes. For a failed agent, the handler logs the
        // host and returns null.
        return agentsService.callAllAgentsFuture(agents, stub -> stub.getReplications(Empty.getDefaultInstance()),
                (instance, ex) -> {
                    log.warn("Failed to get replications on agent [%s]".formatted(instance.getHost()), ex);
                    return null;
                }).join();
    }

    public CompletableFuture<TopologyMember> getClusterLeaderAsync(UUID clusterId) {
        // Runs on CompletableFuture's default async executor, so a ResourceNotFoundException
        // reaches the caller as the future's exceptional completion.
        return CompletableFuture.supplyAsync(() -> getClusterLeader(clusterId));
    }

    public TopologyMember getClusterLeader(UUID clusterId) {
        return getTopology(clusterId).getMembersList().stream().filter(node -> node.getRole().equals(TopologyMemberRole.LEADER))
              .findFirst()
              .orElseThrow(() -> new ResourceNotFoundException("Leader for cluster [%s] was not found".formatted(clusterId)));
    }

    /**
     * Each member's parent is chosen in this order: the upstream found in replications, otherwise
     * the topology's replicateFromName, provided that name is a known member. Failing that, a
     * REPLICA goes under the leader and anything else becomes a root. Example: for leader L,
     * replica A listed in L's replications, and replica B naming an unknown upstream X, L is a
     * root and A and B both become L's children. Orphans are appended after all roots.
     */
    private List<io.arenadata.adpgc.core.api.model.TopologyMember> buildTree(Common.Topology topology,
                                                                                    Map<String, io.arenadata.adpgc.core.api.model.TopologyMember> membersByName,
                                                                                    List<io.arenadata.adpgc.core.api.model.TopologyMember> orphanMembers,
                                                                                    Map<String, String> replicateFromByName) {
        io.arenadata.adpgc.core.api.model.TopologyMember leader = topology.getMembersList().stream()
                .filter(topologyMember -> topologyMember.getRole() == TopologyMemberRole.LEADER)
                .findFirst()
                .map(TopologyMember::getName)
                .map(membersByName::get)
                .orElse(null);
        List<io.arenadata.adpgc.core.api.model.TopologyMember> tree = new ArrayList<>();
        for (TopologyMember memberFrom : topology.getMembersList()) {
            io.arenadata.adpgc.core.api.model.TopologyMember member = membersByName.get(memberFrom.getName());
            String replicateFromName = memberFrom.getReplicateFromName();
            // A replications entry overrides the topology's upstream name even when the topology
            // names a different node.
            if (replicateFromByName.containsKey(memberFrom.getName())) {
                replicateFromName = replicateFromByName.get(memberFrom.getName());
            }
            io.arenadata.adpgc.core.api.model.TopologyMember replicateFrom = membersByName.get(replicateFromName);
            if (replicateFrom != null) {
                replicateFrom.addChildMembersItem(member);
            } else if (leader != null && memberFrom.getRole() == TopologyMemberRole.REPLICA) {
                leader.addChildMembersItem(member);
            } else {
                tree.add(member);
            }
        }
        
        if (!orphanMembers.isEmpty()) {
            tree.addAll(orphanMembers);
        }
        return tree;
    }

    /**
     * Fills the raw state text only for UNKNOWN states, so other members expose just the mapped
     * state.
     */
    private io.arenadata.adpgc.core.api.model.TopologyMember toTopologyMember(TopologyMember fromMember, Map<String, InstanceMetrics> metricsByInstance, Map<String, String> delayByNodeName) {
        io.arenadata.adpgc.core.api.model.TopologyMember member = TOPOLOGY_MAPPER.toTopologyMember(fromMember);
        String nodeName = member.getName();
        InstanceGeneralState generalState = getGeneralState(fromMember.getState());
        member.setGeneralState(generalState);
        if (generalState == InstanceGeneralState.UNKNOWN) {
            member.setState(fromMember.getUnknownStateText());
        }
        InstanceMetrics metrics = getMetrics(metricsByInstance, member);
        if (metrics != null) {
            member.setMetrics(TOPOLOGY_MAPPER.toMetrics(metrics));
        }
        String delay = delayByNodeName.get(nodeName);
        // The leader never gets a delay, even when one was reported for its node name.
        if (delay != null && !fromMember.getRole().equals(TopologyMemberRole.LEADER)) {
            member.setDelay(delay);
        }
        return member;
    }

    public InstanceMetrics getMetrics(Map<String, InstanceMetrics> metricsByInstance,
                                             io.arenadata.adpgc.core.api.model.TopologyMember member) {
        return getMetrics(metricsByInstance, member,
                io.arenadata.adpgc.core.api.model.TopologyMember::getHost,
                io.arenadata.adpgc.core.api.model.TopologyMember::getName);
    }

    public InstanceMetrics getMetrics(Map<String, InstanceMetrics> metricsByInstance,
                                             TopologyMember member) {
        return getMetrics(metricsByInstance, member, TopologyMember::getHost, TopologyMember::getName);
    }

    /**
     * The configured mapping field picks the lookup key. HOST_OR_NAME tries the host first and
     * falls back to the name, so metrics keyed only by a name like db1 still match a member whose
     * host has no entry. A null mapping field makes the switch throw NullPointerException.
     */
    private <MemberType> InstanceMetrics getMetrics(Map<String, InstanceMetrics> metricsByInstance,
                                                           MemberType member,
                                                           Function<MemberType, String> hostGetter,
                                                           Function<MemberType, String> nameGetter) {
        return switch (properties.getMemberToMetricsMappingField()) {
            case HOST -> metricsByInstance.get(hostGetter.apply(member));
            case NAME -> metricsByInstance.get(nameGetter.apply(member));
            case HOST_OR_NAME -> Optional.ofNullable(metricsByInstance.get(hostGetter.apply(member)))
                    .orElse(metricsByInstance.get(nameGetter.apply(member)));
        };
    }

    /**
     * Falls back to an empty TopologyLagThresholds when tryGetGlobalConfig yields nothing.
     */
    private TopologyLagThresholds getLagThresholds(List<ServiceInstance> agents) {
        Optional<GetGlobalConfigResponse> globalConfig = parametersService.tryGetGlobalConfig(agents);
        return globalConfig.map(TOPOLOGY_MAPPER::toLagThresholds)
                .orElseGet(TopologyLagThresholds::new);
    }

    /**
     * Collapses detailed member states into coarse groups, and null maps to null. The switch
     * expression must cover every constant, so a new TopologyMemberState fails compilation until
     * it is placed in a group.
     */
    public InstanceGeneralState getGeneralState(TopologyMemberState state) {
        if (state == null) {
            return null;
        }
        return switch (state) {
            case RUNNING, STREAMING -> InstanceGeneralState.RUNNING;
            case STOPPING -> InstanceGeneralState.STOPPING;
            case STARTING, RESTARTING,
                    INITIALIZING_NEW_CLUSTER, RUNNING_CUSTOM_BOOTSTRAP_SCRIPT,
                    CREATING_REPLICA, IN_ARCHIVE_RECOVERY ->
                    InstanceGeneralState.INITIALIZING;
            case STOPPED -> InstanceGeneralState.STOPPED;
            case STOP_FAILED, CRASHED, START_FAILED,
                    RESTART_FAILED, INITDB_FAILED,
                    CUSTOM_BOOTSTRAP_FAILED ->
                    InstanceGeneralState.FAILED;
            case UNRECOGNIZED, TOPOLOGY_MEMBER_STATE_UNKNOWN -> InstanceGeneralState.UNKNOWN;
        };
    }

    /**
     * Agents with no node name in their metadata are never active.
     */
    private List<ServiceInstance> getActiveClusterAgents(List<ServiceInstance> allAgents, List<TopologyMember> members) {
        Set<String> memberNodes = members.stream()
                .map(TopologyMember::getName)
                .collect(Collectors.toSet());
    
        return allAgents.stream()
                .filter(agent -> isClusterMember(memberNodes, agent))
                .toList();
    }
    
    private boolean isClusterMember(Set<String> members, ServiceInstance instance) {
        String nodeName = ApplicationInfoMetadataProperties.NODE_NAME.from(instance.getMetadata());
        return nodeName != null && members.contains(nodeName);
    }
    
    /**
     * Agents missing from the active list appear as root-level members with the OUT_OF_PATRONI
     * state. Both their name and host are the agent's node name, which can be null.
     */
    private List<io.arenadata.adpgc.core.api.model.TopologyMember> getOrphanMembers(List<ServiceInstance> allAgents,
                                                                                           List<ServiceInstance> activeAgents) {
        return allAgents.stream()
                .filter(agent -> !activeAgents.contains(agent))
                .map(instance -> new io.arenadata.adpgc.core.api.model.TopologyMember()
                        .name(ApplicationInfoMetadataProperties.NODE_NAME.from(instance.getMetadata()))
                        .host(ApplicationInfoMetadataProperties.NODE_NAME.from(instance.getMetadata()))
                        .generalState(InstanceGeneralState.OUT_OF_PATRONI))
                .toList();
    }
}
