/*
 * Produces PostgreSQL tuning inputs and recommended configurations for clusters.
 * getTuningParameters runs the leader lookup and the per-instance metrics fetch concurrently,
 * keeps the leader's system metrics, and adds max_connections read from the leader's agent; the
 * result is cached per cluster id. getRecommendedConfig runs the pgconfigctl utility with the
 * request's settings and parses its JSON output into parameters. When the request names a cluster,
 * it fills in parameters the utility did not produce from that cluster's global configuration,
 * then renders the configuration text.
 */
package io.arenadata.adpgc.core.service;

import io.arenadata.adpgc.core.api.model.ClusterConfigArch;
import io.arenadata.adpgc.core.api.model.ClusterConfigOs;
import io.arenadata.adpgc.core.api.model.ClusterConfigVersion;
import io.arenadata.adpgc.core.api.model.PostTuningRequest;
import io.arenadata.adpgc.core.api.model.TuningParams;
import io.arenadata.adpgc.core.mappers.TuningMapper;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.stereotype.Service;

@Service
public class TuningService {

  private static final TuningMapper tuningMapper = TuningMapper.INSTANCE;

  /**
   * Names here are dropped from the utility output, so the cluster's global value is used instead,
   * or the parameter is omitted if the global configuration lacks it.
   */
  private static final Set<String> EXCLUDE_GLOBAL_PARAMETERS = Set.of("listen_addresses");
  private static final String MAX_CONNECTIONS_PARAM_NAME = "max_connections";

  private final ClustersService clustersService;
  private final TopologyService topologyService;
  private final MetricService metricService;
  private final ParametersService parametersService;
  private final BashExecutorService bashExecutorService;
  private final AgentsService agentsService;
  /**
   * Not final because executePgConfigCtl appends a trailing slash on first use; with the empty
   * default the command starts with the bare utility name.
   */
  private String pgConfigCtlUtilityPath;

  public TuningService(
      ClustersService clustersService,
      TopologyService topologyService,
      MetricService metricService,
      ParametersService parametersService,
      BashExecutorService bashExecutorService,
      AgentsService agentsService,
      @Value("${adpgc.pgconfigctl-utility-path:}") String pgConfigCtlUtilityPath) {
    this.pgConfigCtlUtilityPath = pgConfigCtlUtilityPath;
    this.clustersService = clustersService;
    this.topologyService = topologyService;
    this.metricService = metricService;
    this.parametersService = parametersService;
    this.bashExecutorService = bashExecutorService;
    this.agentsService = agentsService;
  }

  @Cacheable("tuningParamsCache")
  @SneakyThrows
  public TuningParams getTuningParameters(UUID clusterId) {
    clustersService.validateClusterExistsAndCompatible(clusterId);
    // A minor version such as "16.4" is later cut to its major part "16" for the version enum.
    String version = clustersService.getCluster(clusterId).getPgMinorVersion();
    try {
      // The second thenCombine starts the max_connections fetch alongside the first stage, and
      // join blocks until both finish; the architecture is normalised before enum lookup, e.g.
      // "x86_64" becomes "x86-64".
      return topologyService
          .getClusterLeaderAsync(clusterId)
          .thenCombine(
              metricService.getMetricsByInstanceAsync(clusterId),
              (leader, metrics) -> {
                // A null result means the leader reported no system metrics, which fails the whole
                // future.
                Common.InstanceMetrics leaderMetrics = topologyService.getMetrics(metrics, leader);
                if (leaderMetrics == null) {
                  throw new IllegalArgumentException(
                      "System metrics are not available for leader [%s]"
                          .formatted(leader.getName()));
                }
                return leaderMetrics;
              })
          .thenCombine(
              getMaxConnections(clusterId),
              (metrics, maxConnections) ->
                  new TuningParams()
                      .os(ClusterConfigOs.fromValue(metrics.getOs().toLowerCase()))
                      .arch(
                          ClusterConfigArch.fromValue(
                              metrics.getArch().replace("_", "-").toLowerCase()))
                      .version(ClusterConfigVersion.fromValue(extractMajorVersion(version)))
                      .cpuCores(metrics.getCpuCores())
                      .ramTotal(metrics.getRamTotal())
                      .maxConn(maxConnections))
          .join();
    } catch (CompletionException e) {
      // join wraps stage failures in CompletionException; rethrowing the cause gives callers the
      // original exception, such as the IllegalArgumentException above.
      throw e.getCause();
    }
  }

  /**
   * The cluster id is optional: without it the utility output is returned as is, with no cluster
   * validation or enrichment.
   */
  public String getRecommendedConfig(PostTuningRequest request) {
    UUID clusterId = request.getClusterId();
    if (clusterId != null) {
      clustersService.validateClusterExistsAndCompatible(clusterId);
    }
    var result = executePgConfigCtl(request);
    return tuningMapper.paramsToPostgreSqlConfig(
        enrichByClusterValues(clusterId, tuningMapper.jsonToPostgreSqlParam(result)));
  }

