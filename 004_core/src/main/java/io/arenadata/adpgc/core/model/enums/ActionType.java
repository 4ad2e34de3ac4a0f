/*
 * Names the kinds of action as constants of the database enum adpgc.action_type, so jOOQ can turn
 * the column's text into a Java constant and back through each constant's literal.
 */
package io.arenadata.adpgc.core.model.enums;

import io.arenadata.adpgc.core.model.Adpgc;

import org.jooq.EnumType;
import org.jooq.Schema;

/**
 * The enum type <code>adpgc.action_type</code>. TOPOLOGY actions run through the agents, ADBM ones
 * through the backup manager.
 */
public enum ActionType implements EnumType {

    TOPOLOGY("TOPOLOGY"),
    ADBM("ADBM");

    private final String literal;

    ActionType(String literal) {
        this.literal = literal;
    }

    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public String getName() {
        return "action_type";
    }

    @Override
    public String getLiteral() {
        return literal;
    }
}
