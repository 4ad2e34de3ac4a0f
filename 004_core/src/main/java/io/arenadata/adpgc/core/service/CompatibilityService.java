/*
 * Determines which cluster components need upgrading from the metadata published by the cluster's
 * agents. The agent component is flagged when an agent reports a version whose leading part
 * matches neither core's own build version nor the configured compatible list. ADPG is flagged
 * when an agent reports a nonempty list of unsupported components. The result holds zero, one or
 * both of these entries.
 */
package io.arenadata.adpgc.core.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.arenadata.adpgc.common.ApplicationInfoMetadataProperties;
import io.arenadata.adpgc.common.ComponentMismatchType;
import io.arenadata.adpgc.core.AppConfiguration;
import io.arenadata.adpgc.core.model.enums.ClusterComponent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.boot.info.BuildProperties;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.stereotype.Service;

@Slf4j
@RequiredArgsConstructor
@Service
public class CompatibilityService {

    private static final String VERSION_PARTS_SEPARATOR = "-";

    private final ObjectMapper mapper = new ObjectMapper();
    private final BuildProperties buildProperties;
    private final AgentsService agentsService;

    public ClusterComponent[] getServicesToUpgrade(UUID clusterId) {
        List<ClusterComponent> clusterComponents = new ArrayList<>();

        // The agents are collected once because both checks stream them. With no agents, both
        // allMatch checks pass and the array is empty.
        List<ServiceInstance> agents = agentsService.getAllAgentsStream(clusterId).toList();
        if (!isAgentVersionCompatible(agents)) {
            clusterComponents.add(ClusterComponent.ADPGC_AGENT);
        }

        if (!isAdpgServicesCompatible(agents)) {
            clusterComponents.add(ClusterComponent.ADPG);
        }

        return clusterComponents.toArray(ClusterComponent[]::new);
    }

    private boolean isAgentVersionCompatible(List<ServiceInstance> agents) {
        String coreVersion = getMajorVersion(buildProperties.getVersion());
        return agents.stream()
                .map(agent -> ApplicationInfoMetadataProperties.AGENT_VERSION.from(agent.getMetadata()))
                .filter(StringUtils::isNotEmpty)
                .map(this::getMajorVersion)
                .allMatch(version -> coreVersion.equals(version) || AppConfiguration.AGENT_COMPATIBLE_VERSIONS.contains(version));
    }

    private boolean isAdpgServicesCompatible(List<ServiceInstance> agents) {
        return agents.stream()
                .map(agent -> ApplicationInfoMetadataProperties.UNSUPPORTED_COMPONENTS.from(agent.getMetadata()))
                .allMatch(this::isUnsupportedListEmpty);
    }

    private boolean isUnsupportedListEmpty(String components) {
        // Missing metadata and unparseable JSON both count as no unsupported components; a parse
        // failure is only logged. An empty JSON array also yields true.
        if (components == null) {
            return true;
        } else try {
            List<ComponentMismatchType> unsupportedComponents = mapper.readValue(components, new TypeReference<List<ComponentMismatchType>>() {
            });

            return unsupportedComponents.isEmpty();
        } catch (JsonProcessingException ex) {
            log.warn(ex.getMessage());
            return true;
        }
    }

    private String getMajorVersion(String version) {
        if (version == null) {
            return "";
        }
        // Keeps the text before the first "-": "2.1.0-SNAPSHOT" gives "2.1.0", and "2.1.0" stays
        // unchanged. A null version gives "", so a core build without a version compares as "".
        return version.split(VERSION_PARTS_SEPARATOR, 2)[0];
    }
}
