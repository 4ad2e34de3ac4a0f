/*
 * Periodically republishes this agent's status as Eureka instance metadata. Each run asks Patroni
 * for health only when Patroni is enabled. It derives both the leader flag and the node name from
 * that single response, then adds component versions from the compatibility check. Everything is
 * written into the instance config's metadata map, which is then re-registered. With Patroni
 * disabled, the node always reports itself as leader and takes its name from adpg.nodeName or the
 * host name.
 */
package io.arenadata.adpgc.agent.job;

import com.netflix.appinfo.ApplicationInfoManager;

import io.arenadata.adpgc.agent.configuration.properties.AdpgProperties;
import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.patroni.api.model.Get200Response;
import io.arenadata.adpgc.agent.service.CompatibilityService;
import io.arenadata.adpgc.agent.service.PatroniService;
import io.arenadata.adpgc.common.ApplicationInfoMetadataProperties;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.info.BuildProperties;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@Slf4j
public class UpdateStatusJob {
    /**
     * Patroni roles counted as leader; MASTER and PRIMARY are both accepted.
     */
    private static final Set<Get200Response.RoleEnum> LEADER_ROLES =
            Set.of(Get200Response.RoleEnum.MASTER, Get200Response.RoleEnum.PRIMARY);

    private final ApplicationInfoManager appInfoManager;
    private final BuildProperties buildProperties;
    private final CompatibilityService compatibilityService;
    private final AdpgProperties adpgProperties;
    private final PatroniService patroniService;
    private final PatroniProperties patroni;

    /**
     * Host name from the Spring Cloud client property, used as the last fallback for the node
     * name.
     */
    @Value("${spring.cloud.client.hostname}")
    private String hostname;

    /**
     * Runs every Eureka replication interval (30 seconds if unset) and republishes this node's
     * role, name and component versions as instance metadata.
     */
    @Scheduled(fixedRateString = "${eureka.client.instance-info-replication-interval-seconds:30}",timeUnit = TimeUnit.SECONDS)
    public void updateStatus() {
        // One health call per run, shared by getIsLeader and getNodeName so both read the same
        // response. It is null whenever Patroni is disabled.
        Get200Response healthCheckResponse = patroni.isEnabled() ? patroniService.healthCheck() : null;
        boolean isLeader = getIsLeader(healthCheckResponse);
        String nodeName = getNodeName(healthCheckResponse);
        CompatibilityService.VersionCheckResult versionCheckResult = compatibilityService.getAndCheckVersions();

        // Entries are put into the config's metadata map, so any other keys already in it are
        // registered too. Each run overwrites the same keys.
        Map<String, String> metadataMap = appInfoManager.getEurekaInstanceConfig().getMetadataMap();
        metadataMap.put(ApplicationInfoMetadataProperties.NODE_NAME.getPropertyName(), nodeName);
        metadataMap.put(ApplicationInfoMetadataProperties.IS_LEADER.getPropertyName(), Boolean.toString(isLeader));
        metadataMap.put(ApplicationInfoMetadataProperties.AGENT_VERSION.getPropertyName(), buildProperties.getVersion());

        metadataMap.put(ApplicationInfoMetadataProperties.PATRONI_VERSION.getPropertyName(), versionCheckResult.getPatroniVersion());
        metadataMap.put(ApplicationInfoMetadataProperties.PROMETHEUS_VERSION.getPropertyName(), versionCheckResult.getPrometheusVersion());
        metadataMap.put(ApplicationInfoMetadataProperties.POSTGRESQL_VERSION.getPropertyName(), versionCheckResult.getPostgreSqlVersion());
        metadataMap.put(ApplicationInfoMetadataProperties.UNSUPPORTED_COMPONENTS.getPropertyName(), versionCheckResult.getUnsupportedComponents());

        log.info("Updating status for {}", metadataMap);
        appInfoManager.registerAppMetadata(metadataMap);
    }

    /**
     * Patroni disabled gives true, so a node without Patroni counts as leader. When enabled, a
     * null response gives false, role REPLICA gives false and role PRIMARY gives true.
     */
    private boolean getIsLeader(Get200Response healthCheckResponse){
        if (!patroni.isEnabled()) {
            return true;
        } else {
            return healthCheckResponse != null && LEADER_ROLES.contains(healthCheckResponse.getRole());
        }
    }

    /**
     * Order of preference: the name Patroni reports, then adpg.nodeName, then the host name. A
     * response without a patroni section gives "error" instead of falling back. Patroni 3.0 reports
     * no name in that section; then adpg.nodeName is taken.
     */
    private String getNodeName(Get200Response healthCheckResponse) {
        String nodeName;
        if (healthCheckResponse != null) {
            // If the name is null and adpg.nodeName is also null, Objects.toString returns null.
            // Optional.map then yields empty, so the result is "error". A name "pg-1" gives
            // "pg-1"; a null name with adpg.nodeName "node-a" gives "node-a".
            nodeName = Optional.ofNullable(healthCheckResponse.getPatroni()).map(patroniInfo -> Objects.toString(patroniInfo.getName(), adpgProperties.getNodeName())).orElse("error");
        } else if (adpgProperties.getNodeName() != null) {
            nodeName = adpgProperties.getNodeName();
        } else {
            // Reached only with no health response and no adpg.nodeName configured.
            nodeName = hostname;
        }
        return nodeName;
    }
}
