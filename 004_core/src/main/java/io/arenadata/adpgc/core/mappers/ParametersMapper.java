/*
 * Converts a PostgreSQL parameter message into either a value-plus-unit string or a Duration. Both
 * conversions read the config value together with the unit's time unit. INSTANCE is obtained
 * through Mappers.getMapper, which looks up the implementing class by the interface name plus the
 * Impl suffix.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.grpc.common.Common;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Optional;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface ParametersMapper {
    ParametersMapper INSTANCE = Mappers.getMapper(ParametersMapper.class);

    /**
     * Concatenates the value with the unit name. For example, "30" with unit s gives "30s". The
     * result is never empty.
     */
    default Optional<String> toString(Common.PostgreSqlParam value) {
        return Optional.of(value.getConfigValue() + value.getUnit().getTimeUnit().name());
    }

    default Optional<Duration> toDuration(Common.PostgreSqlParam param) {
        // Long.parseLong throws NumberFormatException when the config value is not a whole number,
        // for example "1.5".
        long value = Long.parseLong(param.getConfigValue());
        var timeUnit = param.getUnit().getTimeUnit();
        // This switch expression has no default, so it must list every time-unit constant; a new
        // constant fails compilation until it gets a case. For example, "5" with min gives a
        // five-minute Duration, while UNRECOGNIZED gives Optional.empty().
        ChronoUnit unit = switch (timeUnit) {
            case ms -> ChronoUnit.MILLIS;
            case min -> ChronoUnit.MINUTES;
            case h -> ChronoUnit.HOURS;
            case d -> ChronoUnit.DAYS;
            case s -> ChronoUnit.SECONDS;
            case us -> ChronoUnit.MICROS;
            case UNRECOGNIZED -> null;
        };
        return unit == null ? Optional.empty() :
                Optional.of(Duration.of(value, unit));
    }

}
