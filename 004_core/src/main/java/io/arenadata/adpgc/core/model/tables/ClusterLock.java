/*
 * Describes the adpgc.cluster_lock table for jOOQ, where each row ties a cluster and a lock kind
 * to the action holding the lock; fetched rows come back as ClusterLockRecord. All three columns
 * are required, so every lock row names its cluster, its kind and its action.
 */
package io.arenadata.adpgc.core.model.tables;

import io.arenadata.adpgc.core.model.Adpgc;
import io.arenadata.adpgc.core.model.Keys;
import io.arenadata.adpgc.core.model.enums.ClusterLockType;
import io.arenadata.adpgc.core.model.tables.records.ClusterLockRecord;

import java.util.UUID;

import org.jooq.Schema;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The table <code>adpgc.cluster_lock</code>.
 */
public class ClusterLock extends TableImpl<ClusterLockRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>adpgc.cluster_lock</code>
     */
    public static final ClusterLock CLUSTER_LOCK = new ClusterLock();

    @Override
    public Class<ClusterLockRecord> getRecordType() {
        return ClusterLockRecord.class;
    }

    /**
     * The primary key covers two columns, a UUID and the lock type, as ClusterLockRecord.key()
     * shows, so a second row with the same key pair clashes with the first.
     */
    public final TableField<ClusterLockRecord, UUID> CLUSTER_ID = createField(DSL.name("cluster_id"), SQLDataType.UUID.nullable(false), this, "");

    public final TableField<ClusterLockRecord, ClusterLockType> LOCK_TYPE = createField(DSL.name("lock_type"), SQLDataType.VARCHAR.nullable(false).asEnumDataType(ClusterLockType.class), this, "");

    // The action that holds the lock.
    public final TableField<ClusterLockRecord, UUID> ACTION_ID = createField(DSL.name("action_id"), SQLDataType.UUID.nullable(false), this, "");

    /**
     * The bare name gets its schema from getSchema.
     */
    public ClusterLock() {
        super(DSL.name("cluster_lock"));
    }

    // Adpgc.ADPGC may not exist yet when this table's static instance is made, so the schema is
    // looked up when asked for rather than passed to the constructor.
    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public UniqueKey<ClusterLockRecord> getPrimaryKey() {
        return Keys.CLUSTER_LOCK_PKEY;
    }
}
