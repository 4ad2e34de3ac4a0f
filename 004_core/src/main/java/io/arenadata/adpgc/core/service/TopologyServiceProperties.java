/*
 * Binds adpgc.topology settings. memberToMetricsMappingField selects which member field
 * TopologyService uses as the metrics lookup key.
 */
package io.arenadata.adpgc.core.service;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "adpgc.topology")
@NoArgsConstructor
@AllArgsConstructor
public class TopologyServiceProperties {
    private TopologyMemberToMetricsMappingField memberToMetricsMappingField;

    /**
     * HOST_OR_NAME tries the host first, then the name.
     */
    public enum TopologyMemberToMetricsMappingField {
        HOST,
        NAME,
        HOST_OR_NAME
    }
}
