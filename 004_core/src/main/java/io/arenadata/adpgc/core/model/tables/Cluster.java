/*
 * Describes the adpgc.cluster table for jOOQ: the static CLUSTER instance gives typed columns, and
 * fetched rows come back as ClusterRecord. A cluster has a required id, name, type, status and
 * registration time. The versions, the upgrade list, the registering user and the backup manager
 * id may all be null.
 */
package io.arenadata.adpgc.core.model.tables;

import io.arenadata.adpgc.core.model.Adpgc;
import io.arenadata.adpgc.core.model.Keys;
import io.arenadata.adpgc.core.model.enums.ClusterComponent;
import io.arenadata.adpgc.core.model.enums.ClusterStatus;
import io.arenadata.adpgc.core.model.enums.ClusterType;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;

import java.time.LocalDateTime;
import java.util.UUID;

import org.jooq.Schema;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The table <code>adpgc.cluster</code>.
 */
public class Cluster extends TableImpl<ClusterRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>adpgc.cluster</code>
     */
    public static final Cluster CLUSTER = new Cluster();

    @Override
    public Class<ClusterRecord> getRecordType() {
        return ClusterRecord.class;
    }

    // The id is given at registration, not generated.
    public final TableField<ClusterRecord, UUID> ID = createField(DSL.name("id"), SQLDataType.UUID.nullable(false), this, "");

    public final TableField<ClusterRecord, String> NAME = createField(DSL.name("name"), SQLDataType.CLOB.nullable(false), this, "");

    /**
     * Type and status are declared VARCHAR and mapped to their enums by literal through
     * asEnumDataType, so each constant's literal must match a label of the database enum.
     */
    public final TableField<ClusterRecord, ClusterType> TYPE = createField(DSL.name("type"), SQLDataType.VARCHAR.nullable(false).asEnumDataType(ClusterType.class), this, "");

    // A new cluster is DOWN until the status job finds its members running.
    public final TableField<ClusterRecord, ClusterStatus> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR.nullable(false).defaultValue(DSL.field(DSL.raw("'DOWN'::adpgc.cluster_status"), SQLDataType.VARCHAR)).asEnumDataType(ClusterStatus.class), this, "");

    /**
     * Version strings are free text held as CLOB, which maps to PostgreSQL text; nothing here
     * checks their format.
     */
    public final TableField<ClusterRecord, String> PG_MINOR_VERSION = createField(DSL.name("pg_minor_version"), SQLDataType.CLOB, this, "");

    public final TableField<ClusterRecord, String> BUNDLE_VERSION = createField(DSL.name("bundle_version"), SQLDataType.CLOB, this, "");

    /**
     * An array of the component enum, converted element by element by literal; null and an empty
     * array are both possible and are different values.
     */
    public final TableField<ClusterRecord, ClusterComponent[]> SERVICES_TO_UPGRADE = createField(DSL.name("services_to_upgrade"), SQLDataType.VARCHAR.asEnumDataType(ClusterComponent.class).array(), this, "");

    /**
     * Registration time keeps microseconds and is required; the registering user may be null.
     */
    public final TableField<ClusterRecord, LocalDateTime> REGISTERED_AT = createField(DSL.name("registered_at"), SQLDataType.LOCALDATETIME(6).nullable(false), this, "");

    public final TableField<ClusterRecord, String> REGISTERED_BY = createField(DSL.name("registered_by"), SQLDataType.CLOB, this, "");

    // The backup manager's id of the cluster, null until the cluster is synced there.
    public final TableField<ClusterRecord, Integer> ADBM_ID = createField(DSL.name("adbm_id"), SQLDataType.INTEGER, this, "");

    /**
     * The bare name gets its schema from getSchema, so rendered SQL names the table within adpgc.
     */
    public Cluster() {
        super(DSL.name("cluster"));
    }

    // Adpgc.ADPGC may not exist yet when this table's static instance is made, so the schema is
    // looked up when asked for rather than passed to the constructor.
    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public UniqueKey<ClusterRecord> getPrimaryKey() {
        return Keys.CLUSTER_PKEY;
    }
}
