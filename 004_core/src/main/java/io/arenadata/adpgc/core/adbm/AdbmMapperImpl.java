/*
 * Implements AdbmMapper's abstract conversions field by field. It uses the interface's default
 * methods for epoch-millisecond times and statuses, and CommonMapper for the local times kept in
 * ActionRecord. Inbound conversions build the core's API views of actions, restores, schedules and
 * storages from backup manager data. Outbound ones build the restore, schedule and storage
 * requests sent to it. Lists are copied into new ArrayLists, so later changes to a source list do
 * not reach the result, but the elements themselves are shared. Conversions by constant name use
 * valueOf and throw IllegalArgumentException when the target enum lacks that name.
 */
package io.arenadata.adpgc.core.adbm;

import io.arenadata.adpgc.adbm.model.Action;
import io.arenadata.adpgc.adbm.model.BackupStorageType;
import io.arenadata.adpgc.adbm.model.RestoreRequestAdpg;
import io.arenadata.adpgc.adbm.model.RestoreRow;
import io.arenadata.adpgc.adbm.model.RestoreStatus;
import io.arenadata.adpgc.adbm.model.S3KeyType;
import io.arenadata.adpgc.adbm.model.S3StorageRequest;
import io.arenadata.adpgc.adbm.model.S3UriType;
import io.arenadata.adpgc.adbm.model.UpdateS3StorageRequest;
import io.arenadata.adpgc.core.adbm.api.model.BackupStorage;
import io.arenadata.adpgc.core.adbm.api.model.BackupStorageDetails;
import io.arenadata.adpgc.core.adbm.api.model.BackupStorageStatus;
import io.arenadata.adpgc.core.adbm.api.model.ClusterAction;
import io.arenadata.adpgc.core.adbm.api.model.ClusterActionStatus;
import io.arenadata.adpgc.core.adbm.api.model.ClusterActionType;
import io.arenadata.adpgc.core.adbm.api.model.CreateBackupStorageRequest;
import io.arenadata.adpgc.core.adbm.api.model.CreateRestoreRequest;
import io.arenadata.adpgc.core.adbm.api.model.CreateSchedule;
import io.arenadata.adpgc.core.adbm.api.model.NewS3StorageOps;
import io.arenadata.adpgc.core.adbm.api.model.Restore;
import io.arenadata.adpgc.core.adbm.api.model.RestoreAdditionalOptions;
import io.arenadata.adpgc.core.adbm.api.model.RestoreDetails;
import io.arenadata.adpgc.core.adbm.api.model.RestoreTargetBackup;
import io.arenadata.adpgc.core.adbm.api.model.RestoreTargetType;
import io.arenadata.adpgc.core.adbm.api.model.RestoreType;
import io.arenadata.adpgc.core.adbm.api.model.S3Storage;
import io.arenadata.adpgc.core.adbm.api.model.S3StorageKeyType;
import io.arenadata.adpgc.core.adbm.api.model.S3StorageOps;
import io.arenadata.adpgc.core.adbm.api.model.S3StorageUriType;
import io.arenadata.adpgc.core.adbm.api.model.Schedule;
import io.arenadata.adpgc.core.adbm.api.model.UpdateBackupStorageRequest;
import io.arenadata.adpgc.core.api.model.AdbmClusterData;
import io.arenadata.adpgc.core.api.model.ClusterActionDetails;
import io.arenadata.adpgc.core.mappers.CommonMapper;
import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Every conversion returns null for null input. Enums of the two sides are matched by constant
 * name, except the restore type (TABLE is PARTIAL here) and the statuses (INIT is INITIATED here).
 */
public class AdbmMapperImpl implements AdbmMapper {

    /**
     * Converts the record's LocalDateTime values, which are system-zone local times, into offset
     * times.
     */
    private final CommonMapper commonMapper = CommonMapper.INSTANCE;

