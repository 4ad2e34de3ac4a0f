/*
 * Holds one row of the action table as a jOOQ updatable record with twelve typed columns, from ID
 * to CLUSTER_ID. Each named setter and getter writes or reads a positional slot through set and
 * get. The Record12 methods (fieldN, componentN, valueN) forward to those accessors or to the
 * Action.ACTION columns, so slot N-1, method number N and the table's Nth column must stay in the
 * same order. The all-arguments constructor fills every slot and then unflags the null ones, while
 * values and the valueN setters leave each assignment flagged as changed.
 */
package io.arenadata.adpgc.core.model.tables.records;

import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.enums.ActionType;
import io.arenadata.adpgc.core.model.tables.Action;

import java.time.LocalDateTime;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.JSONB;
import org.jooq.Record1;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The Record12 type arguments list the column types in slot order. The unchecked and rawtypes
 * suppressions cover the raw casts in key, fieldsRow and valuesRow.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ActionRecord extends UpdatableRecordImpl<ActionRecord> implements
        Record12<UUID, UUID, String, ActionType, ActionStatus, String, String, LocalDateTime, LocalDateTime, JSONB, JSONB, UUID> {

    private static final long serialVersionUID = 1L;

    // Writes slot 0; set also flags the slot as changed, so a later store writes it.
    public void setId(UUID value) {
        set(0, value);
    }

    public UUID getId() {
        // The cast is checked at run time. A value stored at the wrong index fails here with
        // ClassCastException, not when it was set.
        return (UUID) get(0);
    }

    public void setParentId(UUID value) {
        set(1, value);
    }

    public UUID getParentId() {
        return (UUID) get(1);
    }

    public void setName(String value) {
        set(2, value);
    }

    public String getName() {
        return (String) get(2);
    }

    public void setType(ActionType value) {
        set(3, value);
    }

    public ActionType getType() {
        return (ActionType) get(3);
    }

    // Slot 4 pairs with field5 STATUS and value5, which shows the one-off shift between zero-based
    // slots and the one-based Record12 methods.
    public void setStatus(ActionStatus value) {
        set(4, value);
    }

    public ActionStatus getStatus() {
        return (ActionStatus) get(4);
    }

    public void setUsername(String value) {
        set(5, value);
    }

    public String getUsername() {
        return (String) get(5);
    }

    public void setHostname(String value) {
        set(6, value);
    }

    public String getHostname() {
        return (String) get(6);
    }

    public void setStartTime(LocalDateTime value) {
        set(7, value);
    }

    public LocalDateTime getStartTime() {
        return (LocalDateTime) get(7);
    }

    public void setUpdateTime(LocalDateTime value) {
        set(8, value);
    }

    public LocalDateTime getUpdateTime() {
        return (LocalDateTime) get(8);
    }

    public void setRequest(JSONB value) {
        set(9, value);
    }

    public JSONB getRequest() {
        return (JSONB) get(9);
    }

    public void setResult(JSONB value) {
        set(10, value);
    }

    public JSONB getResult() {
        return (JSONB) get(10);
    }

    public void setClusterId(UUID value) {
        set(11, value);
    }

    public UUID getClusterId() {
        return (UUID) get(11);
    }

    @Override
    public Record1<UUID> key() {
        // super.key() builds a record from the table's primary key columns. The cast to
        // Record1<UUID> holds only while that key is a single UUID column.
        return (Record1) super.key();
    }

    @Override
    public Row12<UUID, UUID, String, ActionType, ActionStatus, String, String, LocalDateTime, LocalDateTime, JSONB, JSONB, UUID> fieldsRow() {
        // Returns the column definitions as a row in table order, cast so its type arguments match
        // the Record12 declaration.
        return (Row12) super.fieldsRow();
    }

    @Override
    public Row12<UUID, UUID, String, ActionType, ActionStatus, String, String, LocalDateTime, LocalDateTime, JSONB, JSONB, UUID> valuesRow() {
        // Returns the record's current slot values as a row, in the same order as fieldsRow.
        return (Row12) super.valuesRow();
    }

    // The fieldN methods return columns of the static Action.ACTION table, not values held by this
    // record.
    public Field<UUID> field1() {
        return Action.ACTION.ID;
    }

    public Field<UUID> field2() {
        return Action.ACTION.PARENT_ID;
    }

    public Field<String> field3() {
        return Action.ACTION.NAME;
    }

    public Field<ActionType> field4() {
        return Action.ACTION.TYPE;
    }

    public Field<ActionStatus> field5() {
        return Action.ACTION.STATUS;
    }

    public Field<String> field6() {
        return Action.ACTION.USERNAME;
    }

    public Field<String> field7() {
        return Action.ACTION.HOSTNAME;
    }

    public Field<LocalDateTime> field8() {
        return Action.ACTION.START_TIME;
    }

    public Field<LocalDateTime> field9() {
        return Action.ACTION.UPDATE_TIME;
    }

    public Field<JSONB> field10() {
        return Action.ACTION.REQUEST;
    }

    public Field<JSONB> field11() {
        return Action.ACTION.RESULT;
    }

    public Field<UUID> field12() {
        return Action.ACTION.CLUSTER_ID;
    }

    // componentN returns the same value as the matching named getter, so it reflects any change
    // made through a setter or valueN.
    @Override
    public UUID component1() {
        return getId();
    }

    @Override
    public UUID component2() {
        return getParentId();
    }

    @Override
    public String component3() {
        return getName();
    }

    @Override
    public ActionType component4() {
        return getType();
    }

    @Override
    public ActionStatus component5() {
        return getStatus();
    }

    @Override
    public String component6() {
        return getUsername();
    }

    @Override
    public String component7() {
        return getHostname();
    }

    @Override
    public LocalDateTime component8() {
        return getStartTime();
    }

    @Override
    public LocalDateTime component9() {
        return getUpdateTime();
    }

    @Override
    public JSONB component10() {
        return getRequest();
    }

    @Override
    public JSONB component11() {
        return getResult();
    }

    @Override
    public UUID component12() {
        return getClusterId();
    }

    // The no-argument valueN forms repeat the componentN results; both go through the named
    // getters, so changing a getter changes all three.
    @Override
    public UUID value1() {
        return getId();
    }

    @Override
    public UUID value2() {
        return getParentId();
    }

    @Override
    public String value3() {
        return getName();
    }

    @Override
    public ActionType value4() {
        return getType();
    }

    @Override
    public ActionStatus value5() {
        return getStatus();
    }

    @Override
    public String value6() {
        return getUsername();
    }

    @Override
    public String value7() {
        return getHostname();
    }

    @Override
    public LocalDateTime value8() {
        return getStartTime();
    }

    @Override
    public LocalDateTime value9() {
        return getUpdateTime();
    }

    @Override
    public JSONB value10() {
        return getRequest();
    }

    @Override
    public JSONB value11() {
        return getResult();
    }

    @Override
    public UUID value12() {
        return getClusterId();
    }

    // Each valueN setter calls the named setter and returns this, so calls chain, e.g.
    // record.value1(id).value5(status) sets slots 0 and 4.
    @Override
    public ActionRecord value1(UUID value) {
        setId(value);
        return this;
    }

    @Override
    public ActionRecord value2(UUID value) {
        setParentId(value);
        return this;
    }

    @Override
    public ActionRecord value3(String value) {
        setName(value);
        return this;
    }

    @Override
    public ActionRecord value4(ActionType value) {
        setType(value);
        return this;
    }

    @Override
    public ActionRecord value5(ActionStatus value) {
        setStatus(value);
        return this;
    }

    @Override
    public ActionRecord value6(String value) {
        setUsername(value);
        return this;
    }

    @Override
    public ActionRecord value7(String value) {
        setHostname(value);
        return this;
    }

    @Override
    public ActionRecord value8(LocalDateTime value) {
        setStartTime(value);
        return this;
    }

    @Override
    public ActionRecord value9(LocalDateTime value) {
        setUpdateTime(value);
        return this;
    }

    @Override
    public ActionRecord value10(JSONB value) {
        setRequest(value);
        return this;
    }

    @Override
    public ActionRecord value11(JSONB value) {
        setResult(value);
        return this;
    }

    @Override
    public ActionRecord value12(UUID value) {
        setClusterId(value);
        return this;
    }

    @Override
    public ActionRecord values(UUID value1, UUID value2, String value3, ActionType value4,
                               ActionStatus value5, String value6, String value7,
                               LocalDateTime value8, LocalDateTime value9, JSONB value10,
                               JSONB value11, UUID value12) {
        // Assigns all twelve slots in order through the valueN setters. Unlike the constructor, it
        // does not call resetChangedOnNotNull afterwards, so slots set to null stay flagged as
        // changed.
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
        value11(value11);
        value12(value12);
        return this;
    }

    public ActionRecord() {
        // Binds the record to Action.ACTION with every slot null and none flagged as changed yet.
        super(Action.ACTION);
    }

    public ActionRecord(UUID id, UUID parentId, String name, ActionType type,
                        ActionStatus status, String username, String hostname,
                        LocalDateTime startTime, LocalDateTime updateTime, JSONB request,
                        JSONB result, UUID clusterId) {
        // Binding to the table must come first, because the setters below write slots whose count
        // and types come from it.
        super(Action.ACTION);

        setId(id);
        setParentId(parentId);
        setName(name);
        setType(type);
        setStatus(status);
        setUsername(username);
        setHostname(hostname);
        setStartTime(startTime);
        setUpdateTime(updateTime);
        setRequest(request);
        setResult(result);
        setClusterId(clusterId);
        // Clears the changed flag on each slot left null. For example, passing parentId as null
        // keeps PARENT_ID out of an insert, while the other eleven non-null slots stay flagged.
        resetChangedOnNotNull();
    }
}
