/*
 * Converts cluster data between the database record, the API models and their enums. toCluster and
 * toClusterDetails copy the same record fields, and they translate type and status through the
 * protected enum helpers. toClusterDetails also attaches the available actions. The public map
 * overloads turn API enum values into database enums and action kinds into API action types. Each
 * switch-based translation here matches constants by name, passes null through as null, and throws
 * IllegalArgumentException for a constant that has no case.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.api.model.Cluster;
import io.arenadata.adpgc.core.api.model.ClusterActionType;
import io.arenadata.adpgc.core.api.model.ClusterDetails;
import io.arenadata.adpgc.core.model.enums.ClusterStatus;
import io.arenadata.adpgc.core.model.enums.ClusterType;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;

import java.util.List;
import java.util.Map;

public class ClusterMapperImpl implements ClusterMapper {

    @Override
    public Cluster toCluster(ClusterRecord clusterRecord) {
        // A null record yields null, not an empty Cluster.
        if ( clusterRecord == null ) {
            return null;
        }

        Cluster cluster = new Cluster();

        // The message is derived from the record's services-to-upgrade value through a map
        // overload that accepts that value's type.
        cluster.setMessage( map( clusterRecord.getServicesToUpgrade() ) );
        cluster.setId( clusterRecord.getId() );
        cluster.setName( clusterRecord.getName() );
        cluster.setType( clusterTypeToClusterType( clusterRecord.getType() ) );
        cluster.setStatus( clusterStatusToClusterStatus( clusterRecord.getStatus() ) );
        cluster.setPgMinorVersion( clusterRecord.getPgMinorVersion() );
        cluster.setBundleVersion( clusterRecord.getBundleVersion() );

        return cluster;
    }

    @Override
    public ClusterType map(io.arenadata.adpgc.core.api.model.ClusterType clusterType) {
        if ( clusterType == null ) {
            return null;
        }

        ClusterType modelType;

        switch ( clusterType ) {
            case EE: modelType = ClusterType.EE;
            break;
            case EE_1C: modelType = ClusterType.EE_1C;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + clusterType );
        }

        return modelType;
    }

    @Override
    public ClusterStatus map(io.arenadata.adpgc.core.api.model.ClusterStatus clusterStatus) {
        if ( clusterStatus == null ) {
            return null;
        }

        ClusterStatus modelStatus;

        switch ( clusterStatus ) {
            case UP: modelStatus = ClusterStatus.UP;
            break;
            case DOWN: modelStatus = ClusterStatus.DOWN;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + clusterStatus );
        }

        return modelStatus;
    }

    @Override
    public ClusterDetails toClusterDetails(ClusterRecord clusterRecord, Map<ActionKind.Type, List<ActionKind>> availableActions) {
        // Null comes back only when both inputs are null. A null record with a non-null action map
        // still yields details that hold just the actions, with every cluster field left unset.
        if ( clusterRecord == null && availableActions == null) {
            return null;
        }

        ClusterDetails clusterDetails = new ClusterDetails();

        // These copies mirror toCluster field for field, so a field added there needs the same
        // line here to keep both views consistent.
        if (clusterRecord != null) {
            clusterDetails.setMessage( map( clusterRecord.getServicesToUpgrade() ) );
            clusterDetails.setId( clusterRecord.getId() );
            clusterDetails.setName( clusterRecord.getName() );
            clusterDetails.setType( clusterTypeToClusterType( clusterRecord.getType() ) );
            clusterDetails.setStatus( clusterStatusToClusterStatus( clusterRecord.getStatus() ) );
            clusterDetails.setPgMinorVersion( clusterRecord.getPgMinorVersion() );
            clusterDetails.setBundleVersion( clusterRecord.getBundleVersion() );
        }
        // The actions are set whether or not the record exists, through the map overload for the
        // action-kind map.
        clusterDetails.setAvailableActions(map(availableActions));

        return clusterDetails;
    }

    @Override
    public ClusterActionType map(ActionKind.Type actionType){
        if ( actionType == null ) {
            return null;
        }

        ClusterActionType clusterActionType;

        switch (actionType){
            case TOPOLOGY: clusterActionType = ClusterActionType.TOPOLOGY;
                break;
            case ADBM: clusterActionType = ClusterActionType.ADBM;
                break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + actionType);
        }

        return clusterActionType;
    }

    /**
     * Database-to-API direction of the type mapping. Both record conversions use it, so Cluster
     * and ClusterDetails report the same type.
     */
    protected io.arenadata.adpgc.core.api.model.ClusterType clusterTypeToClusterType(ClusterType clusterType) {
        if ( clusterType == null ) {
            return null;
        }

        io.arenadata.adpgc.core.api.model.ClusterType apiType;

        switch ( clusterType ) {
            case EE: apiType = io.arenadata.adpgc.core.api.model.ClusterType.EE;
            break;
            case EE_1C: apiType = io.arenadata.adpgc.core.api.model.ClusterType.EE_1C;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + clusterType );
        }

        return apiType;
    }

    /**
     * Database-to-API direction of the status mapping, shared by both record conversions.
     */
    protected io.arenadata.adpgc.core.api.model.ClusterStatus clusterStatusToClusterStatus(ClusterStatus clusterStatus) {
        if ( clusterStatus == null ) {
            return null;
        }

        io.arenadata.adpgc.core.api.model.ClusterStatus apiStatus;

        switch ( clusterStatus ) {
            case UP: apiStatus = io.arenadata.adpgc.core.api.model.ClusterStatus.UP;
            break;
            case DOWN: apiStatus = io.arenadata.adpgc.core.api.model.ClusterStatus.DOWN;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + clusterStatus );
        }

        return apiStatus;
    }
}
