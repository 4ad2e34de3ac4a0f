/*
 * Binds patroni-prefixed settings: switches for using Patroni and for the patronictl check (both
 * on by default), the binary directory and the cluster scope.
 */
package io.arenadata.adpgc.agent.configuration.properties;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Component
@ConfigurationProperties("patroni")
@Data
public class PatroniProperties {
    private boolean enabled = true;
    private boolean patronictlCheckEnabled = true;
    private String binPath;
    private String clusterScope;

    /**
     * Normalises binPath so a command name can be appended directly. Null or empty gives "",
     * "/usr/bin" becomes "/usr/bin/", and "/usr/bin/" is kept as is.
     */
    public String getPath() {
        if (binPath == null || binPath.isEmpty()) {
            return "";
        } else if (binPath.endsWith("/")) {
            return binPath;
        } else {
            return binPath + "/";
        }
    }
}
