/*
 * Holds one row of the cluster table as a jOOQ updatable record with ten typed columns, ID through
 * ADBM_ID. Named accessors read and write positional slots 0 to 9. The Record10 methods fieldN,
 * componentN and valueN forward to those accessors or to the Cluster.CLUSTER columns, so slot,
 * method number minus one and table column order must agree. The full constructor fills all slots
 * and then unflags the null ones, whereas values and the valueN setters keep every assignment
 * flagged as changed.
 */
package io.arenadata.adpgc.core.model.tables.records;

import io.arenadata.adpgc.core.model.enums.ClusterComponent;
import io.arenadata.adpgc.core.model.enums.ClusterStatus;
import io.arenadata.adpgc.core.model.enums.ClusterType;
import io.arenadata.adpgc.core.model.tables.Cluster;

import java.time.LocalDateTime;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The Record10 type arguments fix each column's type by position. Slot 6 is typed as an array of
 * ClusterComponent, the only array-typed column.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ClusterRecord extends UpdatableRecordImpl<ClusterRecord> implements
        Record10<UUID, String, ClusterType, ClusterStatus, String, String, ClusterComponent[], LocalDateTime, String, Integer> {

    private static final long serialVersionUID = 1L;

    // Writes slot 0 and flags it as changed, so the next store includes it.
    public void setId(UUID value) {
        set(0, value);
    }

    public UUID getId() {
        // The cast is checked at run time. A value stored at the wrong index fails here with
        // ClassCastException.
        return (UUID) get(0);
    }

    public void setName(String value) {
        set(1, value);
    }

    public String getName() {
        return (String) get(1);
    }

    public void setType(ClusterType value) {
        set(2, value);
    }

    public ClusterType getType() {
        return (ClusterType) get(2);
    }

    public void setStatus(ClusterStatus value) {
        set(3, value);
    }

    public ClusterStatus getStatus() {
        return (ClusterStatus) get(3);
    }

    public void setPgMinorVersion(String value) {
        set(4, value);
    }

    public String getPgMinorVersion() {
        return (String) get(4);
    }

    public void setBundleVersion(String value) {
        set(5, value);
    }

    public String getBundleVersion() {
        return (String) get(5);
    }

    // Writes slot 6, which field7 ties to SERVICES_TO_UPGRADE; getServicesToUpgrade casts the slot
    // back to ClusterComponent[].
    public void setServicesToUpgrade(ClusterComponent[] value) {
        set(6, value);
    }

    public ClusterComponent[] getServicesToUpgrade() {
        return (ClusterComponent[]) get(6);
    }

    public void setRegisteredAt(LocalDateTime value) {
        set(7, value);
    }

    public LocalDateTime getRegisteredAt() {
        return (LocalDateTime) get(7);
    }

    public void setRegisteredBy(String value) {
        set(8, value);
    }

    public String getRegisteredBy() {
        return (String) get(8);
    }

    // Slot 9 holds a boxed Integer, so an absent value stays null instead of becoming 0. Callers
    // that unbox getAdbmId into an int get a NullPointerException on null.
    public void setAdbmId(Integer value) {
        set(9, value);
    }

    public Integer getAdbmId() {
        return (Integer) get(9);
    }

    @Override
    public Record1<UUID> key() {
        // super.key() reads the table's primary key columns. The cast to Record1<UUID> relies on
        // that key being one UUID column.
        return (Record1) super.key();
    }

    @Override
    public Row10<UUID, String, ClusterType, ClusterStatus, String, String, ClusterComponent[], LocalDateTime, String, Integer> fieldsRow() {
        // Returns the ten column definitions as a row, cast to match the Record10 type arguments
        // and ordered like the slots.
        return (Row10) super.fieldsRow();
    }

    @Override
    public Row10<UUID, String, ClusterType, ClusterStatus, String, String, ClusterComponent[], LocalDateTime, String, Integer> valuesRow() {
        // Returns the current slot values in the same order as fieldsRow, so entry i of each row
        // describes the same column.
        return (Row10) super.valuesRow();
    }

    // The fieldN methods read the static Cluster.CLUSTER columns; they return the same objects
    // whatever this record holds.
    public Field<UUID> field1() {
        return Cluster.CLUSTER.ID;
    }

    public Field<String> field2() {
        return Cluster.CLUSTER.NAME;
    }

    public Field<ClusterType> field3() {
        return Cluster.CLUSTER.TYPE;
    }

    public Field<ClusterStatus> field4() {
        return Cluster.CLUSTER.STATUS;
    }

    public Field<String> field5() {
        return Cluster.CLUSTER.PG_MINOR_VERSION;
    }

    public Field<String> field6() {
        return Cluster.CLUSTER.BUNDLE_VERSION;
    }

    public Field<ClusterComponent[]> field7() {
        return Cluster.CLUSTER.SERVICES_TO_UPGRADE;
    }

    public Field<LocalDateTime> field8() {
        return Cluster.CLUSTER.REGISTERED_AT;
    }

    public Field<String> field9() {
        return Cluster.CLUSTER.REGISTERED_BY;
    }

    public Field<Integer> field10() {
        return Cluster.CLUSTER.ADBM_ID;
    }

    // componentN and the no-argument valueN below both forward to the named getters, so each pair
    // returns the same slot.
    @Override
    public UUID component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getName();
    }

    @Override
    public ClusterType component3() {
        return getType();
    }

    @Override
    public ClusterStatus component4() {
        return getStatus();
    }

    @Override
    public String component5() {
        return getPgMinorVersion();
    }

    @Override
    public String component6() {
        return getBundleVersion();
    }

    @Override
    public ClusterComponent[] component7() {
        return getServicesToUpgrade();
    }

    @Override
    public LocalDateTime component8() {
        return getRegisteredAt();
    }

    @Override
    public String component9() {
        return getRegisteredBy();
    }

    @Override
    public Integer component10() {
        return getAdbmId();
    }

    @Override
    public UUID value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getName();
    }

    @Override
    public ClusterType value3() {
        return getType();
    }

    @Override
    public ClusterStatus value4() {
        return getStatus();
    }

    @Override
    public String value5() {
        return getPgMinorVersion();
    }

    @Override
    public String value6() {
        return getBundleVersion();
    }

    @Override
    public ClusterComponent[] value7() {
        return getServicesToUpgrade();
    }

    @Override
    public LocalDateTime value8() {
        return getRegisteredAt();
    }

    @Override
    public String value9() {
        return getRegisteredBy();
    }

    @Override
    public Integer value10() {
        return getAdbmId();
    }

    // Each valueN setter forwards to the named setter and returns this for chaining, e.g.
    // value2(name).value4(status) writes slots 1 and 3.
    @Override
    public ClusterRecord value1(UUID value) {
        setId(value);
        return this;
    }

    @Override
    public ClusterRecord value2(String value) {
        setName(value);
        return this;
    }

    @Override
    public ClusterRecord value3(ClusterType value) {
        setType(value);
        return this;
    }

    @Override
    public ClusterRecord value4(ClusterStatus value) {
        setStatus(value);
        return this;
    }

    @Override
    public ClusterRecord value5(String value) {
        setPgMinorVersion(value);
        return this;
    }

    @Override
    public ClusterRecord value6(String value) {
        setBundleVersion(value);
        return this;
    }

    @Override
    public ClusterRecord value7(ClusterComponent[] value) {
        setServicesToUpgrade(value);
        return this;
    }

    @Override
    public ClusterRecord value8(LocalDateTime value) {
        setRegisteredAt(value);
        return this;
    }

    @Override
    public ClusterRecord value9(String value) {
        setRegisteredBy(value);
        return this;
    }

    @Override
    public ClusterRecord value10(Integer value) {
        setAdbmId(value);
        return this;
    }

    @Override
    public ClusterRecord values(UUID value1, String value2, ClusterType value3,
                                ClusterStatus value4, String value5, String value6,
                                ClusterComponent[] value7, LocalDateTime value8, String value9,
                                Integer value10) {
        // Writes all ten slots in positional order. No resetChangedOnNotNull follows, so a null
        // passed here still counts as a change and is written as null on store.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        return this;
    }

    public ClusterRecord() {
        // Binds the record to Cluster.CLUSTER with all ten slots null and unflagged.
        super(Cluster.CLUSTER);
    }

    public ClusterRecord(UUID id, String name, ClusterType type, ClusterStatus status,
                         String pgMinorVersion, String bundleVersion, ClusterComponent[] servicesToUpgrade,
                         LocalDateTime registeredAt, String registeredBy, Integer adbmId) {
        // The table must be bound before any setter runs, since it defines the slots those setters
        // write.
        super(Cluster.CLUSTER);

        setId(id);
        setName(name);
        setType(type);
        setStatus(status);
        setPgMinorVersion(pgMinorVersion);
        setBundleVersion(bundleVersion);
        setServicesToUpgrade(servicesToUpgrade);
        setRegisteredAt(registeredAt);
        setRegisteredBy(registeredBy);
        setAdbmId(adbmId);
        // Unflags each slot that received null. For example, a null adbmId leaves ADBM_ID out of
        // an insert, so a column default, if any, applies instead.
        resetChangedOnNotNull();
    }
}
