/*
 * Reads and edits the single row of application-wide settings in the SYSTEM_SETTINGS table.
 * getSettings maps that row, together with the adbm enabled flag, into the API model and caches
 * the result. updateSettings locks the row and applies only the request fields that are present.
 * It then validates the merged values, stores them and clears the whole cache so the next read
 * reloads. The private validators throw IllegalArgumentException, which ends the transaction
 * before anything is stored.
 */
package io.arenadata.adpgc.core.service;

import io.arenadata.adpgc.core.adbm.AdbmConfigProperties;
import io.arenadata.adpgc.core.api.model.EditSystemSettingsRequest;
import io.arenadata.adpgc.core.api.model.SystemSettings;
import io.arenadata.adpgc.core.exception.ResourceNotFoundException;
import io.arenadata.adpgc.core.mappers.SystemSettingsMapper;
import io.arenadata.adpgc.core.model.tables.records.SystemSettingsRecord;

import java.time.Duration;
import java.time.format.DateTimeParseException;

import lombok.RequiredArgsConstructor;

import org.jooq.DSLContext;
import org.jooq.impl.DSL;
import org.jooq.types.YearToSecond;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

import static io.arenadata.adpgc.core.model.tables.SystemSettings.SYSTEM_SETTINGS;
import static org.apache.commons.lang3.time.DurationFormatUtils.formatDurationWords;

@Service
@RequiredArgsConstructor
public class SystemSettingsService {

    /**
     * Both bounds are inclusive, so getAndValidateActionTimeout accepts exactly 60 seconds and
     * exactly 7 days.
     */
    private static final Duration ACTION_TIMEOUT_MIN = Duration.parse("PT60S"); // 60s

    private static final Duration ACTION_TIMEOUT_MAX = Duration.parse("P7D"); // 7d

    private final DSLContext dsl;
    private final AdbmConfigProperties adbmConfigProperties;
    private final SystemSettingsMapper mapper = SystemSettingsMapper.INSTANCE;

    /**
     * With no parameters the cache holds one entry, which stays until updateSettings evicts it.
     */
    @Cacheable("systemSettingsCache")
    public SystemSettings getSettings() {
        // jOOQ's fetchOne returns null for an empty table and throws if the table holds more than
        // one row.
        final SystemSettingsRecord settings = dsl.selectFrom(SYSTEM_SETTINGS)
                .fetchOne();
        return mapper.map(settings, adbmConfigProperties.isEnabled());
    }

