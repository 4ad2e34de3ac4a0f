/*
 * Reads PostgreSQL settings through the cluster agents. The global config comes from the leader or
 * from the first agent in a list that answers. The recovery_min_apply_delay value is requested
 * from all given agents together. A failure on one agent in the delay query is logged and replaced
 * by an empty result, so the map still covers the other agents.
 */
package io.arenadata.adpgc.core.service;

import com.google.common.collect.Maps;
import com.google.protobuf.Empty;

import io.arenadata.adpgc.core.mappers.ParametersMapper;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.cloud.client.ServiceInstance;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class ParametersService {

    /**
     * The one parameter asked for. Its request below is built once and shared by every
     * call.
     */
    private static final String DELAY_PARAM_NAME = "recovery_min_apply_delay";
    private static final Common.GetPostgreSqlParamsRequest DELAY_PARAM_REQUEST = Common.GetPostgreSqlParamsRequest.newBuilder()
            .addParamNames(DELAY_PARAM_NAME)
            .build();
    /**
     * This value is used when an agent returns no matching parameter, including after a failure
     * replaced by empty params.
     */
    private static final String DELAY_DEFAULT_VALUE = "0ms";

    private final AgentsService agentsService;
    private final ParametersMapper mapper = ParametersMapper.INSTANCE;

    public Common.GetGlobalConfigResponse getGlobalConfig(UUID clusterId) {
        ServiceInstance leader = agentsService.getLeader(clusterId);
        return agentsService.callAgent(leader,
                stub -> stub.getGlobalConfig(Empty.getDefaultInstance()));
    }

    public Optional<Common.GetGlobalConfigResponse> tryGetGlobalConfig(List<ServiceInstance> agents) {
        return agentsService.tryCallFirstAgent(agents,
                stub -> stub.getGlobalConfig(Empty.getDefaultInstance()));
    }

    public Map<String, String> getDelayByNodeName(List<ServiceInstance> agents) {
        // The fallback handles one agent's failure, so a single unreachable agent does not fail
        // the whole request.
        return agentsService.callAllAgentsFuture(agents,
                        stub -> stub.getPostgreSqlParams(DELAY_PARAM_REQUEST),
                        (instance, ex) -> {
                            log.warn("Failed to get delay param on agent [%s]".formatted(instance.getHost()), ex);
                            return Common.PostgreSqlParams.newBuilder().build();
                        })
                .thenApply(paramsByNode -> Maps.transformValues(paramsByNode,
                        params -> params.getParamsList().stream()
                                .findFirst()
                                .flatMap(mapper::toString)
                                .orElse(DELAY_DEFAULT_VALUE)))
                .join();
    }
}
