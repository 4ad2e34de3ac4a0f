/*
 * Implements the system settings mapping. It first copies the password length limits and the
 * timezone, then the ADBM flag. After that it calls the metrics-threshold and action-timeout hooks
 * on the same result object. A null record returns null before any of these steps.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.core.api.model.SystemSettings;
import io.arenadata.adpgc.core.model.tables.records.SystemSettingsRecord;

public class SystemSettingsMapperImpl implements SystemSettingsMapper {

    @Override
    public SystemSettings map(SystemSettingsRecord systemSettingsRecord, boolean isAdbmEnabled) {
        if ( systemSettingsRecord == null ) {
            return null;
        }

        SystemSettings systemSettings = new SystemSettings();

        if (systemSettingsRecord != null) {
            systemSettings.setMinPwdLen( systemSettingsRecord.getMinPwdLen() );
            systemSettings.setMaxPwdLen( systemSettingsRecord.getMaxPwdLen() );
            systemSettings.setUiTimezone( map( systemSettingsRecord.getUiTimezone() ) );
        }
        // The flag comes from the caller, not the record, so it is set regardless of record
        // contents.
        systemSettings.setIsAdbmEnabled(isAdbmEnabled);

        // The hooks run after the plain fields because they write into the already-built result
        // object.
        setMetricsThresholds( systemSettings, systemSettingsRecord );
        setActionTimeout( systemSettings, systemSettingsRecord );
        return systemSettings;
    }
}
