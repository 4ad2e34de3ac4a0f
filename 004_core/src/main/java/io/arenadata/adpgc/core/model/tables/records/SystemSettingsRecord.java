/*
 * Holds the settings row as a typed jOOQ record of eleven slots. The named setters and getters
 * read and write each slot by index, and the Record11 methods (fieldN, componentN, valueN and
 * values) reach the same slots by position, numbered one higher than the index. The record is
 * keyed by the version UUID. Under jOOQ's default settings, changing the version slot makes store
 * insert a new row rather than update the old one.
 */
package io.arenadata.adpgc.core.model.tables.records;

import io.arenadata.adpgc.core.model.enums.TimezoneOffset;
import io.arenadata.adpgc.core.model.tables.SystemSettings;

import java.util.UUID;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;
import org.jooq.types.YearToSecond;

/**
 * The settings row. The raw casts in key(), fieldsRow() and valuesRow() narrow the base class's
 * untyped results, and the annotation silences their warnings.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class SystemSettingsRecord extends UpdatableRecordImpl<SystemSettingsRecord> implements
        Record11<UUID, Integer, Integer, TimezoneOffset, Double, Double, Double, Double, Double, Double, YearToSecond> {

    private static final long serialVersionUID = 1L;

    // Indexes 0 to 10 follow the column order of SystemSettings.SYSTEM_SETTINGS and the Record11
    // type parameters.
    // The version is the primary key; the column default gives a new one after each change.
    public void setVersion(UUID value) {
        set(0, value);
    }

    public UUID getVersion() {
        return (UUID) get(0);
    }

    // Slots hold boxed types, so a getter returns null when its slot was never set or fetched,
    // even though every column is declared NOT NULL.
    public void setMinPwdLen(Integer value) {
        set(1, value);
    }

    public Integer getMinPwdLen() {
        return (Integer) get(1);
    }

    public void setMaxPwdLen(Integer value) {
        set(2, value);
    }

    public Integer getMaxPwdLen() {
        return (Integer) get(2);
    }

    // The slot holds the enum constant; its literal is what reaches the database.
    public void setUiTimezone(TimezoneOffset value) {
        set(3, value);
    }

    // getLiteral on the returned constant gives text such as UTC+03:00.
    public TimezoneOffset getUiTimezone() {
        return (TimezoneOffset) get(3);
    }

    // Thresholds are percentages; each warning value stays below its critical value.
    public void setCpuWarning(Double value) {
        set(4, value);
    }

    public Double getCpuWarning() {
        return (Double) get(4);
    }

    public void setCpuCritical(Double value) {
        set(5, value);
    }

    public Double getCpuCritical() {
        return (Double) get(5);
    }

    public void setRamWarning(Double value) {
        set(6, value);
    }

    public Double getRamWarning() {
        return (Double) get(6);
    }

    public void setRamCritical(Double value) {
        set(7, value);
    }

    public Double getRamCritical() {
        return (Double) get(7);
    }

    public void setDiskWarning(Double value) {
        set(8, value);
    }

    public Double getDiskWarning() {
        return (Double) get(8);
    }

    public void setDiskCritical(Double value) {
        set(9, value);
    }

    // Each of the six threshold getters returns a boxed Double; unboxing a null into a double
    // throws.
    public Double getDiskCritical() {
        return (Double) get(9);
    }

    // An interval column, read back with YearToSecond.toDuration().
    public void setActionTimeout(YearToSecond value) {
        set(10, value);
    }

    public YearToSecond getActionTimeout() {
        return (YearToSecond) get(10);
    }

    // The key is the version alone, so store, refresh and delete find the row by the version this
    // record holds.
    @Override
    public Record1<UUID> key() {
        return (Record1) super.key();
    }

    // fieldsRow and valuesRow give the eleven column definitions and current values in slot order;
    // the raw casts change only the static type.
    @Override
    public Row11<UUID, Integer, Integer, TimezoneOffset, Double, Double, Double, Double, Double, Double, YearToSecond> fieldsRow() {
        return (Row11) super.fieldsRow();
    }

    @Override
    public Row11<UUID, Integer, Integer, TimezoneOffset, Double, Double, Double, Double, Double, Double, YearToSecond> valuesRow() {
        return (Row11) super.valuesRow();
    }

    // field1 to field11 return the columns of the static SYSTEM_SETTINGS instance in slot order;
    // fieldN matches index N-1, so field5 is cpu_warning at index 4.
    public Field<UUID> field1() {
        return SystemSettings.SYSTEM_SETTINGS.VERSION;
    }

    public Field<Integer> field2() {
        return SystemSettings.SYSTEM_SETTINGS.MIN_PWD_LEN;
    }

    public Field<Integer> field3() {
        return SystemSettings.SYSTEM_SETTINGS.MAX_PWD_LEN;
    }

    public Field<TimezoneOffset> field4() {
        return SystemSettings.SYSTEM_SETTINGS.UI_TIMEZONE;
    }

    public Field<Double> field5() {
        return SystemSettings.SYSTEM_SETTINGS.CPU_WARNING;
    }

    public Field<Double> field6() {
        return SystemSettings.SYSTEM_SETTINGS.CPU_CRITICAL;
    }

    public Field<Double> field7() {
        return SystemSettings.SYSTEM_SETTINGS.RAM_WARNING;
    }

    public Field<Double> field8() {
        return SystemSettings.SYSTEM_SETTINGS.RAM_CRITICAL;
    }

    public Field<Double> field9() {
        return SystemSettings.SYSTEM_SETTINGS.DISK_WARNING;
    }

    public Field<Double> field10() {
        return SystemSettings.SYSTEM_SETTINGS.DISK_CRITICAL;
    }

    public Field<YearToSecond> field11() {
        return SystemSettings.SYSTEM_SETTINGS.ACTION_TIMEOUT;
    }

    // componentN returns the same value as valueN and the named getter; component1 is the version
    // and component11 the action timeout.
    @Override
    public UUID component1() {
        return getVersion();
    }

    @Override
    public Integer component2() {
        return getMinPwdLen();
    }

    @Override
    public Integer component3() {
        return getMaxPwdLen();
    }

    // component4 gives the enum constant, not its literal.
    @Override
    public TimezoneOffset component4() {
        return getUiTimezone();
    }

    @Override
    public Double component5() {
        return getCpuWarning();
    }

    @Override
    public Double component6() {
        return getCpuCritical();
    }

    @Override
    public Double component7() {
        return getRamWarning();
    }

    @Override
    public Double component8() {
        return getRamCritical();
    }

    @Override
    public Double component9() {
        return getDiskWarning();
    }

    @Override
    public Double component10() {
        return getDiskCritical();
    }

    @Override
    public YearToSecond component11() {
        return getActionTimeout();
    }

    // The valueN getters repeat the named getters by position, so code that walks a Record11
    // generically sees the same values.
    @Override
    public UUID value1() {
        return getVersion();
    }

    @Override
    public Integer value2() {
        return getMinPwdLen();
    }

    @Override
    public Integer value3() {
        return getMaxPwdLen();
    }

    @Override
    public TimezoneOffset value4() {
        return getUiTimezone();
    }

    @Override
    public Double value5() {
        return getCpuWarning();
    }

    @Override
    public Double value6() {
        return getCpuCritical();
    }

    @Override
    public Double value7() {
        return getRamWarning();
    }

    @Override
    public Double value8() {
        return getRamCritical();
    }

    @Override
    public Double value9() {
        return getDiskWarning();
    }

    @Override
    public Double value10() {
        return getDiskCritical();
    }

    @Override
    public YearToSecond value11() {
        return getActionTimeout();
    }

    // Each valueN setter writes through the named setter and returns this so calls chain; setting
    // value1 changes the primary key slot.
    @Override
    public SystemSettingsRecord value1(UUID value) {
        setVersion(value);
        return this;
    }

    @Override
    public SystemSettingsRecord value2(Integer value) {
        setMinPwdLen(value);
        return this;
    }

    @Override
    public SystemSettingsRecord value3(Integer value) {
        setMaxPwdLen(value);
        return this;
    }

    @Override
    public SystemSettingsRecord value4(TimezoneOffset value) {
        setUiTimezone(value);
        return this;
    }

    // value5 to value10 write the warning and critical pairs in the order cpu, ram, disk; passing
    // them in another order stores each value in the wrong column.
    @Override
    public SystemSettingsRecord value5(Double value) {
        setCpuWarning(value);
        return this;
    }

    @Override
    public SystemSettingsRecord value6(Double value) {
        setCpuCritical(value);
        return this;
    }

    @Override
    public SystemSettingsRecord value7(Double value) {
        setRamWarning(value);
        return this;
    }

    @Override
    public SystemSettingsRecord value8(Double value) {
        setRamCritical(value);
        return this;
    }

    @Override
    public SystemSettingsRecord value9(Double value) {
        setDiskWarning(value);
        return this;
    }

    @Override
    public SystemSettingsRecord value10(Double value) {
        setDiskCritical(value);
        return this;
    }

    // value11 takes the timeout as a YearToSecond, not a Duration.
    @Override
    public SystemSettingsRecord value11(YearToSecond value) {
        setActionTimeout(value);
        return this;
    }

    @Override
    public SystemSettingsRecord values(UUID value1, Integer value2, Integer value3,
                                       TimezoneOffset value4, Double value5, Double value6,
                                       Double value7, Double value8, Double value9, Double value10,
                                       YearToSecond value11) {
        // Sets all eleven slots in slot order through the one-value setters; each set marks its
        // slot as changed, null values included, so a later store writes every column.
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
        return this;
    }

    // The empty record is bound to the table, with every slot null and unchanged until it is set
    // or fetched.
    public SystemSettingsRecord() {
        super(SystemSettings.SYSTEM_SETTINGS);
    }

    public SystemSettingsRecord(UUID version, Integer minPwdLen, Integer maxPwdLen,
                                TimezoneOffset uiTimezone, Double cpuWarning, Double cpuCritical,
                                Double ramWarning, Double ramCritical, Double diskWarning,
                                Double diskCritical, YearToSecond actionTimeout) {
        // Passing the table to the base class first sizes the record to the table's eleven columns
        // before any setter runs.
        super(SystemSettings.SYSTEM_SETTINGS);

        // The arguments go to slots 0 to 10 in column order, so a caller passing them by position
        // must follow the table's order: version first, action timeout last.
        setVersion(version);
        setMinPwdLen(minPwdLen);
        setMaxPwdLen(maxPwdLen);
        setUiTimezone(uiTimezone);
        setCpuWarning(cpuWarning);
        setCpuCritical(cpuCritical);
        setRamWarning(ramWarning);
        setRamCritical(ramCritical);
        setDiskWarning(diskWarning);
        setDiskCritical(diskCritical);
        setActionTimeout(actionTimeout);
        // Fields left null are not marked as changed, so an insert leaves them to the database
        // defaults.
        resetChangedOnNotNull();
    }
}