    @Override
    public ClusterAction toClusterAction(ActionRecord actionRecord) {
        if ( actionRecord == null ) {
            return null;
        }

        ClusterAction clusterAction = new ClusterAction();

        clusterAction.setId( actionRecord.getId() );
        clusterAction.setName( actionRecord.getName() );
        // The record's database enums are converted to the API's enums by constant name.
        clusterAction.setType( actionRecord.getType() == null ? null : ClusterActionType.valueOf( actionRecord.getType().name() ) );
        // The database ActionStatus includes UNKNOWN. The API's ClusterActionStatus has that
        // constant too, as the switch in map(ClusterActionStatus) shows, so every stored status
        // converts.
        clusterAction.setStatus( actionRecord.getStatus() == null ? null : ClusterActionStatus.valueOf( actionRecord.getStatus().name() ) );
        clusterAction.setUsername( actionRecord.getUsername() );
        clusterAction.setHostname( actionRecord.getHostname() );
        // A stored local time is read in the system zone, so a stored 12:00 with the zone at
        // +03:00 is sent as 12:00+03:00.
        clusterAction.setStartTime( commonMapper.map( actionRecord.getStartTime() ) );
        clusterAction.setUpdateTime( commonMapper.map( actionRecord.getUpdateTime() ) );

        return clusterAction;
    }

    @Override
    public AdbmClusterData toAdbmClusterData(io.arenadata.adpgc.adbm.model.ClusterAction clusterAction) {
        if ( clusterAction == null ) {
            return null;
        }

        AdbmClusterData adbmClusterData = new AdbmClusterData();

        adbmClusterData.setId( clusterAction.getId() );
        // The status is carried as the string from getValue rather than as an enum, so
        // AdbmClusterData needs no matching constant.
        adbmClusterData.setStatus( clusterAction.getStatus() == null ? null : clusterAction.getStatus().getValue() );
        adbmClusterData.setCurrentActionId( clusterAction.getCurrentActionId() );
        adbmClusterData.setCurrentActionName( clusterAction.getCurrentActionName() );
        adbmClusterData.setBackupConfigId( clusterAction.getBackupConfigId() );

        return adbmClusterData;
    }

    @Override
    public ClusterActionDetails toActionDetails(Action action) {
        if ( action == null ) {
            return null;
        }

        ClusterActionDetails clusterActionDetails = new ClusterActionDetails();

        // Id and username come from the nested action data, and both stay null when it is absent.
        if ( action.getActionData() != null ) {
            clusterActionDetails.setId( action.getActionData().getId() );
            clusterActionDetails.setUsername( action.getActionData().getUsername() );
        }
        // Every action from the backup manager is shown with type ADBM, whatever its kind.
        clusterActionDetails.setType( io.arenadata.adpgc.core.api.model.ClusterActionType.ADBM );
        // The client status goes first through the core's database ActionStatus and then to the
        // API status by name. INIT becomes INITIATED and then INITIATED, and a null status stays
        // null at both steps.
        ActionStatus status = map( action.getStatus() );
        clusterActionDetails.setStatus( status == null ? null : io.arenadata.adpgc.core.api.model.ClusterActionStatus.valueOf( status.name() ) );
        clusterActionDetails.setStartTime( map( action.getStartTime() ) );
        // A null end time gives a null updateTime, because map(Long) returns null for null.
        clusterActionDetails.setUpdateTime( map( action.getEndTime() ) );
        // The generated model starts with an empty list, which is not the backup manager's.
        clusterActionDetails.setChildActions( null );

        return clusterActionDetails;
    }

