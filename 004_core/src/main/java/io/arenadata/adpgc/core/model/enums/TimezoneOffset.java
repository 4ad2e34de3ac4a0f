/*
 * Lists every UI time zone offset the settings can hold, as constants of the database enum
 * adpgc.timezone_offset, and turns incoming text into a constant through lookupLiteral.
 */
package io.arenadata.adpgc.core.model.enums;

import io.arenadata.adpgc.core.model.Adpgc;

import org.jooq.EnumType;
import org.jooq.Schema;

/**
 * The enum type <code>adpgc.timezone_offset</code>. The UI's time zone as an offset from UTC; the
 * literals are the values of the API's UiTimezoneEnum.
 */
public enum TimezoneOffset implements EnumType {

    /**
     * Constants run from west to east, so ordinal order is offset order; each name spells its
     * literal with MINUS or PLUS for the sign and underscores for the colon, as UTC_PLUS_05_45 for
     * UTC+05:45.
     */
    UTC_MINUS_12_00("UTC-12:00"),
    UTC_MINUS_11_00("UTC-11:00"),
    UTC_MINUS_10_00("UTC-10:00"),
    UTC_MINUS_09_30("UTC-09:30"),
    UTC_MINUS_09_00("UTC-09:00"),
    UTC_MINUS_08_00("UTC-08:00"),
    UTC_MINUS_07_00("UTC-07:00"),
    UTC_MINUS_06_00("UTC-06:00"),
    UTC_MINUS_05_00("UTC-05:00"),
    UTC_MINUS_04_00("UTC-04:00"),
    UTC_MINUS_03_30("UTC-03:30"),
    UTC_MINUS_03_00("UTC-03:00"),
    UTC_MINUS_02_00("UTC-02:00"),
    UTC_MINUS_01_00("UTC-01:00"),
    UTC_PLUS_00_00("UTC+00:00"),
    UTC_PLUS_01_00("UTC+01:00"),
    UTC_PLUS_02_00("UTC+02:00"),
    UTC_PLUS_03_00("UTC+03:00"),
    UTC_PLUS_03_30("UTC+03:30"),
    UTC_PLUS_04_00("UTC+04:00"),
    UTC_PLUS_04_30("UTC+04:30"),
    UTC_PLUS_05_00("UTC+05:00"),
    UTC_PLUS_05_30("UTC+05:30"),
    UTC_PLUS_05_45("UTC+05:45"),
    UTC_PLUS_06_00("UTC+06:00"),
    UTC_PLUS_06_30("UTC+06:30"),
    UTC_PLUS_07_00("UTC+07:00"),
    UTC_PLUS_08_00("UTC+08:00"),
    UTC_PLUS_08_45("UTC+08:45"),
    UTC_PLUS_09_00("UTC+09:00"),
    UTC_PLUS_09_30("UTC+09:30"),
    UTC_PLUS_10_00("UTC+10:00"),
    UTC_PLUS_10_30("UTC+10:30"),
    UTC_PLUS_11_00("UTC+11:00"),
    UTC_PLUS_12_00("UTC+12:00"),
    UTC_PLUS_12_45("UTC+12:45"),
    UTC_PLUS_13_00("UTC+13:00"),
    UTC_PLUS_14_00("UTC+14:00");

    private final String literal;

    TimezoneOffset(String literal) {
        this.literal = literal;
    }

    @Override
    public Schema getSchema() {
        return Adpgc.ADPGC;
    }

    @Override
    public String getName() {
        return "timezone_offset";
    }

    @Override
    public String getLiteral() {
        return literal;
    }

    /**
     * The constant whose literal is the given text, or null when none is.
     */
    public static TimezoneOffset lookupLiteral(String literal) {
        // Matches the text exactly against each literal: UTC+05:45 gives UTC_PLUS_05_45, while
        // UTC+5:45 or utc+05:45 gives null, so callers must handle a null result.
        return EnumType.lookupLiteral(TimezoneOffset.class, literal);
    }
}
