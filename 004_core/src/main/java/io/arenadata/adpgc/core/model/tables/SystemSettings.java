/*
 * Describes the adpgc.system_settings table for jOOQ: the static SYSTEM_SETTINGS instance gives
 * typed columns, and the fetched row comes back as SystemSettingsRecord. The row holds the
 * password length bounds, the UI time zone, warning and critical levels for CPU, RAM and disk, and
 * the action timeout. Every column is required, and the version UUID is the primary key.
 */
package io.arenadata.adpgc.core.model.tables;

import io.arenadata.adpgc.core.model.Adpgc;
import io.arenadata.adpgc.core.model.Keys;
import io.arenadata.adpgc.core.model.enums.TimezoneOffset;
import io.arenadata.adpgc.core.model.tables.records.SystemSettingsRecord;

import java.util.UUID;

import org.jooq.Schema;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.types.YearToSecond;

/**
 * The table <code>adpgc.system_settings</code>. It holds a single row.
 */
public class SystemSettings extends TableImpl<SystemSettingsRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>adpgc.system_settings</code>
     */
    public static final SystemSettings SYSTEM_SETTINGS = new SystemSettings();

    @Override
    public Class<SystemSettingsRecord> getRecordType() {
        return SystemSettingsRecord.class;
    }

    // Set back to its column default after each change, so each change gets a new version.
    public final TableField<SystemSettingsRecord, UUID> VERSION = createField(DSL.name("version"), SQLDataType.UUID.nullable(false).defaultValue(DSL.field(DSL.raw("gen_random_uuid()"), SQLDataType.UUID)), this, "");

    /**
     * Minimum and maximum password lengths are plain integers; nothing in this table model keeps
     * the minimum at or below the maximum, so any such check happens outside this class.
     */
    public final TableField<SystemSettingsRecord, Integer> MIN_PWD_LEN = createField(DSL.name("min_pwd_len"), SQLDataType.INTEGER.nullable(false), this, "");

    public final TableField<SystemSettingsRecord, Integer> MAX_PWD_LEN = createField(DSL.name("max_pwd_len"), SQLDataType.INTEGER.nullable(false), this, "");

    /**
     * Stored as the timezone_offset enum and mapped by literal, so only the offsets listed in
     * TimezoneOffset can be held.
     */
    public final TableField<SystemSettingsRecord, TimezoneOffset> UI_TIMEZONE = createField(DSL.name("ui_timezone"), SQLDataType.VARCHAR.nullable(false).asEnumDataType(TimezoneOffset.class), this, "");

    /**
     * Six threshold columns follow, a warning and a critical level for each resource, each a
     * required double precision value.
     */
    public final TableField<SystemSettingsRecord, Double> CPU_WARNING = createField(DSL.name("cpu_warning"), SQLDataType.DOUBLE.nullable(false), this, "");

    public final TableField<SystemSettingsRecord, Double> CPU_CRITICAL = createField(DSL.name("cpu_critical"), SQLDataType.DOUBLE.nullable(false), this, "");

    public final TableField<SystemSettingsRecord, Double> RAM_WARNING = createField(DSL.name("ram_warning"), SQLDataType.DOUBLE.nullable(false), this, "");

    public final TableField<SystemSettingsRecord, Double> RAM_CRITICAL = createField(DSL.name("ram_critical"), SQLDataType.DOUBLE.nullable(false), this, "");

    public final TableField<SystemSettingsRecord, Double> DISK_WARNING = createField(DSL.name("disk_warning"), SQLDataType.DOUBLE.nullable(false), this, "");

    public final TableField<SystemSettingsRecord, Double> DISK_CRITICAL = createField(DSL.name("disk_critical"), SQLDataType.DOUBLE.nullable(false), this, "");

    /**
     * An SQL interval read as jOOQ's YearToSecond, which carries both a year-month part and a
     * day-second part; a value such as 30 minutes lives in the day-second part.
     */
    public final TableField<SystemSettingsRecord, YearToSecond> ACTION_TIMEOUT = createField(DSL.name("action_timeout"), SQLDataType.INTERVAL.nullable(false), this, "");

    /**
     * The bare name gets its schema from getSchema, so queries address adpgc.system_settings.
     */
    public SystemSettings() {
        super(DSL.name("system_settings"));
    }

    // Adpgc.ADPGC may not exist yet when this table's static instance is made, so the schema is
    // looked up when asked for rather than passed to the constructor.
    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public UniqueKey<SystemSettingsRecord> getPrimaryKey() {
        return Keys.SYSTEM_SETTINGS_PKEY;
    }
}