    @Override
    public void copy(ClusterActionDetails source, ClusterActionDetails target) {
        // A null source leaves the target unchanged. The target must be non-null whenever the
        // source has any non-null property, or the first setter call throws NullPointerException.
        if ( source == null ) {
            return;
        }

        // Only non-null properties overwrite, so details from the backup manager can be laid over
        // local ones without erasing fields the source lacks. It also means a property can never
        // be cleared to null this way.
        if ( source.getId() != null ) {
            target.setId( source.getId() );
        }
        if ( source.getParentId() != null ) {
            target.setParentId( source.getParentId() );
        }
        if ( source.getName() != null ) {
            target.setName( source.getName() );
        }
        if ( source.getType() != null ) {
            target.setType( source.getType() );
        }
        if ( source.getStatus() != null ) {
            target.setStatus( source.getStatus() );
        }
        if ( source.getUsername() != null ) {
            target.setUsername( source.getUsername() );
        }
        if ( source.getHostname() != null ) {
            target.setHostname( source.getHostname() );
        }
        if ( source.getStartTime() != null ) {
            target.setStartTime( source.getStartTime() );
        }
        if ( source.getUpdateTime() != null ) {
            target.setUpdateTime( source.getUpdateTime() );
        }
        if ( source.getRequest() != null ) {
            target.setRequest( source.getRequest() );
        }
        if ( source.getResult() != null ) {
            target.setResult( source.getResult() );
        }
        if ( source.getChildActions() != null ) {
            // The child list is copied into a new ArrayList, so adding to the target's children
            // leaves the source's list untouched.
            target.setChildActions( new ArrayList<>( source.getChildActions() ) );
        }
    }

    @Override
    public RestoreRequestAdpg map(CreateRestoreRequest request, RestoreTargetBackup restoreTarget) {
        // Each part is optional. With only a target, the restore options stay unset; with only a
        // request, no restore target is sent.
        if ( request == null && restoreTarget == null ) {
            return null;
        }

        RestoreRequestAdpg restoreRequestAdpg = new RestoreRequestAdpg();

        if ( restoreTarget != null ) {
            // The target type is always BACKUP_NAME, and only the backup name is taken from
            // RestoreTargetBackup.
            restoreRequestAdpg.setRestoreTarget( new io.arenadata.adpgc.adbm.model.RestoreTarget()
                    .targetType( io.arenadata.adpgc.adbm.model.RestoreTargetType.BACKUP_NAME )
                    .backupName( restoreTarget.getBackupName() ) );
        }
        if ( request != null ) {
            // A null database list is left unset rather than replaced with an empty list.
            if ( request.getRestoredDatabases() != null ) {
                restoreRequestAdpg.setRestoredDatabases( new ArrayList<>( request.getRestoredDatabases() ) );
            }
            // The flags and the process count are copied as given, nulls included.
            restoreRequestAdpg.setIsDelta( request.getIsDelta() );
            restoreRequestAdpg.setIsForce( request.getIsForce() );
            restoreRequestAdpg.setProcessMax( request.getProcessMax() );
            restoreRequestAdpg.setIsRetry( request.getIsRetry() );
        }

        return restoreRequestAdpg;
    }

    @Override
    public RestoreDetails map(RestoreRow restoreRow) {
        if ( restoreRow == null ) {
            return null;
        }

        RestoreDetails restoreDetails = new RestoreDetails();

        restoreDetails.setId( restoreRow.getId() );
        restoreDetails.setName( restoreRow.getName() );
        // TABLE restores appear here as PARTIAL, through restoreTypeToRestoreType.
        restoreDetails.setType( restoreTypeToRestoreType( restoreRow.getType() ) );
        restoreDetails.setTargetType( restoreTargetToRestoreTargetType( restoreRow.getRestoreTarget() ) );
        restoreDetails.setStatus( restoreStatusToClusterActionStatus( restoreRow.getStatus() ) );
        restoreDetails.setUsername( restoreRow.getUsername() );
        restoreDetails.setStartTime( map( restoreRow.getStartTime() ) );
        restoreDetails.setUpdateTime( map( restoreRow.getEndTime() ) );
        // The options object is always created, even when every option is null, so restore details
        // never carry a null additionalOptions.
        RestoreAdditionalOptions additionalOptions = new RestoreAdditionalOptions();
        // The row's database list is copied, so the result does not share it.
        additionalOptions.setRestoredDatabases( restoreRow.getDatabases() == null ? null : new ArrayList<>( restoreRow.getDatabases() ) );
        additionalOptions.setIsDelta( restoreRow.getIsDelta() );
        additionalOptions.setIsForce( restoreRow.getIsForce() );
        additionalOptions.setIsRetry( restoreRow.getIsRetry() );
        additionalOptions.setProcessMax( restoreRow.getProcessMax() );
        restoreDetails.setAdditionalOptions( additionalOptions );

        return restoreDetails;
    }

