/*
 * Applies and removes WAL archiving settings in the PostgreSQL configuration managed by Patroni.
 * applyArchiveSettings builds a patch that writes archive_mode, archive_command and
 * restore_command both into the live postgresql section and into an adbm section that records what
 * was applied. It sends the patch through GlobalConfigApi and publishes a success or failure
 * response. cleanupArchiveSettings reads that adbm record back to learn which keys to clear, or,
 * when Patroni is disabled, turns archive_mode off through psql.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adpgc.agent.AdbmGrpcResponsePublisher;
import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.patroni.api.GlobalConfigApi;
import io.arenadata.adpgc.agent.patroni.api.model.AdbmConfig;
import io.arenadata.adpgc.agent.patroni.api.model.GlobalConfig;
import io.arenadata.adpgc.agent.patroni.api.model.PatchGlobalConfig;
import io.arenadata.adpgc.agent.patroni.api.model.PostgreSqlConfig;
import io.arenadata.adpgc.agent.util.AdbmResponseBuildUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@RequiredArgsConstructor
@Service
@Slf4j
public class ArchiveSettingsService {

    private final AdbmGrpcResponsePublisher responsePublisher;
    private final GlobalConfigApi globalConfigApi;
    private final PatroniProperties patroni;
    private final BashExecutorService bashExecutorService;

    public void applyArchiveSettings(AdbmCommon.ApplyArchiveSettingsRequest request) {
        log.debug("Apply archive settings: {} ", request);
        // Any exception from building or sending the patch is reported as a failed response and
        // not rethrown, so callers never see it.
        try {
            PatchGlobalConfig patchConfig = preparePatchConfig(request);
            globalConfigApi.configPatch(patchConfig);
            responsePublisher.publish(AdbmResponseBuildUtil.buildSuccessAdbmResponse(request.getHeaders()));
        } catch (Exception e) {
            responsePublisher.publish(AdbmResponseBuildUtil.buildFailedAdbmResponse(request.getHeaders(), e));
        }
    }

    public void cleanupArchiveSettings() {
        // Without Patroni there is no global config to patch, so the setting goes through ALTER
        // SYSTEM instead.
        if (!patroni.isEnabled()) {
            bashExecutorService.execute("""
                    psql -Atc "ALTER SYSTEM SET archive_mode TO 'off'"
                    """);
            return;
        }
        Optional<PostgreSqlConfig> adbm = Optional.ofNullable(globalConfigApi.configGet()).map(GlobalConfig::getAdbm)
                .map(AdbmConfig::getPostgresql);
        // Without an adbm record there is no list of keys to clear, so the config is left
        // untouched.
        if (adbm.isEmpty()) {
            return;
        }

        Map<String, String> parameters = new HashMap<>();
        parameters.put("archive_mode", "off");
        // Every recorded key gets a null value, marking it for removal in the patch. putIfAbsent
        // keeps archive_mode at off even when the record lists it; for example, a record of
        // {archive_mode, archive_command} gives {archive_mode: off, archive_command: null}.
        adbm.map(PostgreSqlConfig::getParameters).map(ArchiveSettingsService::keySet)
                .ifPresent(adbmParameters -> adbmParameters.forEach(param -> parameters.putIfAbsent(param, null)));

        Map<String, String> recoveryConf = new HashMap<>();
        adbm.map(PostgreSqlConfig::getRecoveryConf).map(ArchiveSettingsService::keySet)
                .ifPresent(adbmRecoveryConf -> adbmRecoveryConf.forEach(param -> recoveryConf.putIfAbsent(param, null)));

        PostgreSqlConfig postgreSql = new PostgreSqlConfig();
        postgreSql.setParameters(parameters);
        postgreSql.setRecoveryConf(recoveryConf);

        PatchGlobalConfig patch = new PatchGlobalConfig();
        patch.setPostgresql(postgreSql);
        // The adbm section, which held the record of applied keys, is set to null in the same
        // patch.
        patch.setAdbm(null);

        globalConfigApi.configPatch(patch);
    }

    /**
     * The same PostgreSqlConfig object goes into both sections, so the adbm record lists exactly
     * the keys written to the live config; cleanupArchiveSettings later reads those keys back.
     */
    private PatchGlobalConfig preparePatchConfig(AdbmCommon.ApplyArchiveSettingsRequest request) {
        PatchGlobalConfig config = new PatchGlobalConfig();
        PostgreSqlConfig postgreSqlConfig = new PostgreSqlConfig();
        Map<String, String> params = Map.of(
                "archive_mode", request.getArchiveMode(),
                "archive_command", request.getArchiveCommand()
        );
        postgreSqlConfig.setParameters(params);
        postgreSqlConfig.setRecoveryConf(Map.of("restore_command", request.getRestoreCommand()));
        AdbmConfig adbmConfig = new AdbmConfig();
        adbmConfig.setPostgresql(postgreSqlConfig);
        config.setAdbm(adbmConfig);
        config.setPostgresql(postgreSqlConfig);
        return config;
    }

    /**
     * Casts the value to a Map only to take its keys; the value types are never read.
     */
    @SuppressWarnings("unchecked")
    private static Set<String> keySet(Object map) {
        return ((Map<String, ?>) map).keySet();
    }
}
