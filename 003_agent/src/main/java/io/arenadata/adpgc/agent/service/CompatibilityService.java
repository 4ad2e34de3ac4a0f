/*
 * Collects the versions of Patroni, Prometheus and PostgreSQL that the agent runs beside, and
 * flags each one whose major version is not in the matching set in AppConfiguration.
 * getAndCheckVersions picks a source by the Patroni enabled flag. With Patroni on, one monitoring
 * call gives the Patroni and server versions; otherwise PostgresQueryService gives the PostgreSQL
 * version. Prometheus always comes from PrometheusQueryService. Each raw version is cut to a major
 * version and compared, and the mismatches are written as a JSON array string into
 * VersionCheckResult.
 */
package io.arenadata.adpgc.agent.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adpgc.agent.AppConfiguration;
import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.patroni.api.MonitoringApi;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterMasterResponse;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterResponsePatroni;
import io.arenadata.adpgc.common.ComponentMismatchType;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import lombok.Builder;
import lombok.Data;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;

@Service
@Slf4j
@RequiredArgsConstructor
public class CompatibilityService {

    /**
     * Returned as the unsupported-components value when serialization fails, so callers still get
     * an empty JSON list rather than an error.
     */
    private static final String EMPTY_JSON_ARRAY = "[]";
    /**
     * Marks a version that could not be fetched or parsed; the major-version helpers pass it
     * through and isVersionMismatch never flags it.
     */
    private static final String UNKNOWN_VERSION = "unknown";

    private final MonitoringApi monitoringApi;
    private final PrometheusQueryService prometheusQueryService;
    /**
     * Created here rather than injected, and used only to write the mismatch list as a JSON array
     * string.
     */
    private final ObjectMapper mapper = new ObjectMapper();
    private final PatroniProperties patroni;
    private final PostgresQueryService postgresQueryService;

    /**
     * With Spring caching active, the result of this no-argument call is stored in
     * versionCheckCache, so later calls reuse the first lookup instead of querying every source
     * again.
     */
    @Cacheable("versionCheckCache")
    public VersionCheckResult getAndCheckVersions() {
        if(patroni.isEnabled()) {
            return getByPatroni();
        } else {
            return getForPurePostgres();
        }

    }

    private VersionCheckResult getByPatroni() {
        // A failed or null monitoring reply gives an empty Optional, which turns both the Patroni
        // and the PostgreSQL version into "unknown".
        Optional<ClusterMasterResponse> masterResponse = getClusterMasterResponse();
        String patroniVersion = masterResponse
                .map(ClusterMasterResponse::getPatroni)
                .map(ClusterResponsePatroni::getVersion)
                .orElse(UNKNOWN_VERSION);
        String prometheusVersion = getPrometheusVersion();
        // The server version arrives as a number such as 160002, so it goes through
        // getPostgreSqlMajorVersion rather than the dot-splitting helper.
        String postgreSqlVersion = masterResponse
                .map(ClusterMasterResponse::getServerVersion)
                .map(String::valueOf)
                .orElse(UNKNOWN_VERSION);
        String unsupportedComponents = getUnsupportedComponents(
                getMajorVersion(patroniVersion),
                getMajorVersion(prometheusVersion),
                getPostgreSqlMajorVersion(postgreSqlVersion)
        );

        return VersionCheckResult.builder()
                .patroniVersion(patroniVersion)
                .prometheusVersion(prometheusVersion)
                .postgreSqlVersion(postgreSqlVersion)
                .unsupportedComponents(unsupportedComponents)
                .build();
    }

    private VersionCheckResult getForPurePostgres() {
        String prometheusVersion = getPrometheusVersion();
        String postgreSqlVersion = postgresQueryService.getPostgreSqlVersion();

        // Patroni is passed as unknown so it can never be flagged; the builder below leaves
        // patroniVersion at its "unknown" default.
        String unsupportedComponents = getUnsupportedComponents(
                UNKNOWN_VERSION,
                getMajorVersion(prometheusVersion),
                getMajorVersion(postgreSqlVersion)
        );

        return VersionCheckResult.builder()
                .prometheusVersion(prometheusVersion)
                .postgreSqlVersion(postgreSqlVersion)
                .unsupportedComponents(unsupportedComponents)
                .build();
    }