    @Override
    public List<Restore> mapRestoreRows(List<RestoreRow> restoreRows) {
        if ( restoreRows == null ) {
            return null;
        }

        // The list is sized to the input. A null element gives a null entry, because
        // restoreRowToRestore returns null for it.
        List<Restore> list = new ArrayList<>( restoreRows.size() );
        for ( RestoreRow restoreRow : restoreRows ) {
            list.add( restoreRowToRestore( restoreRow ) );
        }

        return list;
    }

    @Override
    public Schedule map(io.arenadata.adpgc.adbm.model.Schedule schedule) {
        if ( schedule == null ) {
            return null;
        }

        Schedule result = new Schedule();

        result.setBackupDiffCron( schedule.getBackupDiffCron() );
        result.setBackupFullCron( schedule.getBackupFullCron() );
        result.setBackupIncrCron( schedule.getBackupIncrCron() );
        result.setRestorePointCron( schedule.getRestorePointCron() );
        result.setCleanupCron( schedule.getCleanupCron() );
        // The epoch-millisecond update time becomes a system-zone offset time through map(Long).
        result.setUpdateTime( map( schedule.getUpdateTime() ) );

        return result;
    }

    /**
     * Every cron is sent, an absent one as null, so the schedule is replaced as a whole.
     */
    @Override
    public io.arenadata.adpgc.adbm.model.CreateSchedule map(CreateSchedule createSchedule) {
        if ( createSchedule == null ) {
            return null;
        }

        // Each fluent setter returns the same request object, so the chain builds and returns a
        // single instance.
        return new io.arenadata.adpgc.adbm.model.CreateSchedule()
                .backupDiffCron( createSchedule.getBackupDiffCron() )
                .backupFullCron( createSchedule.getBackupFullCron() )
                .backupIncrCron( createSchedule.getBackupIncrCron() )
                .restorePointCron( createSchedule.getRestorePointCron() )
                .cleanupCron( createSchedule.getCleanupCron() );
    }

    @Override
    public List<BackupStorage> mapStorages(List<io.arenadata.adpgc.adbm.model.BackupStorage> storages) {
        if ( storages == null ) {
            return null;
        }

        // Each storage goes through backupStorageToBackupStorage, and a null element stays null in
        // the result.
        List<BackupStorage> list = new ArrayList<>( storages.size() );
        for ( io.arenadata.adpgc.adbm.model.BackupStorage storage : storages ) {
            list.add( backupStorageToBackupStorage( storage ) );
        }

        return list;
    }

    @Override
    public BackupStorageDetails map(io.arenadata.adpgc.adbm.model.BackupStorageDetails storage) {
        if ( storage == null ) {
            return null;
        }

        BackupStorageDetails backupStorageDetails = new BackupStorageDetails();

        backupStorageDetails.setBackupStorageId( storage.getBackupStorageId() );
        backupStorageDetails.setName( storage.getName() );
        // Only the S3 settings are carried into the details, and a storage without them gets a
        // null s3.
        backupStorageDetails.setS3( s3StorageToS3Storage( storage.getS3() ) );

        return backupStorageDetails;
    }

    /**
     * The core creates S3 storages only.
     */
    @Override
    public io.arenadata.adpgc.adbm.model.CreateBackupStorageRequest map(CreateBackupStorageRequest request) {
        if ( request == null ) {
            return null;
        }

        io.arenadata.adpgc.adbm.model.CreateBackupStorageRequest result = new io.arenadata.adpgc.adbm.model.CreateBackupStorageRequest();

        result.setName( request.getName() );
        // The type is fixed to S3 whatever the request holds, matching the S3-only options set
        // next.
        result.setType( BackupStorageType.S3 );
        result.setS3( newS3StorageOpsToS3StorageRequest( request.getS3() ) );

        return result;
    }

