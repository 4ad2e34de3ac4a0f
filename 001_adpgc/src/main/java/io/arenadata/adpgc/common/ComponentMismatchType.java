/*
 * Names the node components that can be flagged as unsupported; Jackson writes and reads each
 * constant by its display name, so POSTGRESQL travels as "PostgreSQL".
 */
package io.arenadata.adpgc.common;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * A component of a node whose version the agent does not support. The agent writes a JSON list
 * of the names, and the core reads it back into this enum.
 */
public enum ComponentMismatchType {
    PATRONI("Patroni"),
    PROMETHEUS("Prometheus"),
    POSTGRESQL("PostgreSQL");

    private final String name;

    ComponentMismatchType(String name) {
        this.name = name;
    }

    @JsonValue
    public String getName() {
        return name;
    }
}
