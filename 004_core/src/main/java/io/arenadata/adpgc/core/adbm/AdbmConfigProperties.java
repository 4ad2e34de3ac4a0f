/*
 * Holds the settings bound from the adpgc.core.adbm properties, with the defaults below used when
 * a key is absent.
 */
package io.arenadata.adpgc.core.adbm;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "adpgc.core.adbm")
public class AdbmConfigProperties {
    /**
     * Whether the backup manager is used.
     */
    private boolean enabled;

    /**
     * Defaults to 3 when not configured.
     */
    private long clustersSyncRetryIntervalSeconds = 3;

    /**
     * Address of the backup manager server.
     */
    private String url = "http://127.0.0.1:8090";
}
