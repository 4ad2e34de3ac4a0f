/*
 * Holds one cluster_lock row as a typed jOOQ record. The named setters and getters write and read
 * three slots by index, and the Record3 methods expose the same slots by position. As an updatable
 * record attached to a configuration, it can be stored, updated or deleted through its two-column
 * primary key.
 */
package io.arenadata.adpgc.core.model.tables.records;

import io.arenadata.adpgc.core.model.enums.ClusterLockType;
import io.arenadata.adpgc.core.model.tables.ClusterLock;

import java.util.UUID;

import org.jooq.Field;
import org.jooq.Record2;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * A lock that an action holds on a cluster. The raw casts in key(), fieldsRow() and valuesRow()
 * narrow the base class's untyped results, and the annotation silences their warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ClusterLockRecord extends UpdatableRecordImpl<ClusterLockRecord> implements
        Record3<UUID, ClusterLockType, UUID> {

    private static final long serialVersionUID = 1L;

    // Indexes 0 to 2 follow the column order of ClusterLock.CLUSTER_LOCK and the Record3 type
    // parameters.
    public void setClusterId(UUID value) {
        set(0, value);
    }

    public UUID getClusterId() {
        return (UUID) get(0);
    }

    public void setLockType(ClusterLockType value) {
        set(1, value);
    }

    public ClusterLockType getLockType() {
        return (ClusterLockType) get(1);
    }

    public void setActionId(UUID value) {
        set(2, value);
    }

    public UUID getActionId() {
        return (UUID) get(2);
    }

    // This two-column key is what store, update and delete use to find the row; its types are a
    // UUID and the lock type, following Keys.CLUSTER_LOCK_PKEY.
    @Override
    public Record2<UUID, ClusterLockType> key() {
        return (Record2) super.key();
    }

    // fieldsRow gives the column definitions and valuesRow the current values, both in slot order
    // 0 to 2.
    @Override
    public Row3<UUID, ClusterLockType, UUID> fieldsRow() {
        return (Row3) super.fieldsRow();
    }

    @Override
    public Row3<UUID, ClusterLockType, UUID> valuesRow() {
        return (Row3) super.valuesRow();
    }

    // field1 to field3 return the columns of the static table instance, not of an alias, in the
    // same order as the slots.
    public Field<UUID> field1() {
        return ClusterLock.CLUSTER_LOCK.CLUSTER_ID;
    }

    public Field<ClusterLockType> field2() {
        return ClusterLock.CLUSTER_LOCK.LOCK_TYPE;
    }

    public Field<UUID> field3() {
        return ClusterLock.CLUSTER_LOCK.ACTION_ID;
    }

    // componentN and valueN both read through the named getters, so a change to a getter reaches
    // all three views of a slot.
    @Override
    public UUID component1() {
        return getClusterId();
    }

    @Override
    public ClusterLockType component2() {
        return getLockType();
    }

    @Override
    public UUID component3() {
        return getActionId();
    }

    @Override
    public UUID value1() {
        return getClusterId();
    }

    @Override
    public ClusterLockType value2() {
        return getLockType();
    }

    @Override
    public UUID value3() {
        return getActionId();
    }

    // Each one-value setter returns this so that calls can be chained; values sets all three slots
    // in slot order and also returns this.
    @Override
    public ClusterLockRecord value1(UUID value) {
        setClusterId(value);
        return this;
    }

    @Override
    public ClusterLockRecord value2(ClusterLockType value) {
        setLockType(value);
        return this;
    }

    @Override
    public ClusterLockRecord value3(UUID value) {
        setActionId(value);
        return this;
    }

    @Override
    public ClusterLockRecord values(UUID value1, ClusterLockType value2, UUID value3) {
        value1(value1);
        value2(value2);
        value3(value3);
        return this;
    }

    public ClusterLockRecord() {
        super(ClusterLock.CLUSTER_LOCK);
    }

    public ClusterLockRecord(UUID clusterId, ClusterLockType lockType, UUID actionId) {
        super(ClusterLock.CLUSTER_LOCK);

        setClusterId(clusterId);
        setLockType(lockType);
        setActionId(actionId);
        // Fields left null are not marked as changed, so an insert leaves them to the database
        // defaults.
        resetChangedOnNotNull();
    }
}