    /**
     * Eviction runs only after the method returns normally, so a request rejected by validation
     * leaves the cached settings in place.
     */
    @CacheEvict(value = "systemSettingsCache", allEntries = true)
    public void updateSettings(final EditSystemSettingsRequest settings) {
        dsl.transaction(configuration -> {
            // FOR UPDATE locks the row until the transaction ends, so concurrent edits apply one
            // after another and each validates against the values the previous one committed.
            SystemSettingsRecord settingsRecord = dsl.selectFrom(SYSTEM_SETTINGS).forUpdate().fetchOne();
            if (settingsRecord == null) {
                throw new ResourceNotFoundException("System settings record was not found");
            }
            // If every request field is null this stays false, and nothing is written.
            boolean changed = false;

            if (settings.getMinPwdLen() != null) {
                settingsRecord.setMinPwdLen(settings.getMinPwdLen());
                changed = true;
            }
            if (settings.getMaxPwdLen() != null) {
                settingsRecord.setMaxPwdLen(settings.getMaxPwdLen());
                changed = true;
            }
            // The check runs on the merged record, not on the request, so a partial edit is
            // checked against stored values. With stored min 8 and max 16, a request carrying only
            // maxPwdLen 6 fails because 8 > 6. Equal lengths pass.
            validatePwdLength(settingsRecord.getMinPwdLen(), settingsRecord.getMaxPwdLen());

            if (settings.getUiTimezone() != null) {
                settingsRecord.setUiTimezone(mapper.map(settings.getUiTimezone()));
                changed = true;
            }

            var thresholds = settings.getMetricsThresholds();
            if (thresholds != null) {
                var cpu = thresholds.getCpu();
                if (cpu != null) {
                    if (cpu.getWarning() != null) {
                        settingsRecord.setCpuWarning(cpu.getWarning());
                        changed = true;
                    }
                    if (cpu.getCritical() != null) {
                        settingsRecord.setCpuCritical(cpu.getCritical());
                        changed = true;
                    }
                    // This is checked only when the cpu block is present. Warning must be strictly
                    // below critical, so warning 80 against a stored critical of 80 is rejected.
                    validateThresholds("cpu", settingsRecord.getCpuWarning(), settingsRecord.getCpuCritical());
                }

                var ram = thresholds.getRam();
                if (ram != null) {
                    if (ram.getWarning() != null) {
                        settingsRecord.setRamWarning(ram.getWarning());
                        changed = true;
                    }
                    if (ram.getCritical() != null) {
                        settingsRecord.setRamCritical(ram.getCritical());
                        changed = true;
                    }
                    validateThresholds("ram", settingsRecord.getRamWarning(), settingsRecord.getRamCritical());
                }

                var disk = thresholds.getDisk();
                if (disk != null) {
                    if (disk.getWarning() != null) {
                        settingsRecord.setDiskWarning(disk.getWarning());
                        changed = true;
                    }
                    if (disk.getCritical() != null) {
                        settingsRecord.setDiskCritical(disk.getCritical());
                        changed = true;
                    }
                    validateThresholds("disk", settingsRecord.getDiskWarning(), settingsRecord.getDiskCritical());
                }
            }

            // An ISO-8601 duration string such as PT10M is parsed and range-checked before it is
            // set on the record.
            String actionTimeout = settings.getActionTimeout();
            if (actionTimeout != null) {
                settingsRecord.setActionTimeout(getAndValidateActionTimeout(actionTimeout));
                changed = true;
            }

            // jOOQ's store writes only the changed columns, and the version reset runs in the same
            // transaction, so both commit or neither does.
            if (changed) {
                settingsRecord.store();
                // set the record version to its column default
                dsl.update(SYSTEM_SETTINGS).set(SYSTEM_SETTINGS.VERSION, DSL.defaultValue(SYSTEM_SETTINGS.VERSION))
                        .execute();
            }
        });
    }

    private void validateThresholds(String metricType, double warningThreshold, double criticalThreshold) {
        if (warningThreshold >= criticalThreshold) {
            throw new IllegalArgumentException(("Metric type: [%s]: Warning threshold value [%s] " +
                    "must be less than critical threshold value [%s]")
                    .formatted(metricType, warningThreshold, criticalThreshold));
        }
    }

    private void validatePwdLength(int minPwdLen, int maxPwdLen) {
        if (minPwdLen > maxPwdLen) {
            throw new IllegalArgumentException(("Minimum length of user password [%d] " +
                    "has to be equal or less than maximum length [%d]").formatted(minPwdLen, maxPwdLen));
        }
    }

    /**
     * Turns ISO-8601 text into a jOOQ YearToSecond interval for the record, after checking that it
     * lies between 60 seconds and 7 days.
     */
    private YearToSecond getAndValidateActionTimeout(String actionTimeout) {
        try {
            final Duration timeout = Duration.parse(actionTimeout);
            // Subtracting and then testing isNegative gives inclusive bounds. PT59S minus the
            // minimum is -1s and is rejected, while P7D minus the maximum is zero and passes.
            if (timeout.minus(ACTION_TIMEOUT_MIN).isNegative()
                    || ACTION_TIMEOUT_MAX.minus(timeout).isNegative()) {
                // This exception is thrown inside the try but is not a DateTimeParseException, so
                // it passes through the catch unchanged. formatDurationWords renders all three
                // durations in words.
                throw new IllegalArgumentException(
                        "Action timeout [%s] must be greater than or equal to %s and less than or equal to %s".formatted(
                                formatDurationWords(timeout.toMillis(), true, true),
                                formatDurationWords(ACTION_TIMEOUT_MIN.toMillis(), true, true),
                                formatDurationWords(ACTION_TIMEOUT_MAX.toMillis(), true, true)
                        ));
            }
            return YearToSecond.valueOf(timeout);
        } catch (DateTimeParseException e) {
            throw new IllegalArgumentException("Invalid actionTimeout value: [%s]. %s".formatted(actionTimeout, e.getMessage()));
        }
    }

}
