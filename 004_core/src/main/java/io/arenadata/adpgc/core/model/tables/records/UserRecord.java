/*
 * Holds one row of the User.USER table as a typed, updatable jOOQ record with six columns: id,
 * username, password hash, role, create time and update time. The named getters and setters read
 * and write by column index. The Record6 members (fieldN, valueN, componentN and values) all go
 * through those same accessors, so the index mapping lives in one place. key() exposes the
 * single-value primary key that lets the record be stored, refreshed or deleted on its own.
 */
package io.arenadata.adpgc.core.model.tables.records;

import io.arenadata.adpgc.core.model.enums.UserRole;
import io.arenadata.adpgc.core.model.tables.User;

import java.time.LocalDateTime;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * A user who signs in to the core. The raw casts in key(), fieldsRow() and valuesRow() narrow
 * the base class's untyped results, and the annotation silences their warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class UserRecord extends UpdatableRecordImpl<UserRecord> implements
        Record6<Integer, String, String, UserRole, LocalDateTime, LocalDateTime> {

    // Fixed so that a serialized record stays readable while this class's shape is unchanged.
    private static final long serialVersionUID = 1L;

    // Indexes 0 to 5 follow the column order of User.USER and the Record6 type parameters.
    // The id comes from the column's identity, so a new record leaves it null.
    public void setId(Integer value) {
        set(0, value);
    }

    // Casts the stored value, which is null until it is set or loaded from a row; the other
    // getters work the same way.
    public Integer getId() {
        return (Integer) get(0);
    }

    public void setUsername(String value) {
        set(1, value);
    }

    public String getUsername() {
        return (String) get(1);
    }

    public void setPasswordHash(String value) {
        set(2, value);
    }

    // The record stores whatever string it is given; nothing here hashes or checks it.
    public String getPasswordHash() {
        return (String) get(2);
    }

    public void setRole(UserRole value) {
        set(3, value);
    }

    public UserRole getRole() {
        return (UserRole) get(3);
    }

    public void setCreateTime(LocalDateTime value) {
        set(4, value);
    }

    // Neither time is filled in by this class; each holds only what was set or loaded.
    public LocalDateTime getCreateTime() {
        return (LocalDateTime) get(4);
    }

    public void setUpdateTime(LocalDateTime value) {
        set(5, value);
    }

    public LocalDateTime getUpdateTime() {
        return (LocalDateTime) get(5);
    }

    @Override
    public Record1<Integer> key() {
        // Narrows the base key to the one-value form that the Record1<Integer> signature promises;
        // the cast is unchecked.
        return (Record1) super.key();
    }

    @Override
    public Row6<Integer, String, String, UserRole, LocalDateTime, LocalDateTime> fieldsRow() {
        // Describes the six columns, not their values; valuesRow below gives the values in the
        // same order.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Integer, String, String, UserRole, LocalDateTime, LocalDateTime> valuesRow() {
        return (Row6) super.valuesRow();
    }

    // fieldN returns the column definition at 1-based position N, matching setter index N-1. For
    // example, field3 is PASSWORD_HASH, stored at index 2.
    public Field<Integer> field1() {
        return User.USER.ID;
    }

    public Field<String> field2() {
        return User.USER.USERNAME;
    }

    public Field<String> field3() {
        return User.USER.PASSWORD_HASH;
    }

    public Field<UserRole> field4() {
        return User.USER.ROLE;
    }

    public Field<LocalDateTime> field5() {
        return User.USER.CREATE_TIME;
    }

    public Field<LocalDateTime> field6() {
        return User.USER.UPDATE_TIME;
    }

    @Override
    public Integer component1() {
        // componentN and valueN both read through the named getters, so they stay in step with the
        // index mapping.
        return getId();
    }

    @Override
    public String component2() {
        return getUsername();
    }

    @Override
    public String component3() {
        return getPasswordHash();
    }

    @Override
    public UserRole component4() {
        return getRole();
    }

    @Override
    public LocalDateTime component5() {
        return getCreateTime();
    }

    @Override
    public LocalDateTime component6() {
        return getUpdateTime();
    }

    @Override
    public Integer value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getUsername();
    }

    @Override
    public String value3() {
        return getPasswordHash();
    }

    @Override
    public UserRole value4() {
        return getRole();
    }

    @Override
    public LocalDateTime value5() {
        return getCreateTime();
    }

    @Override
    public LocalDateTime value6() {
        return getUpdateTime();
    }

    @Override
    public UserRecord value1(Integer value) {
        // The one-argument valueN forms set the column and return this, so calls can be chained.
        setId(value);
        return this;
    }

    @Override
    public UserRecord value2(String value) {
        setUsername(value);
        return this;
    }

    @Override
    public UserRecord value3(String value) {
        setPasswordHash(value);
        return this;
    }

    @Override
    public UserRecord value4(UserRole value) {
        setRole(value);
        return this;
    }

    @Override
    public UserRecord value5(LocalDateTime value) {
        setCreateTime(value);
        return this;
    }

    @Override
    public UserRecord value6(LocalDateTime value) {
        setUpdateTime(value);
        return this;
    }

    @Override
    public UserRecord values(Integer value1, String value2, String value3, UserRole value4,
                             LocalDateTime value5, LocalDateTime value6) {
        // Sets all six in column order through the chainable setters. Unlike the full constructor,
        // it never calls resetChangedOnNotNull.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        return this;
    }

    public UserRecord() {
        // Binds the record to User.USER with every field null.
        super(User.USER);
    }

    public UserRecord(Integer id, String username, String passwordHash, UserRole role,
                      LocalDateTime createTime, LocalDateTime updateTime) {
        super(User.USER);

        setId(id);
        setUsername(username);
        setPasswordHash(passwordHash);
        setRole(role);
        setCreateTime(createTime);
        setUpdateTime(updateTime);
        // Fields left null are not marked as changed, so an insert leaves them to the database
        // defaults.
        resetChangedOnNotNull();
    }
}