    @Override
    public io.arenadata.adpgc.adbm.model.UpdateBackupStorageRequest map(UpdateBackupStorageRequest request) {
        if ( request == null ) {
            return null;
        }

        io.arenadata.adpgc.adbm.model.UpdateBackupStorageRequest result = new io.arenadata.adpgc.adbm.model.UpdateBackupStorageRequest();

        result.setName( request.getName() );
        // An update sets no type, only the name and the S3 options.
        result.setS3( s3StorageOpsToUpdateS3StorageRequest( request.getS3() ) );

        return result;
    }

    /**
     * Same fields as map(RestoreRow) but without the additional options, for list entries.
     */
    protected Restore restoreRowToRestore(RestoreRow restoreRow) {
        if ( restoreRow == null ) {
            return null;
        }

        Restore restore = new Restore();

        restore.setId( restoreRow.getId() );
        restore.setName( restoreRow.getName() );
        restore.setType( restoreTypeToRestoreType( restoreRow.getType() ) );
        restore.setTargetType( restoreTargetToRestoreTargetType( restoreRow.getRestoreTarget() ) );
        restore.setStatus( restoreStatusToClusterActionStatus( restoreRow.getStatus() ) );
        restore.setUsername( restoreRow.getUsername() );
        restore.setStartTime( map( restoreRow.getStartTime() ) );
        restore.setUpdateTime( map( restoreRow.getEndTime() ) );

        return restore;
    }

    /**
     * The switch over the client's two restore types is exhaustive. FULL keeps its name and TABLE
     * becomes PARTIAL.
     */
    protected RestoreType restoreTypeToRestoreType(io.arenadata.adpgc.adbm.model.RestoreType restoreType) {
        if ( restoreType == null ) {
            return null;
        }

        return switch ( restoreType ) {
            case FULL -> RestoreType.FULL;
            case TABLE -> RestoreType.PARTIAL;
        };
    }

    protected RestoreTargetType restoreTargetToRestoreTargetType(io.arenadata.adpgc.adbm.model.RestoreTarget restoreTarget) {
        // A missing target and a target without a type both give null. Otherwise the type is
        // matched by name, and valueOf throws if the API enum lacks it.
        if ( restoreTarget == null || restoreTarget.getTargetType() == null ) {
            return null;
        }

        return RestoreTargetType.valueOf( restoreTarget.getTargetType().name() );
    }

    /**
     * Same mapping as map(ActionStatus), but into the API status, so the API's UNKNOWN is never
     * produced.
     */
    protected ClusterActionStatus restoreStatusToClusterActionStatus(RestoreStatus restoreStatus) {
        if ( restoreStatus == null ) {
            return null;
        }

        return switch ( restoreStatus ) {
            case INIT -> ClusterActionStatus.INITIATED;
            case RUNNING -> ClusterActionStatus.RUNNING;
            case DONE -> ClusterActionStatus.DONE;
            case FAILED -> ClusterActionStatus.FAILED;
        };
    }

    protected BackupStorage backupStorageToBackupStorage(io.arenadata.adpgc.adbm.model.BackupStorage storage) {
        if ( storage == null ) {
            return null;
        }

        BackupStorage backupStorage = new BackupStorage();

        backupStorage.setBackupStorageId( storage.getBackupStorageId() );
        backupStorage.setName( storage.getName() );
        // The status is matched by name, the same rule that map(BackupStorageStatus) applies in
        // the other direction.
        backupStorage.setStatus( storage.getStatus() == null ? null : BackupStorageStatus.valueOf( storage.getStatus().name() ) );
        backupStorage.setUpdateTime( map( storage.getUpdateTime() ) );

        return backupStorage;
    }

