/*
 * Binds the adpg-prefixed settings: data directory, node name and database port. The port defaults
 * to 5432 when unset.
 */
package io.arenadata.adpgc.agent.configuration.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("adpg")
@Data
public class AdpgProperties {
    private String dataDir;
    private String nodeName;
    private int dbPort = 5432;
}
