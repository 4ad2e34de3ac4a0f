/*
 * Describes the adpgc.user table for jOOQ: the static USER instance gives typed columns, and
 * fetched rows come back as UserRecord. Each user has a database-assigned integer id, a unique
 * username, a password hash, a role, and creation and update times, all required.
 */
package io.arenadata.adpgc.core.model.tables;

import io.arenadata.adpgc.core.model.Adpgc;
import io.arenadata.adpgc.core.model.Keys;
import io.arenadata.adpgc.core.model.enums.UserRole;
import io.arenadata.adpgc.core.model.tables.records.UserRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

import org.jooq.Identity;
import org.jooq.Schema;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The table <code>adpgc.user</code>.
 */
@SuppressWarnings("unchecked")
public class User extends TableImpl<UserRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>adpgc.user</code>
     */
    public static final User USER = new User();

    @Override
    public Class<UserRecord> getRecordType() {
        return UserRecord.class;
    }

    /**
     * identity(true) marks the id as filled in by the database, so inserts leave it out and jOOQ
     * can read the new value back through getIdentity.
     */
    public final TableField<UserRecord, Integer> ID = createField(DSL.name("id"), SQLDataType.INTEGER.nullable(false).identity(true), this, "");

    public final TableField<UserRecord, String> USERNAME = createField(DSL.name("username"), SQLDataType.CLOB.nullable(false), this, "");

    // The hash in the PasswordEncoder's {id} form.
    public final TableField<UserRecord, String> PASSWORD_HASH = createField(DSL.name("password_hash"), SQLDataType.CLOB.nullable(false), this, "");

    public final TableField<UserRecord, UserRole> ROLE = createField(DSL.name("role"), SQLDataType.VARCHAR.nullable(false).asEnumDataType(UserRole.class), this, "");

    public final TableField<UserRecord, LocalDateTime> CREATE_TIME = createField(DSL.name("create_time"), SQLDataType.LOCALDATETIME(6).nullable(false), this, "");

    public final TableField<UserRecord, LocalDateTime> UPDATE_TIME = createField(DSL.name("update_time"), SQLDataType.LOCALDATETIME(6).nullable(false), this, "");

    public User() {
        // user is a reserved word in PostgreSQL; DSL.name gives a quoted name by default, which
        // lets the table be addressed.
        super(DSL.name("user"));
    }

    // Adpgc.ADPGC may not exist yet when this table's static instance is made, so the schema is
    // looked up when asked for rather than passed to the constructor.
    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    /**
     * The base class returns an identity with wildcard types; the cast narrows it to this record
     * and an Integer id, and the class-level annotation silences the unchecked warning.
     */
    @Override
    public Identity<UserRecord, Integer> getIdentity() {
        return (Identity<UserRecord, Integer>) super.getIdentity();
    }

    @Override
    public UniqueKey<UserRecord> getPrimaryKey() {
        return Keys.USER_PKEY;
    }

    /**
     * The username key is the only unique key listed besides the primary key, so a second user
     * with an existing username breaks this key.
     */
    @Override
    public List<UniqueKey<UserRecord>> getUniqueKeys() {
        return Arrays.asList(Keys.USER_USERNAME_KEY);
    }
}
