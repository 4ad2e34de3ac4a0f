/*
 * Looks up a cluster's agents through DiscoveryClient, with the cluster id as the service id. Each
 * agent's leader flag and node name are read from its instance metadata. Lookups choose the
 * agents, and callAgent makes one blocking gRPC call with a fixed deadline on a channel from
 * ManagedChannelFactory. The two helpers built on callAgent either try agents in turn until one
 * answers or call them all in parallel and gather the answers by node name.
 */
package io.arenadata.adpgc.core.service;

import io.arenadata.adpgc.common.ApplicationInfoMetadataProperties;
import io.arenadata.adpgc.core.exception.ResourceNotFoundException;
import io.arenadata.adpgc.core.grpc.ManagedChannelFactory;
import io.arenadata.adpgc.grpc.agent.AdpgcAgentServiceGrpc;
import io.arenadata.adpgc.grpc.agent.AdpgcAgentServiceGrpc.AdpgcAgentServiceBlockingStub;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.stream.Stream;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.discovery.DiscoveryClient;
import org.springframework.stereotype.Service;

/**
 * Finds a cluster's agents in the registry, where each agent is registered under its cluster's id,
 * and calls them over gRPC.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class AgentsService {

    private final DiscoveryClient discoveryClient;
    private final ManagedChannelFactory channelFactory;

    /**
     * The deadline defaults to 60 seconds and is set per stub, so it bounds one call, not a whole
     * series of tries.
     */
    @Value("${adpgc.core.agents.call-timeout-seconds:60}")
    private long callTimeoutSeconds;

    public Stream<ServiceInstance> getAllAgentsStream(UUID clusterId) {
        // Each lookup asks DiscoveryClient again; this class caches nothing, so the result
        // reflects the registry at that moment.
        return discoveryClient.getInstances(clusterId.toString()).stream();
    }

    public List<ServiceInstance> getAllAgentsLeaderFirst(UUID clusterId) {
        // Sorting on the negated flag puts leaders first, because false sorts before true. The
        // sort is stable, so the other agents keep the registry's order.
        return getAllAgentsStream(clusterId)
                .sorted(Comparator.comparing(agent -> !isLeader(agent)))
                .toList();
    }

    public Optional<ServiceInstance> getLeaderOptional(UUID clusterId) {
        // If several agents are flagged as leader, the first in registry order wins.
        return getAllAgentsStream(clusterId).filter(AgentsService::isLeader).findFirst();
    }

    public ServiceInstance getLeader(UUID clusterId) {
        return getLeaderOptional(clusterId)
                .orElseThrow(() -> new ResourceNotFoundException("Leader agent for cluster [%s] was not found".formatted(clusterId)));
    }

    public Optional<ServiceInstance> getAgent(UUID clusterId, String nodeName) {
        // nodeName.equals tolerates agents without a node name, but a null nodeName argument
        // throws.
        return getAllAgentsStream(clusterId)
                .filter(agent -> nodeName.equals(getNodeName(agent)))
                .findFirst();
    }

    public Optional<ServiceInstance> getAgentWithLeaderPreferred(UUID clusterId) {
        // Falls back to any agent when no leader is registered; empty only when the cluster has no
        // agents at all.
        return getAllAgentsLeaderFirst(clusterId).stream().findFirst();
    }

    public <T> T callAgent(ServiceInstance agent, Function<AdpgcAgentServiceBlockingStub, T> call) {
        // A new stub is built for every call. Its deadline is counted from this moment, so any
        // time spent inside call before the RPC counts against it.
        AdpgcAgentServiceBlockingStub stub = AdpgcAgentServiceGrpc.newBlockingStub(channelFactory.createChannel(agent))
                .withDeadlineAfter(callTimeoutSeconds, TimeUnit.SECONDS);
        return call.apply(stub);
    }

    /**
     * Asks the agents in their order and gives the first answer; a failing agent is logged and the
     * next one is asked. Empty when none answers.
     */
    public <T> Optional<T> tryCallFirstAgent(List<ServiceInstance> agents, Function<AdpgcAgentServiceBlockingStub, T> call) {
        for (ServiceInstance agent : agents) {
            try {
                // A null answer counts as success: the loop stops and returns empty without asking
                // the next agent.
                return Optional.ofNullable(callAgent(agent, call));
            } catch (Exception e) {
                log.warn("Call to agent [{}] failed: {}", getNodeName(agent), e.getMessage());
            }
        }
        return Optional.empty();
    }

    /**
     * Calls every agent at once. The answers are keyed by node name; a failed call gives the value
     * of onError, which may be null.
     */
    public <T> CompletableFuture<Map<String, T>> callAllAgentsFuture(List<ServiceInstance> agents,
                                                                     Function<AdpgcAgentServiceBlockingStub, T> call,
                                                                     BiFunction<ServiceInstance, Throwable, T> onError) {
        List<CompletableFuture<T>> futures = agents.stream()
                .map(agent -> CompletableFuture.supplyAsync(() -> callAgent(agent, call))
                        .exceptionally(ex -> onError.apply(agent, ex)))
                .toList();
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new))
                .thenApply(ignored -> {
                    Map<String, T> results = new HashMap<>();
                    // Futures line up with agents by index. Two agents with the same node name
                    // share a key, and the later answer overwrites the earlier one.
                    for (int i = 0; i < agents.size(); i++) {
                        // join returns at once here, because allOf has already completed.
                        results.put(getNodeName(agents.get(i)), futures.get(i).join());
                    }
                    return results;
                });
    }

    private static boolean isLeader(ServiceInstance agent) {
        // Any value other than "true", ignoring case, counts as not leader, null included.
        return Boolean.parseBoolean(ApplicationInfoMetadataProperties.IS_LEADER.from(agent.getMetadata()));
    }

    private static String getNodeName(ServiceInstance agent) {
        return ApplicationInfoMetadataProperties.NODE_NAME.from(agent.getMetadata());
    }
}
