/*
 * Tests which component versions the compatibility service reports and which it marks unsupported,
 * with Patroni's monitoring API and the Prometheus and PostgreSQL queries mocked. With Patroni
 * enabled, the versions come from the Patroni API; with it disabled, the PostgreSQL version comes
 * from the server query instead. Unsupported components are reported as a JSON array in a string.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.patroni.api.MonitoringApi;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterMasterResponse;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterResponsePatroni;

import java.util.Optional;

import org.junit.jupiter.api.Test;
import org.springframework.web.client.ResourceAccessException;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class CompatibilityServiceTest {
    private final MonitoringApi monitoringApi = mock(MonitoringApi.class);
    private final PrometheusQueryService prometheusQueryService = mock(PrometheusQueryService.class);
    private final PostgresQueryService postgresQueryService = mock(PostgresQueryService.class);
    /**
     * Left at its defaults, so Patroni counts as enabled unless a test switches it off.
     */
    private final PatroniProperties patroni = new PatroniProperties();
    private final CompatibilityService service =
            new CompatibilityService(monitoringApi, prometheusQueryService, patroni, postgresQueryService);

    @Test
    void patroniAndPostgreSqlOfOtherMajorVersionsAreUnsupported() {
        when(monitoringApi.patroniGet()).thenReturn(new ClusterMasterResponse()
                .patroni(new ClusterResponsePatroni().version("2.1.4"))
                .serverVersion(90624));
        // This Prometheus version is missing from the expected unsupported list, so it passes the
        // check.
        when(prometheusQueryService.getVersion()).thenReturn(Optional.of("2.42.0+ds"));

        CompatibilityService.VersionCheckResult result = service.getAndCheckVersions();

        assertThat(result.getPatroniVersion()).isEqualTo("2.1.4");
        assertThat(result.getPostgreSqlVersion()).isEqualTo("90624");
        assertThat(result.getUnsupportedComponents()).isEqualTo("[\"Patroni\",\"PostgreSQL\"]");
    }

    @Test
    void unknownVersionsAreNotUnsupported() {
        // The refused connection does not escape; the Patroni version is reported as "unknown".
        when(monitoringApi.patroniGet()).thenThrow(new ResourceAccessException("Connection refused"));
        when(prometheusQueryService.getVersion()).thenReturn(Optional.empty());

        CompatibilityService.VersionCheckResult result = service.getAndCheckVersions();

        assertThat(result.getPatroniVersion()).isEqualTo("unknown");
        assertThat(result.getPrometheusVersion()).isEqualTo("unknown");
        // Unknown versions are not flagged, so the list is the empty JSON array.
        assertThat(result.getUnsupportedComponents()).isEqualTo("[]");
    }

    @Test
    void withoutPatroniThePrometheusAndServerVersionsAreChecked() {
        patroni.setEnabled(false);
        when(prometheusQueryService.getVersion()).thenReturn(Optional.of("1.8.2"));
        // The server query is used only with Patroni off; the monitoring API is not stubbed in
        // this test.
        when(postgresQueryService.getPostgreSqlVersion()).thenReturn("12.4");

        CompatibilityService.VersionCheckResult result = service.getAndCheckVersions();

        assertThat(result.getPatroniVersion()).isEqualTo("unknown");
        assertThat(result.getUnsupportedComponents()).isEqualTo("[\"Prometheus\",\"PostgreSQL\"]");
    }
}
