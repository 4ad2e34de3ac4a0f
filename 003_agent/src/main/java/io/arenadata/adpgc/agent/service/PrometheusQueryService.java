/*
 * Builds per-host system metrics for the core from six PromQL instant queries: OS and
 * architecture, core count, total RAM, and CPU, RAM and disk use in percent. Each query's samples
 * are merged into one builder per instance in a TreeMap. A host seen by only some queries still
 * gets an entry with the fields those queries set, and hosts come out sorted by name. getVersion
 * reads the build info on its own and turns REST errors into an empty result. A failing metric
 * query, by contrast, lets the exception reach the caller.
 */
package io.arenadata.adpgc.agent.service;

import com.fasterxml.jackson.databind.JsonNode;

import io.arenadata.adpgc.grpc.common.Common;

import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.BiConsumer;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClient;
import org.springframework.web.client.RestClientException;

/**
 * Reads the node-exporter metrics of the cluster's hosts from Prometheus's HTTP API. Each host is
 * keyed by its instance label, which names the host as Patroni reports it.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class PrometheusQueryService {
    /**
     * Samples are grouped by this label. The count and avg queries keep only this label through
     * "by (instance)", so their samples still carry it.
     */
    private static final String INSTANCE_LABEL = "instance";
    private static final String UNAME_QUERY = "node_uname_info";
    /**
     * node-exporter keeps one idle series per logical CPU, so counting them per instance gives the
     * core count.
     */
    private static final String CPU_CORES_QUERY = "count by (instance) (node_cpu_seconds_total{mode=\"idle\"})";
    private static final String RAM_TOTAL_QUERY = "node_memory_MemTotal_bytes";
    /**
     * Non-idle share averaged over all CPUs, from the per-second idle rate over the last minute,
     * e.g. an idle rate of 0.75 gives 25.
     */
    private static final String CPU_QUERY =
            "100 * (1 - avg by (instance) (rate(node_cpu_seconds_total{mode=\"idle\"}[1m])))";
    /**
     * Share of memory not available, e.g. 2 GiB available of 8 GiB total gives 75.
     */
    private static final String RAM_QUERY = "100 * (1 - node_memory_MemAvailable_bytes / node_memory_MemTotal_bytes)";
    /**
     * Used over used plus available, as df counts it: blocks reserved for root are left out.
     */
    private static final String DISK_QUERY = "100 * (1 - node_filesystem_avail_bytes{mountpoint=\"%1$s\"}"
            + " / (node_filesystem_size_bytes{mountpoint=\"%1$s\"} - node_filesystem_free_bytes{mountpoint=\"%1$s\"}"
            + " + node_filesystem_avail_bytes{mountpoint=\"%1$s\"}))";

    private final RestClient prometheusRestClient;

    /**
     * The filesystem whose use is reported as disk, by its mount point.
     */
    @Value("${prometheus.disk-mountpoint:/}")
    private String diskMountpoint;

    /**
     * Metrics of every host that node-exporter reports to Prometheus, keyed by instance.
     */
    public Common.SystemMetrics getMetricsByIp(Common.ClusterData clusterData) {
        log.debug("Getting system metrics for cluster [{}]", clusterData.getClusterId());
        Map<String, Common.InstanceMetrics.Builder> metrics = new TreeMap<>();

        // Each query sets only its own fields, so the six calls can run in any order. All of them
        // must finish before the builders are built below.
        query(UNAME_QUERY, metrics, (builder, sample) -> builder
                .setOs(sample.path("metric").path("sysname").asText())
                .setArch(sample.path("metric").path("machine").asText()));
        // Values arrive as doubles, e.g. "8" parses to 8.0 and is cast to 8.
        query(CPU_CORES_QUERY, metrics, (builder, sample) -> builder.setCpuCores((int) value(sample)));
        query(RAM_TOTAL_QUERY, metrics, (builder, sample) -> builder.setRamTotal((long) value(sample)));
        query(CPU_QUERY, metrics, (builder, sample) -> builder.setCpu(value(sample)));
        query(RAM_QUERY, metrics, (builder, sample) -> builder.setRam(value(sample)));
        // The configured mount point is put into every place the template asks for it.
        query(DISK_QUERY.formatted(diskMountpoint), metrics, (builder, sample) -> builder.setDisk(value(sample)));

        Common.SystemMetrics.Builder result = Common.SystemMetrics.newBuilder();
        // The TreeMap hands the instances over in sorted order.
        metrics.forEach((instance, builder) -> result.putMetricsByInstanceName(instance, builder.build()));
        return result.build();
    }

    /**
     * Prometheus's version from its build info, e.g. "2.42.0"; empty when Prometheus does not
     * answer.
     */
    public Optional<String> getVersion() {
        try {
            JsonNode buildInfo = prometheusRestClient.get()
                    .uri("/api/v1/status/buildinfo")
                    .retrieve()
                    .body(JsonNode.class);
            // asText(null) gives null when data.version is missing, so that case also ends as an
            // empty Optional.
            return Optional.ofNullable(buildInfo)
                    .map(info -> info.path("data").path("version").asText(null));
        } catch (RestClientException e) {
            // Only RestClientException is caught here; other exceptions reach the caller.
            log.error("Failed to get the Prometheus version: {}", e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * Runs an instant query and hands each sample to the builder of its instance.
     */
    private void query(String query, Map<String, Common.InstanceMetrics.Builder> metrics,
                       BiConsumer<Common.InstanceMetrics.Builder, JsonNode> setter) {
        // A RestClientException here is not caught and ends getMetricsByIp for the whole cluster.
        JsonNode response = prometheusRestClient.get()
                .uri(uriBuilder -> uriBuilder.path("/api/v1/query").queryParam("query", "{query}").build(query))
                .retrieve()
                .body(JsonNode.class);
        // With no body, this query's fields stay unset on every builder.
        if (response == null) {
            return;
        }
        // path on missing fields yields a node with no elements, so a reply without data.result
        // adds nothing.
        for (JsonNode sample : response.path("data").path("result")) {
            String instance = sample.path("metric").path(INSTANCE_LABEL).asText();
            setter.accept(metrics.computeIfAbsent(instance, key -> Common.InstanceMetrics.newBuilder()), sample);
        }
    }

    /**
     * A sample's value is [time, "number"].
     */
    private static double value(JsonNode sample) {
        // E.g. [t, "42.5"] gives 42.5. Prometheus sends the number as a string, so it is parsed
        // from text.
        return Double.parseDouble(sample.path("value").path(1).asText());
    }
}
