/*
 * Builds the global-configuration gRPC response from one of two sources. Without Patroni, it reads
 * the PostgreSQL config file through a shell command and keeps only the parameter names, and
 * PostgresQueryService supplies the values. With Patroni, it fetches Patroni's global config,
 * requires maximum_lag_on_failover and the postgresql parameter map, and drops any parameter also
 * listed under the adbm section. It then maps the rest with PostgreSqlParamTypeMapper. A missing
 * required value raises IllegalArgumentException instead of giving a partial response.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.mappers.PostgreSqlParamTypeMapper;
import io.arenadata.adpgc.agent.patroni.api.GlobalConfigApi;
import io.arenadata.adpgc.agent.patroni.api.model.AdbmConfig;
import io.arenadata.adpgc.agent.patroni.api.model.GlobalConfig;
import io.arenadata.adpgc.agent.patroni.api.model.PostgreSqlConfig;
import io.arenadata.adpgc.grpc.common.Common;

import java.io.IOException;
import java.io.StringReader;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Properties;
import java.util.Set;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class GlobalConfigService {
    /**
     * Taken from the mapper's static INSTANCE rather than injected like the other dependencies.
     */
    private final PostgreSqlParamTypeMapper paramMapper = PostgreSqlParamTypeMapper.INSTANCE;
    private final GlobalConfigApi globalConfigApi;
    private final PatroniProperties patroni;
    private final BashExecutorService bashExecutorService;
    private final PostgresQueryService postgresQueryService;

    public Common.GetGlobalConfigResponse getGlobalConfig() {
        // In this branch the response holds only PostgreSQL parameters, and the Patroni
        // configuration is left unset.
        if(!patroni.isEnabled()){
            Common.PostgreSqlParams params = getPgParamsFromConfigFile();
            return Common.GetGlobalConfigResponse.newBuilder()
                    .setPostgresqlConfiguration(params)
                    .build();
        }

        GlobalConfig config = globalConfigApi.configGet();

        // Checked up front, so a missing value fails with a message that names the parameter.
        Integer maximumLag = config.getMaximumLagOnFailover();
        if (maximumLag == null) {
            throw new IllegalArgumentException("Parameter %s cannot be null".formatted("maximum_lag_on_failover"));
        }

        Common.PatroniConfig patroniConfig = Common.PatroniConfig.newBuilder()
                .setMaximumLagOnFailover(maximumLag)
                .build();

        Map<String, Object> adpgCurrentParams = getAdpgCurrentParams(config);
        // Removing through the keySet view deletes those entries from the map itself. With no adbm
        // section the set is empty and every postgresql parameter is kept.
        adpgCurrentParams.keySet().removeAll(getAdbmParams(config));

        return Common.GetGlobalConfigResponse.newBuilder()
                .setPatroniConfiguration(patroniConfig)
                .setPostgresqlConfiguration(paramMapper.toParams(adpgCurrentParams))
                .build();
    }

    @SneakyThrows
    private Common.PostgreSqlParams getPgParamsFromConfigFile() {
        // The shell asks psql for the config file path and cats that file, so the output is the
        // raw file text. @SneakyThrows lets the IOException from parsing escape unchecked.
        var config = bashExecutorService.execute("""
                        cat "$(psql -At -c 'SHOW config_file')"
                        """)
                .output();

        // Only the names are taken from the file; the values in the response come from
        // postgresQueryService.getParams.
        var propertyKeys = getPropertyKeysFromConfig(config);

        var params = postgresQueryService.getParams(propertyKeys);

        return Common.PostgreSqlParams.newBuilder()
                .addAllParams(params)
                .build();
    }

    /**
     * Properties.load accepts both "key = value" and "key value" lines and skips lines starting
     * with '#', so postgresql.conf parameter names come out as keys. A repeated key appears once,
     * and the key order is not defined.
     */
    private List<String> getPropertyKeysFromConfig(String config) throws IOException {
        var properties = new Properties();
        properties.load(new StringReader(config));
        return properties.keySet().stream()
                .map(String::valueOf)
                .toList();
    }

    private Map<String, Object> getAdpgCurrentParams(GlobalConfig config) {
        if (config.getPostgresql() == null || config.getPostgresql().getParameters() == null) {
            throw new IllegalArgumentException("Global config doesn't have postgresql parameters: %s"
                    .formatted(config));
        }
        return config.getPostgresql().getParameters();
    }

    /**
     * If any level from adbm down to its parameters is null, this returns an empty set and nothing
     * is excluded.
     */
    private Set<String> getAdbmParams(GlobalConfig config) {
        return Optional.ofNullable(config.getAdbm())
                .map(AdbmConfig::getPostgresql)
                .map(PostgreSqlConfig::getParameters)
                .map(Map::keySet)
                .orElse(Set.of());
    }
}