    public String getPrometheusVersion() {
        return prometheusQueryService.getVersion().orElse(UNKNOWN_VERSION);
    }

    private String getUnsupportedComponents(String patroniMajorVersion, String prometheusMajorVersion,
                                            String postgreSqlMajorVersion) {
        try {
            List<String> unsupportedComponents = new ArrayList<>();

            // The checks run in a fixed order, so several mismatches are listed as Patroni, then
            // Prometheus, then PostgreSQL.
            if (isVersionMismatch(patroniMajorVersion, AppConfiguration.PATRONI_COMPATIBLE_VERSIONS)) {
                unsupportedComponents.add(ComponentMismatchType.PATRONI.getName());
            }

            if (isVersionMismatch(prometheusMajorVersion, AppConfiguration.PROMETHEUS_COMPATIBLE_VERSIONS)) {
                unsupportedComponents.add(ComponentMismatchType.PROMETHEUS.getName());
            }

            if (isVersionMismatch(postgreSqlMajorVersion, AppConfiguration.POSTGRESQL_COMPATIBLE_VERSIONS)) {
                unsupportedComponents.add(ComponentMismatchType.POSTGRESQL.getName());
            }

            // When nothing mismatches, this writes the string "[]".
            return mapper.writeValueAsString(unsupportedComponents);
        } catch (JsonProcessingException ex) {
            log.error(ex.getMessage());
            return EMPTY_JSON_ARRAY;
        }
    }

    private Optional<ClusterMasterResponse> getClusterMasterResponse() {
        try {
            // A RestClientException is logged and swallowed, and a null body is handled the same
            // way, so the caller always gets an Optional instead of an exception.
            ClusterMasterResponse clusterMasterResponse = monitoringApi.patroniGet();
            if (clusterMasterResponse != null) {
                return Optional.of(clusterMasterResponse);
            }
        } catch (RestClientException e) {
            log.error(e.getMessage());
        }
        return Optional.empty();
    }

    /**
     * Keeps the text before the first dot, e.g. "3.2.1" gives "3". A value with no dot, such as
     * "16", is returned whole, and null, empty or "unknown" give "unknown".
     */
    private String getMajorVersion(String version) {
        if (StringUtils.isEmpty(version) || version.equals(UNKNOWN_VERSION)) {
            return UNKNOWN_VERSION;
        }

        int indexOfPoint = version.indexOf('.');
        if (indexOfPoint == -1) {
            return version;
        }
        return version.substring(0, indexOfPoint);
    }

    private String getPostgreSqlMajorVersion(String version) {
        // Uses integer division by 10000, e.g. 150004 / 10000 = 15. Text that is not an integer is
        // logged and reported as "unknown".
        if (version.equals(UNKNOWN_VERSION) || StringUtils.isEmpty(version)) {
            return UNKNOWN_VERSION;
        }

        try {
            int numericVersion = Integer.parseInt(version);
            return String.valueOf(numericVersion / 10000);
        } catch (NumberFormatException ex) {
            log.error(ex.getMessage());
            return UNKNOWN_VERSION;
        }
    }

    /**
     * True only for a known version that is absent from the set, so a failed lookup never counts
     * as unsupported.
     */
    private boolean isVersionMismatch(String version, Set<String> compatibleVersions) {
        return !version.equals(UNKNOWN_VERSION) && !compatibleVersions.contains(version);
    }

    @Data
    @Builder
    public static class VersionCheckResult {

        @Builder.Default
        private String patroniVersion = UNKNOWN_VERSION;

        @Builder.Default
        private String prometheusVersion = UNKNOWN_VERSION;

        @Builder.Default
        private String postgreSqlVersion = UNKNOWN_VERSION;

        @Builder.Default
        private String unsupportedComponents = UNKNOWN_VERSION;

    }
}
