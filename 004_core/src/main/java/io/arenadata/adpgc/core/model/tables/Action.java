/*
 * Describes the adpgc.action table for jOOQ queries: the static ACTION instance supplies typed
 * columns for selects and inserts, and fetched rows come back as ActionRecord. Actions form a tree
 * through parent_id and each belongs to a cluster. The name, type, status, start time and cluster
 * columns are required, while the user, host, update time, request and result may be null.
 */
package io.arenadata.adpgc.core.model.tables;

import io.arenadata.adpgc.core.model.Adpgc;
import io.arenadata.adpgc.core.model.Keys;
import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.enums.ActionType;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;

import java.time.LocalDateTime;
import java.util.UUID;

import org.jooq.JSONB;
import org.jooq.Schema;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The table <code>adpgc.action</code>.
 */
public class Action extends TableImpl<ActionRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>adpgc.action</code>
     */
    public static final Action ACTION = new Action();

    @Override
    public Class<ActionRecord> getRecordType() {
        return ActionRecord.class;
    }

    /**
     * An insert that leaves the id unset gets a random UUID from the database default, so callers
     * need not supply one.
     */
    public final TableField<ActionRecord, UUID> ID = createField(DSL.name("id"), SQLDataType.UUID.nullable(false).defaultValue(DSL.field(DSL.raw("gen_random_uuid()"), SQLDataType.UUID)), this, "");

    // A child action names its parent here; top-level actions leave it null.
    public final TableField<ActionRecord, UUID> PARENT_ID = createField(DSL.name("parent_id"), SQLDataType.UUID, this, "");

    // The name of the action's ActionKind constant.
    public final TableField<ActionRecord, String> NAME = createField(DSL.name("name"), SQLDataType.CLOB.nullable(false), this, "");

    /**
     * Declared as VARCHAR but held as the database enum; asEnumDataType converts between the text
     * and the ActionType or ActionStatus constant by literal, both here and in the status column
     * below.
     */
    public final TableField<ActionRecord, ActionType> TYPE = createField(DSL.name("type"), SQLDataType.VARCHAR.nullable(false).asEnumDataType(ActionType.class), this, "");

    public final TableField<ActionRecord, ActionStatus> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR.nullable(false).asEnumDataType(ActionStatus.class), this, "");

    public final TableField<ActionRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.CLOB, this, "");

    public final TableField<ActionRecord, String> HOSTNAME = createField(DSL.name("hostname"), SQLDataType.CLOB, this, "");

    /**
     * Six fractional digits keep microseconds; start_time must be given on insert, while
     * update_time may be null.
     */
    public final TableField<ActionRecord, LocalDateTime> START_TIME = createField(DSL.name("start_time"), SQLDataType.LOCALDATETIME(6).nullable(false), this, "");

    public final TableField<ActionRecord, LocalDateTime> UPDATE_TIME = createField(DSL.name("update_time"), SQLDataType.LOCALDATETIME(6), this, "");

    /**
     * Request and result are nullable JSONB columns, handed over as jOOQ JSONB wrappers around the
     * JSON text.
     */
    public final TableField<ActionRecord, JSONB> REQUEST = createField(DSL.name("request"), SQLDataType.JSONB, this, "");

    public final TableField<ActionRecord, JSONB> RESULT = createField(DSL.name("result"), SQLDataType.JSONB, this, "");

    public final TableField<ActionRecord, UUID> CLUSTER_ID = createField(DSL.name("cluster_id"), SQLDataType.UUID.nullable(false), this, "");

    public Action() {
        super(DSL.name("action"));
    }

    // Adpgc.ADPGC may not exist yet when this table's static instance is made, so the schema is
    // looked up when asked for rather than passed to the constructor.
    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public UniqueKey<ActionRecord> getPrimaryKey() {
        return Keys.ACTION_PKEY;
    }
}