  /**
   * Collectors.toMap throws IllegalStateException if the utility output contains the same
   * parameter name twice.
   */
  private Collection<Common.PostgreSqlParam> enrichByClusterValues(
      UUID clusterId, Collection<Common.PostgreSqlParam> params) {
    if (clusterId == null) {
      return params;
    }

    // Recommended values take precedence (excluding listen_addresses); the remaining
    // parameters are taken from the cluster's global configuration
    Map<String, Common.PostgreSqlParam> paramsByName =
        params.stream()
            .filter(param -> !EXCLUDE_GLOBAL_PARAMETERS.contains(param.getName()))
            .collect(Collectors.toMap(Common.PostgreSqlParam::getName, Function.identity()));
    // putIfAbsent keeps any recommended value, so global parameters only fill names still missing.
    parametersService
        .getGlobalConfig(clusterId)
        .getPostgresqlConfiguration()
        .getParamsList()
        .forEach(param -> paramsByName.putIfAbsent(param.getName(), param));
    return paramsByName.values();
  }

  private String executePgConfigCtl(PostTuningRequest request) {
    // Because the field itself is rewritten, the slash is added once, e.g. "/opt/bin" gives
    // "/opt/bin/pgconfigctl".
    if (StringUtils.isNotEmpty(pgConfigCtlUtilityPath) && !pgConfigCtlUtilityPath.endsWith("/")) {
      // The path is prefixed directly to the utility name, so it must end with a slash
      pgConfigCtlUtilityPath = pgConfigCtlUtilityPath + "/";
    }

    String command =
        new PgconfigctlCommand(
                pgConfigCtlUtilityPath,
                request.getArch().getValue(),
                request.getOs().getValue(),
                request.getDiskType().getValue(),
                request.getCpuCores(),
                request.getRamTotal(),
                request.getVersion().getValue(),
                request.getProfile().getValue(),
                request.getMaxConn())
            .toString();
    // The returned string is what getRecommendedConfig parses as the utility's JSON.
    return bashExecutorService.execute(command);
  }

  /**
   * Asks the cluster leader's agent over gRPC for the current values of the named parameters.
   */
  private Common.PostgreSqlParams getPostgreSqlParams(UUID clusterId, Set<String> parameters) {
    ServiceInstance leader = agentsService.getLeader(clusterId);
    Common.GetPostgreSqlParamsRequest request =
        Common.GetPostgreSqlParamsRequest.newBuilder().addAllParamNames(parameters).build();
    return agentsService.callAgent(leader, stub -> stub.getPostgreSqlParams(request));
  }

  /**
   * Returns everything before the first dot, or the whole string when there is no dot.
   */
  private String extractMajorVersion(String version) {
    int index = version.indexOf('.');
    return index != -1 ? version.substring(0, index) : version;
  }

  /**
   * supplyAsync without an executor runs on the common fork-join pool; the first returned value is
   * parsed as an int, so a non-numeric value throws NumberFormatException and an empty list throws
   * IllegalStateException.
   */
  private CompletableFuture<Integer> getMaxConnections(UUID clusterId) {
    return CompletableFuture.supplyAsync(
        () ->
            getPostgreSqlParams(clusterId, Collections.singleton(MAX_CONNECTIONS_PARAM_NAME))
                .getParamsList().stream()
                    .map(param -> Integer.parseInt(param.getConfigValue()))
                    .findFirst()
                    .orElseThrow(
                        () ->
                            new IllegalStateException(
                                "Failed to get value of the parameter: "
                                    + MAX_CONNECTIONS_PARAM_NAME)));
  }

  /**
   * Holds the utility arguments; toString renders them as one shell command line.
   */
  private record PgconfigctlCommand(
      String pgConfigCtlUtilityPath,
      String arch,
      String os,
      String diskType,
      int cpu,
      long ram,
      String version,
      String profile,
      int maxConnections) {

    @Override
    public String toString() {
      // Values are concatenated unquoted, e.g. path "/opt/bin/" and 4 CPUs give
      // "/opt/bin/pgconfigctl tune ... --cpus=4 ... --format=json" followed by a newline.
      return pgConfigCtlUtilityPath
          + "pgconfigctl"
          + " tune --arch="
          + arch
          + " --os="
          + os
          + " --disk-type="
          + diskType
          + " --cpus="
          + cpu
          + " --ram="
          + ram
          + " --version="
          + version
          + " --profile="
          + profile
          + " --max-connections="
          + maxConnections
          + " --format=json\n";
    }
  }
}
