/*
 * Declares the conversions between the core's API and database models and the backup manager
 * client's models. AdbmMapperImpl implements the abstract methods. The default methods here
 * convert times, statuses, action kinds and storage statuses, and that implementation calls them
 * for fields of the matching types. Time conversions keep the instant and change only its form.
 * Status conversions are explicit switches because the two sides name the first state differently
 * (INIT and INITIATED).
 */
package io.arenadata.adpgc.core.adbm;

import io.arenadata.adpgc.adbm.model.Action;
import io.arenadata.adpgc.adbm.model.AvailableClusterAction;
import io.arenadata.adpgc.adbm.model.RestoreRequestAdpg;
import io.arenadata.adpgc.adbm.model.RestoreRow;
import io.arenadata.adpgc.adbm.model.RestoreStatus;
import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.adbm.api.model.BackupStorage;
import io.arenadata.adpgc.core.adbm.api.model.BackupStorageDetails;
import io.arenadata.adpgc.core.adbm.api.model.BackupStorageStatus;
import io.arenadata.adpgc.core.adbm.api.model.ClusterAction;
import io.arenadata.adpgc.core.adbm.api.model.ClusterActionStatus;
import io.arenadata.adpgc.core.adbm.api.model.CreateBackupStorageRequest;
import io.arenadata.adpgc.core.adbm.api.model.CreateRestoreRequest;
import io.arenadata.adpgc.core.adbm.api.model.CreateSchedule;
import io.arenadata.adpgc.core.adbm.api.model.Restore;
import io.arenadata.adpgc.core.adbm.api.model.RestoreDetails;
import io.arenadata.adpgc.core.adbm.api.model.RestoreTargetBackup;
import io.arenadata.adpgc.core.adbm.api.model.Schedule;
import io.arenadata.adpgc.core.adbm.api.model.UpdateBackupStorageRequest;
import io.arenadata.adpgc.core.api.model.AdbmClusterData;
import io.arenadata.adpgc.core.api.model.ClusterActionDetails;
import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Optional;

import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.mapstruct.factory.Mappers;

/**
 * Between the core's models and the backup manager client's. The backup manager's times are epoch
 * milliseconds; the core's carry the offset of the system zone, in which the database keeps local
 * times (CommonMapper).
 */
@Mapper
public interface AdbmMapper {
    /**
     * Mappers.getMapper loads AdbmMapperImpl by the interface name plus the Impl suffix and makes
     * one shared instance, which holds no state of its own beyond CommonMapper's instance.
     */
    AdbmMapper INSTANCE = Mappers.getMapper(AdbmMapper.class);

    ClusterAction toClusterAction(ActionRecord actionRecord);

    AdbmClusterData toAdbmClusterData(io.arenadata.adpgc.adbm.model.ClusterAction clusterAction);

    /**
     * The backup manager's action as the core shows an action of type ADBM; the name stays the
     * local one (it is not mapped), and updateTime is the action's end time.
     */
    ClusterActionDetails toActionDetails(Action action);

    /**
     * Copies the source's non-null properties onto the target.
     */
    void copy(ClusterActionDetails source, @MappingTarget ClusterActionDetails target);

    /**
     * Either argument may be null, and the result is null only when both are.
     */
    RestoreRequestAdpg map(CreateRestoreRequest request, RestoreTargetBackup restoreTarget);

    RestoreDetails map(RestoreRow restoreRow);

    List<Restore> mapRestoreRows(List<RestoreRow> restoreRows);

    Schedule map(io.arenadata.adpgc.adbm.model.Schedule schedule);

    io.arenadata.adpgc.adbm.model.CreateSchedule map(CreateSchedule createSchedule);

    List<BackupStorage> mapStorages(List<io.arenadata.adpgc.adbm.model.BackupStorage> storages);

    BackupStorageDetails map(io.arenadata.adpgc.adbm.model.BackupStorageDetails storage);

    io.arenadata.adpgc.adbm.model.CreateBackupStorageRequest map(CreateBackupStorageRequest request);

    io.arenadata.adpgc.adbm.model.UpdateBackupStorageRequest map(UpdateBackupStorageRequest request);

    /**
     * The constant is matched by name, so valueOf throws IllegalArgumentException if the client's
     * enum has no constant of the same name.
     */
    default io.arenadata.adpgc.adbm.model.BackupStorageStatus map(BackupStorageStatus status) {
        return status == null ? null : io.arenadata.adpgc.adbm.model.BackupStorageStatus.valueOf(status.name());
    }

    /**
     * The ADBM kinds of ActionKind carry the names of the backup manager's actions; the others
     * (RESTORE_TABLE) are not offered.
     */
    default Optional<ActionKind> toActionKind(AvailableClusterAction action) {
        // This switch over the enum has no default, so a null action throws NullPointerException.
        // A constant added to the client's enum stops this from compiling until it gets a case.
        return switch (action) {
            case BACKUP -> Optional.of(ActionKind.BACKUP);
            case RESTORE -> Optional.of(ActionKind.RESTORE);
            case CREATE_RESTORE_POINT -> Optional.of(ActionKind.CREATE_RESTORE_POINT);
            case VERIFY -> Optional.of(ActionKind.VERIFY);
            case CLEANUP -> Optional.of(ActionKind.CLEANUP);
            case DELETE_BACKUP -> Optional.of(ActionKind.DELETE_BACKUP);
            case APPLY_BACKUP_CONFIG -> Optional.of(ActionKind.APPLY_BACKUP_CONFIG);
            case RESTORE_TABLE -> Optional.empty();
        };
    }

    default OffsetDateTime map(Long epochMillis) {
        // The instant is kept and read in the system zone. For example, 3,600,000 ms, one hour
        // after the epoch, becomes 03:00 with offset +02:00 when the zone is at +02:00.
        return epochMillis == null ? null : Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toOffsetDateTime();
    }

    default Long map(OffsetDateTime value) {
        // The offset is dropped and the instant kept, so 10:00+02:00 and 08:00Z give the same
        // number. Any part below a millisecond is truncated.
        return value == null ? null : value.toInstant().toEpochMilli();
    }

    /**
     * The client's four statuses map one to one, and the core's UNKNOWN is never produced here.
     */
    default ActionStatus map(io.arenadata.adpgc.adbm.model.ActionStatus status) {
        if (status == null) {
            return null;
        }
        return switch (status) {
            case INIT -> ActionStatus.INITIATED;
            case RUNNING -> ActionStatus.RUNNING;
            case DONE -> ActionStatus.DONE;
            case FAILED -> ActionStatus.FAILED;
        };
    }

    /**
     * A restore's status as the backup manager filters it; UNKNOWN has no counterpart there.
     */
    default RestoreStatus map(ClusterActionStatus status) {
        if (status == null) {
            return null;
        }
        // UNKNOWN throws IllegalArgumentException, so a caller that passes it gets an error rather
        // than a null or a guessed status.
        return switch (status) {
            case INITIATED -> RestoreStatus.INIT;
            case RUNNING -> RestoreStatus.RUNNING;
            case DONE -> RestoreStatus.DONE;
            case FAILED -> RestoreStatus.FAILED;
            case UNKNOWN -> throw new IllegalArgumentException("Unsupported restore status: " + status);
        };
    }
}
