/*
 * Gives each string key of an agent's registry metadata an enum constant, so the writer and the
 * reader share one spelling; each constant holds its key and looks its value up in a metadata map.
 */
package io.arenadata.adpgc.common;

import java.util.Map;

/**
 * Keys of the metadata that an agent publishes with its registry entry, and that the core reads.
 */
public enum ApplicationInfoMetadataProperties {
    NODE_NAME("nodeName"),
    IS_LEADER("isLeader"),
    AGENT_VERSION("agentVersion"),
    PATRONI_VERSION("patroniVersion"),
    PROMETHEUS_VERSION("prometheusVersion"),
    POSTGRESQL_VERSION("postgresqlVersion"),
    UNSUPPORTED_COMPONENTS("unsupportedComponents"),
    /**
     * Published by the gRPC server starter for the registry it finds.
     */
    GRPC_PORT("gRPC_port");

    private final String propertyName;

    ApplicationInfoMetadataProperties(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    /**
     * The value under this key, or null when the metadata lacks it.
     */
    public String from(Map<String, String> metadata) {
        // A null map throws NullPointerException here, and values stay plain text, so IS_LEADER
        // yields a string, not a boolean.
        return metadata.get(propertyName);
    }
}
