/*
 * Unit-tests the agent version check with a mocked agent list and a core version fixed at 1.0.0.
 * Each test supplies agent metadata maps and checks which components getServicesToUpgrade reports.
 */
package io.arenadata.adpgc.core.service;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import io.arenadata.adpgc.core.model.enums.ClusterComponent;

import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.boot.info.BuildProperties;
import org.springframework.cloud.client.DefaultServiceInstance;

/**
 * The version rules of the cluster status job: an agent's version before "-" must be the core's,
 * and no agent may report unsupported components.
 */
class CompatibilityServiceTest {
    /**
     * The mock answers only for this id, so the service must query with it.
     */
    private final UUID clusterId = UUID.randomUUID();
    private final AgentsService agentsService = mock(AgentsService.class);
    /**
     * The core version comes from BuildProperties built in the test, and agent versions are
     * compared with this 1.0.0.
     */
    private final CompatibilityService service = new CompatibilityService(buildProperties("1.0.0"), agentsService);

    @Test
    void compatibleAgents() {
        // A build suffix, a missing version and unreadable components all pass.
        agents(Map.of("agentVersion", "1.0.0-42", "unsupportedComponents", "[]"),
                Map.of("unsupportedComponents", "not json"));
        assertThat(service.getServicesToUpgrade(clusterId)).isEmpty();
    }

    @Test
    void otherVersionAndUnsupportedComponents() {
        // An exact 1.0.0 passes, 2.0.0 differs, and the listed unsupported component is reported
        // as ADPG. containsExactly also fixes the order: ADPGC_AGENT comes before ADPG.
        agents(Map.of("agentVersion", "1.0.0"),
                Map.of("agentVersion", "2.0.0", "unsupportedComponents", "[\"Patroni\"]"));
        assertThat(service.getServicesToUpgrade(clusterId))
                .containsExactly(ClusterComponent.ADPGC_AGENT, ClusterComponent.ADPG);
    }

    @SafeVarargs
    private void agents(Map<String, String>... metadata) {
        // Each metadata map becomes a registry instance whose service id is the cluster id.
        // thenReturn hands back the same Stream object on every call, so the service may read it
        // only once; a second read would throw IllegalStateException.
        when(agentsService.getAllAgentsStream(clusterId)).thenReturn(Stream.of(metadata)
                .map(m -> new DefaultServiceInstance(null, clusterId.toString(), "127.0.0.1", 1, false, m)));
    }

    /**
     * BuildProperties takes its version from the "version" key of these properties.
     */
    private static BuildProperties buildProperties(String version) {
        Properties properties = new Properties();
        properties.setProperty("version", version);
        return new BuildProperties(properties);
    }
}
