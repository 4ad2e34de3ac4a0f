/*
 * Converts between the database's zone-less local times and offset times, in both directions
 * through the system default zone.
 */
package io.arenadata.adpgc.core.mappers;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * The database keeps local times of the system zone (the zone of the application clock); the
 * API carries them with their offset.
 */
@Mapper
public interface CommonMapper {
    CommonMapper INSTANCE = Mappers.getMapper(CommonMapper.class);

    default OffsetDateTime map(LocalDateTime value) {
        return value == null ? null : value.atZone(ZoneId.systemDefault()).toOffsetDateTime();
    }

    default LocalDateTime map(OffsetDateTime value) {
        // The instant is converted, not the wall clock, so 10:00+00:00 with the system zone at
        // +03:00 is stored as 13:00.
        return value == null ? null : value.atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime();
    }
}
