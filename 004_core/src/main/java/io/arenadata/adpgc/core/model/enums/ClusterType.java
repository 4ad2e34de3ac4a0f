/*
 * Names the cluster types as constants of the database enum adpgc.cluster_type, each read and
 * written through its literal, which here equals the constant's name.
 */
package io.arenadata.adpgc.core.model.enums;

import io.arenadata.adpgc.core.model.Adpgc;

import org.jooq.EnumType;
import org.jooq.Schema;

/**
 * The enum type <code>adpgc.cluster_type</code>.
 */
public enum ClusterType implements EnumType {

    EE("EE"),
    EE_1C("EE_1C");

    private final String literal;

    ClusterType(String literal) {
        this.literal = literal;
    }

    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public String getName() {
        return "cluster_type";
    }

    @Override
    public String getLiteral() {
        return literal;
    }
}
