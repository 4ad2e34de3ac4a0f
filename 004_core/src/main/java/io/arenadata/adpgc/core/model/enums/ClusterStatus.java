/*
 * Names the two states a cluster can be in, as constants of the database enum
 * adpgc.cluster_status, which jOOQ maps to and from the column text through each literal.
 */
package io.arenadata.adpgc.core.model.enums;

import io.arenadata.adpgc.core.model.Adpgc;

import org.jooq.EnumType;
import org.jooq.Schema;

/**
 * The enum type <code>adpgc.cluster_status</code>.
 */
public enum ClusterStatus implements EnumType {

    UP("UP"),
    DOWN("DOWN");

    private final String literal;

    ClusterStatus(String literal) {
        this.literal = literal;
    }

    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public String getName() {
        return "cluster_status";
    }

    @Override
    public String getLiteral() {
        return literal;
    }
}
