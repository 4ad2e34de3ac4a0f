/*
 * Holds the action states that jOOQ reads and writes as the schema's enum type, each literal equal
 * to its constant name.
 */
package io.arenadata.adpgc.core.model.enums;

import io.arenadata.adpgc.core.model.Adpgc;

import org.jooq.EnumType;
import org.jooq.Schema;

/**
 * The enum type <code>adpgc.action_status</code>.
 */
public enum ActionStatus implements EnumType {

    /**
     * AdbmMapperImpl converts these by name(), so renaming a constant breaks those conversions.
     */
    INITIATED("INITIATED"),
    RUNNING("RUNNING"),
    DONE("DONE"),
    FAILED("FAILED"),
    UNKNOWN("UNKNOWN");

    private final String literal;

    ActionStatus(String literal) {
        this.literal = literal;
    }

    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public String getName() {
        return "action_status";
    }

    @Override
    public String getLiteral() {
        return literal;
    }
}
