/*
 * Names the cluster parts that can be marked for upgrade, as constants of the database enum
 * adpgc.cluster_component; jOOQ reads and writes them through each literal, including inside array
 * columns.
 */
package io.arenadata.adpgc.core.model.enums;

import io.arenadata.adpgc.core.model.Adpgc;

import org.jooq.EnumType;
import org.jooq.Schema;

/**
 * The enum type <code>adpgc.cluster_component</code>. The literals appear in the cluster's message about
 * components that need an upgrade.
 */
public enum ClusterComponent implements EnumType {

    ADPGC_AGENT("ADPGC_AGENT"),
    ADPG("ADPG");

    private final String literal;

    ClusterComponent(String literal) {
        this.literal = literal;
    }

    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public String getName() {
        return "cluster_component";
    }

    @Override
    public String getLiteral() {
        return literal;
    }
}
