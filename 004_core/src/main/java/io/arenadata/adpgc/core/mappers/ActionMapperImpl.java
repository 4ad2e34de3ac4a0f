/*
 * Implements ActionMapper's abstract methods as field-by-field copies and enum switches. Each
 * method returns null for null input. Each enum switch throws IllegalArgumentException for a
 * constant it does not list, so a constant added on either side without a matching case fails at
 * run time, not compile time. Both record-to-DTO methods use two protected helpers for type and
 * status and the shared CommonMapper for times. The interface's default methods, such as the JSONB
 * and gRPC status conversions, are inherited unchanged.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.api.model.ClusterAction;
import io.arenadata.adpgc.core.api.model.ClusterActionDetails;
import io.arenadata.adpgc.core.api.model.ClusterActionStatus;
import io.arenadata.adpgc.core.api.model.ClusterActionType;
import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.enums.ActionType;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;

public class ActionMapperImpl implements ActionMapper {

    /**
     * Static CommonMapper instance rather than an injected bean; it converts start and update
     * times.
     */
    private final CommonMapper commonMapper = CommonMapper.INSTANCE;

    /**
     * Copies an action's summary fields; unlike toActionDetails, it leaves out the parent id,
     * request and result.
     */
    @Override
    public ClusterAction toDto(ActionRecord actionRecord) {
        if ( actionRecord == null ) {
            return null;
        }

        ClusterAction clusterAction = new ClusterAction();

        clusterAction.setId( actionRecord.getId() );
        clusterAction.setName( actionRecord.getName() );
        // Type and status go through the protected helpers below, which match constant names, e.g.
        // stored RUNNING becomes API RUNNING.
        clusterAction.setType( actionTypeToClusterActionType( actionRecord.getType() ) );
        clusterAction.setStatus( actionStatusToClusterActionStatus( actionRecord.getStatus() ) );
        clusterAction.setUsername( actionRecord.getUsername() );
        clusterAction.setHostname( actionRecord.getHostname() );
        clusterAction.setStartTime( commonMapper.map( actionRecord.getStartTime() ) );
        clusterAction.setUpdateTime( commonMapper.map( actionRecord.getUpdateTime() ) );

        return clusterAction;
    }

    /**
     * API-to-stored action type by matching constant name; TOPOLOGY and ADBM are the only listed
     * cases.
     */
    @Override
    public ActionType map(ClusterActionType value) {
        if ( value == null ) {
            return null;
        }

        ActionType actionType;

        switch ( value ) {
            case TOPOLOGY: actionType = ActionType.TOPOLOGY;
            break;
            case ADBM: actionType = ActionType.ADBM;
            break;
            // Reached by any ClusterActionType constant other than the two listed.
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + value );
        }

        return actionType;
    }

    /**
     * Same name-for-name status mapping as toActionStatus below; both are implemented because the
     * interface declares both.
     */
    @Override
    public ActionStatus map(ClusterActionStatus value) {
        if ( value == null ) {
            return null;
        }

        ActionStatus actionStatus;

        switch ( value ) {
            case RUNNING: actionStatus = ActionStatus.RUNNING;
            break;
            case DONE: actionStatus = ActionStatus.DONE;
            break;
            case FAILED: actionStatus = ActionStatus.FAILED;
            break;
            case INITIATED: actionStatus = ActionStatus.INITIATED;
            break;
            case UNKNOWN: actionStatus = ActionStatus.UNKNOWN;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + value );
        }

        return actionStatus;
    }

    /**
     * ActionKind.Type to stored type by constant name, e.g. ADBM to ADBM; any other constant
     * throws.
     */
    @Override
    public ActionType map(ActionKind.Type type) {
        if ( type == null ) {
            return null;
        }

        ActionType actionType;

        switch ( type ) {
            case TOPOLOGY: actionType = ActionType.TOPOLOGY;
            break;
            case ADBM: actionType = ActionType.ADBM;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + type );
        }

        return actionType;
    }

    /**
     * Full view of an action: the summary fields plus parent id, request and result. childActions
     * is left unset, as the interface mapping ignores it.
     */
    @Override
    public ClusterActionDetails toActionDetails(ActionRecord actionRecord) {
        if ( actionRecord == null ) {
            return null;
        }

        ClusterActionDetails clusterActionDetails = new ClusterActionDetails();

        clusterActionDetails.setId( actionRecord.getId() );
        clusterActionDetails.setParentId( actionRecord.getParentId() );
        clusterActionDetails.setName( actionRecord.getName() );
        clusterActionDetails.setType( actionTypeToClusterActionType( actionRecord.getType() ) );
        clusterActionDetails.setStatus( actionStatusToClusterActionStatus( actionRecord.getStatus() ) );
        clusterActionDetails.setUsername( actionRecord.getUsername() );
        clusterActionDetails.setHostname( actionRecord.getHostname() );
        clusterActionDetails.setStartTime( commonMapper.map( actionRecord.getStartTime() ) );
        clusterActionDetails.setUpdateTime( commonMapper.map( actionRecord.getUpdateTime() ) );
        // Request and result go through the interface's default map overload for their type; for
        // JSONB that gives the JSON text, or null for null.
        clusterActionDetails.setRequest( map( actionRecord.getRequest() ) );
        clusterActionDetails.setResult( map( actionRecord.getResult() ) );

        return clusterActionDetails;
    }

    @Override
    public ActionStatus toActionStatus(ClusterActionStatus actionStatus) {
        if ( actionStatus == null ) {
            return null;
        }

        ActionStatus status;

        switch ( actionStatus ) {
            case RUNNING: status = ActionStatus.RUNNING;
            break;
            case DONE: status = ActionStatus.DONE;
            break;
            case FAILED: status = ActionStatus.FAILED;
            break;
            case INITIATED: status = ActionStatus.INITIATED;
            break;
            case UNKNOWN: status = ActionStatus.UNKNOWN;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + actionStatus );
        }

        return status;
    }

    /**
     * Stored-to-API type conversion shared by toDto and toActionDetails.
     */
    protected ClusterActionType actionTypeToClusterActionType(ActionType actionType) {
        if ( actionType == null ) {
            return null;
        }

        ClusterActionType clusterActionType;

        switch ( actionType ) {
            case TOPOLOGY: clusterActionType = ClusterActionType.TOPOLOGY;
            break;
            case ADBM: clusterActionType = ClusterActionType.ADBM;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + actionType );
        }

        return clusterActionType;
    }

    /**
     * Stored-to-API status conversion shared by toDto and toActionDetails. Here UNKNOWN stays
     * UNKNOWN, whereas toCommonActionStatus turns it into STATUS_UNKNOWN.
     */
    protected ClusterActionStatus actionStatusToClusterActionStatus(ActionStatus actionStatus) {
        if ( actionStatus == null ) {
            return null;
        }

        ClusterActionStatus clusterActionStatus;

        switch ( actionStatus ) {
            case RUNNING: clusterActionStatus = ClusterActionStatus.RUNNING;
            break;
            case DONE: clusterActionStatus = ClusterActionStatus.DONE;
            break;
            case FAILED: clusterActionStatus = ClusterActionStatus.FAILED;
            break;
            case INITIATED: clusterActionStatus = ClusterActionStatus.INITIATED;
            break;
            case UNKNOWN: clusterActionStatus = ClusterActionStatus.UNKNOWN;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + actionStatus );
        }

        return clusterActionStatus;
    }
}
