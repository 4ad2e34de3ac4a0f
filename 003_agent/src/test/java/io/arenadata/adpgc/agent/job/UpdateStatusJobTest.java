/*
 * Unit-tests how the status job fills the Eureka metadata from a health check, with every
 * collaborator mocked. The mocked instance config returns a plain HashMap, so the tests read what
 * updateStatus wrote straight from it. Each test sets only the health check answer and the
 * configured node name, then checks the leader flag and the published node name.
 */
package io.arenadata.adpgc.agent.job;

import com.netflix.appinfo.ApplicationInfoManager;
import com.netflix.appinfo.EurekaInstanceConfig;

import io.arenadata.adpgc.agent.configuration.properties.AdpgProperties;
import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterResponsePatroni;
import io.arenadata.adpgc.agent.patroni.api.model.Get200Response;
import io.arenadata.adpgc.agent.service.CompatibilityService;
import io.arenadata.adpgc.agent.service.PatroniService;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.boot.info.BuildProperties;
import org.springframework.test.util.ReflectionTestUtils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

class UpdateStatusJobTest {
    /**
     * A fresh map for every test, since JUnit creates a new instance for each test method.
     */
    private final Map<String, String> metadata = new HashMap<>();
    private final PatroniService patroniService = mock(PatroniService.class);
    private final AdpgProperties adpg = new AdpgProperties();
    private final PatroniProperties patroni = new PatroniProperties();
    private UpdateStatusJob job;

    @BeforeEach
    void setUp() {
        ApplicationInfoManager appInfoManager = mock(ApplicationInfoManager.class);
        EurekaInstanceConfig instanceConfig = mock(EurekaInstanceConfig.class);
        when(appInfoManager.getEurekaInstanceConfig()).thenReturn(instanceConfig);
        when(instanceConfig.getMetadataMap()).thenReturn(metadata);
        CompatibilityService compatibilityService = mock(CompatibilityService.class);
        // A result built with only defaults, so the compatibility check needs no real calls.
        when(compatibilityService.getAndCheckVersions()).thenReturn(CompatibilityService.VersionCheckResult.builder().build());
        Properties build = new Properties();
        build.setProperty("version", "1.0.0");
        job = new UpdateStatusJob(appInfoManager, new BuildProperties(build), compatibilityService, adpg, patroniService, patroni);
        // Set by reflection because the constructor does not take it; the last test shows it is
        // published when neither a health answer nor a node name gives one.
        ReflectionTestUtils.setField(job, "hostname", "host-a");
        adpg.setNodeName("node-a");
    }

    @Test
    void aMasterIsLeaderUnderThePatroniName() {
        when(patroniService.healthCheck()).thenReturn(new Get200Response()
                .role(Get200Response.RoleEnum.MASTER)
                .patroni(new ClusterResponsePatroni().name("node-p")));

        job.updateStatus();

        // The Patroni member name "node-p" is published instead of the configured "node-a".
        assertThat(metadata).containsEntry("isLeader", "true").containsEntry("nodeName", "node-p");
    }

    @Test
    void anAnswerWithoutPatroniSectionGivesError() {
        // PRIMARY counts as leader just like MASTER, but with no patroni section the published
        // node name is "error".
        when(patroniService.healthCheck()).thenReturn(new Get200Response().role(Get200Response.RoleEnum.PRIMARY));

        job.updateStatus();

        assertThat(metadata).containsEntry("isLeader", "true").containsEntry("nodeName", "error");
    }

    @Test
    void aFailedHealthCheckIsNoLeader() {
        // healthCheck is not stubbed, so the mock returns null; with no configured node name
        // either, the hostname is published.
        adpg.setNodeName(null);

        job.updateStatus();

        assertThat(metadata).containsEntry("isLeader", "false").containsEntry("nodeName", "host-a");
    }
}