    /**
     * The details carry no key, key secret or certificate contents. Only location, key and URI
     * types, the CA file, TLS and chunk settings are set.
     */
    protected S3Storage s3StorageToS3Storage(io.arenadata.adpgc.adbm.model.S3Storage s3Storage) {
        if ( s3Storage == null ) {
            return null;
        }

        S3Storage result = new S3Storage();

        result.setBucket( s3Storage.getBucket() );
        result.setEndpoint( s3Storage.getEndpoint() );
        result.setRegion( s3Storage.getRegion() );
        // Key and URI types are matched by constant name between the two enums, and an unknown
        // name throws IllegalArgumentException.
        result.setKeyType( s3Storage.getKeyType() == null ? null : S3StorageKeyType.valueOf( s3Storage.getKeyType().name() ) );
        result.setUriType( s3Storage.getUriType() == null ? null : S3StorageUriType.valueOf( s3Storage.getUriType().name() ) );
        result.setCaFile( s3Storage.getCaFile() );
        result.setIsTlsVerificationRequired( s3Storage.getIsTlsVerificationRequired() );
        result.setUploadChunkSize( s3Storage.getUploadChunkSize() );

        return result;
    }

    /**
     * Used for creation. Every option, including keys and encryption settings, is copied as given,
     * nulls included.
     */
    protected S3StorageRequest newS3StorageOpsToS3StorageRequest(NewS3StorageOps ops) {
        if ( ops == null ) {
            return null;
        }

        S3StorageRequest result = new S3StorageRequest();

        result.setBucket( ops.getBucket() );
        result.setEndpoint( ops.getEndpoint() );
        result.setRegion( ops.getRegion() );
        result.setKeyType( ops.getKeyType() == null ? null : S3KeyType.valueOf( ops.getKeyType().name() ) );
        result.setKey( ops.getKey() );
        result.setKeySecret( ops.getKeySecret() );
        result.setCaFile( ops.getCaFile() );
        result.setCaCertificate( ops.getCaCertificate() );
        result.setUriType( ops.getUriType() == null ? null : S3UriType.valueOf( ops.getUriType().name() ) );
        result.setUploadChunkSize( ops.getUploadChunkSize() );
        result.setIsTlsVerificationRequired( ops.getIsTlsVerificationRequired() );
        result.setKmsKeyId( ops.getKmsKeyId() );
        result.setSseCustomerKey( ops.getSseCustomerKey() );
        result.setBucketSize( ops.getBucketSize() );

        return result;
    }

    /**
     * The encryption keys are sent only when given, so an update without them keeps them.
     */
    protected UpdateS3StorageRequest s3StorageOpsToUpdateS3StorageRequest(S3StorageOps ops) {
        if ( ops == null ) {
            return null;
        }

        UpdateS3StorageRequest result = new UpdateS3StorageRequest();

        result.setBucket( ops.getBucket() );
        result.setEndpoint( ops.getEndpoint() );
        result.setRegion( ops.getRegion() );
        // The key, the key secret and the CA settings are assigned on every update, even when
        // null.
        result.setKeyType( ops.getKeyType() == null ? null : S3KeyType.valueOf( ops.getKeyType().name() ) );
        result.setKey( ops.getKey() );
        result.setKeySecret( ops.getKeySecret() );
        result.setCaFile( ops.getCaFile() );
        result.setCaCertificate( ops.getCaCertificate() );
        result.setUriType( ops.getUriType() == null ? null : S3UriType.valueOf( ops.getUriType().name() ) );
        result.setUploadChunkSize( ops.getUploadChunkSize() );
        result.setIsTlsVerificationRequired( ops.getIsTlsVerificationRequired() );
        if ( ops.getKmsKeyId() != null ) {
            result.setKmsKeyId( ops.getKmsKeyId() );
        }
        if ( ops.getSseCustomerKey() != null ) {
            result.setSseCustomerKey( ops.getSseCustomerKey() );
        }
        // Bucket size is assigned even when null, unlike the two encryption keys above.
        result.setBucketSize( ops.getBucketSize() );

        return result;
    }
}
