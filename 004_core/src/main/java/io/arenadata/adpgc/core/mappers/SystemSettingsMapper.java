/*
 * Maps a system settings record plus an ADBM-enabled flag to the API SystemSettings, and converts
 * timezone values between the database and API enums. The declared map method copies the plain
 * fields. It then runs the two AfterMapping hooks, which fill in the two targets the method is
 * told to ignore: the nested metrics thresholds and the action timeout text. The timezone
 * overloads bridge the two enums through their shared literal strings.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.core.api.model.SystemSettings;
import io.arenadata.adpgc.core.api.model.SystemSettingsBaseMetricsThresholds;
import io.arenadata.adpgc.core.api.model.SystemSettingsBaseMetricsThresholdsCpu;
import io.arenadata.adpgc.core.api.model.SystemSettingsBaseMetricsThresholdsDisk;
import io.arenadata.adpgc.core.api.model.SystemSettingsBaseMetricsThresholdsRam;
import io.arenadata.adpgc.core.api.model.UiTimezoneEnum;
import io.arenadata.adpgc.core.model.enums.TimezoneOffset;
import io.arenadata.adpgc.core.model.tables.records.SystemSettingsRecord;

import org.mapstruct.AfterMapping;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper
public interface SystemSettingsMapper {
    SystemSettingsMapper INSTANCE = Mappers.getMapper(SystemSettingsMapper.class);

    /**
     * These two targets have no direct source property of the same shape, so automatic mapping
     * skips them and the AfterMapping hooks below set them.
     */
    @Mappings({
        @Mapping(target = "metricsThresholds", ignore = true),
        @Mapping(target = "actionTimeout", ignore = true)
    })
    SystemSettings map(SystemSettingsRecord systemSettingsRecord, boolean isAdbmEnabled);

    /**
     * Groups six flat record columns into the nested threshold object: a warning and a critical
     * value each for cpu, disk and ram. A null source leaves the result untouched.
     */
    @AfterMapping
    default void setMetricsThresholds(@MappingTarget SystemSettings result, SystemSettingsRecord source) {
        if (source == null) return;
        result.setMetricsThresholds(
                new SystemSettingsBaseMetricsThresholds()
                        .cpu(new SystemSettingsBaseMetricsThresholdsCpu()
                                .warning(source.getCpuWarning())
                                .critical(source.getCpuCritical()))
                        .disk(new SystemSettingsBaseMetricsThresholdsDisk()
                                .warning(source.getDiskWarning())
                                .critical(source.getDiskCritical()))
                        .ram(new SystemSettingsBaseMetricsThresholdsRam()
                                .warning(source.getRamWarning())
                                .critical(source.getRamCritical()))
        );
    }

    /**
     * Converts the stored timeout to a duration and stores its string form. A non-null source must
     * carry a non-null action timeout, because the value is dereferenced without a check.
     */
    @AfterMapping
    default void setActionTimeout(@MappingTarget SystemSettings result, SystemSettingsRecord source) {
        if (source == null) return;
        result.setActionTimeout(source.getActionTimeout().toDuration().toString());
    }


    /**
     * Works only when the database literal equals a value string known to UiTimezoneEnum, because
     * the match is made on that text.
     */
    default UiTimezoneEnum map(TimezoneOffset value) {
        if (value == null) {
            return null;
        }
        return UiTimezoneEnum.fromValue(value.getLiteral());
    }

    /**
     * Reverse lookup by the API value string; null input yields null.
     */
    default TimezoneOffset map(UiTimezoneEnum value) {
        if (value == null) {
            return null;
        }
        return TimezoneOffset.lookupLiteral(value.getValue());
    }
}
