/*
 * Names the kinds of lock a cluster can carry, as constants of the database enum
 * adpgc.cluster_lock_type; only one kind exists, and jOOQ maps it through its literal.
 */
package io.arenadata.adpgc.core.model.enums;

import io.arenadata.adpgc.core.model.Adpgc;

import org.jooq.EnumType;
import org.jooq.Schema;

/**
 * The enum type <code>adpgc.cluster_lock_type</code>.
 */
public enum ClusterLockType implements EnumType {

    EXEC_COMMON("EXEC_COMMON");

    private final String literal;

    ClusterLockType(String literal) {
        this.literal = literal;
    }

    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public String getName() {
        return "cluster_lock_type";
    }

    @Override
    public String getLiteral() {
        return literal;
    }
}
