/*
 * Fetches per-instance system metrics for a cluster from its agents over gRPC, returned as a map
 * keyed by instance name. The request can go to the leader, to a given agent, or to the first
 * agent in a list that answers. The leader variant can also run asynchronously.
 */
package io.arenadata.adpgc.core.service;

import io.arenadata.adpgc.grpc.common.Common;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import lombok.RequiredArgsConstructor;

import org.springframework.cloud.client.ServiceInstance;
import org.springframework.stereotype.Service;

import static java.util.concurrent.CompletableFuture.supplyAsync;

@Service
@RequiredArgsConstructor
public class MetricService {

    private final AgentsService agentsService;

    public CompletableFuture<Map<String, Common.InstanceMetrics>> getMetricsByInstanceAsync(UUID clusterId) {
        // Without an explicit executor, supplyAsync runs on the common ForkJoinPool. A failure in
        // the leader lookup or the call completes the future exceptionally.
        return supplyAsync(() -> getMetricsByInstance(clusterId));
    }

    public Map<String, Common.InstanceMetrics> getMetricsByInstance(UUID clusterId) {
        ServiceInstance leader = agentsService.getLeader(clusterId);
        return getMetricsByInstance(clusterId, leader);
    }

    public Map<String, Common.InstanceMetrics> getMetricsByInstance(UUID clusterId, ServiceInstance agent) {
        return agentsService.callAgent(agent,
                stub -> stub.getSystemMetrics(wrap(clusterId)).getMetricsByInstanceNameMap());
    }

    public Optional<Map<String, Common.InstanceMetrics>> tryGetMetricsByInstance(UUID clusterId, List<ServiceInstance> agents) {
        // The request is built once and reused for each agent tried.
        Common.ClusterData clusterIdParam = wrap(clusterId);
        return agentsService.tryCallFirstAgent(agents,
                stub -> stub.getSystemMetrics(clusterIdParam).getMetricsByInstanceNameMap());
    }

    private static Common.ClusterData wrap(UUID clusterId) {
        // The cluster id travels as its string form.
        return Common.ClusterData.newBuilder()
                .setClusterId(clusterId.toString())
                .build();
    }
}
