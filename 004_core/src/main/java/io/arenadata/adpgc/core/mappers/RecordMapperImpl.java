/*
 * Builds a new ClusterRecord from a cluster creation request. Id, name, PostgreSQL minor version
 * and bundle version are copied directly, and the type is translated from the API enum to the
 * database enum. Status and every other record field are left unset.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.core.api.model.PostClusterRequest;
import io.arenadata.adpgc.core.model.enums.ClusterType;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;

public class RecordMapperImpl implements RecordMapper {

    @Override
    public ClusterRecord map(PostClusterRequest postClusterRequest) {
        // A null request yields a null record.
        if ( postClusterRequest == null ) {
            return null;
        }

        ClusterRecord clusterRecord = new ClusterRecord();

        clusterRecord.setId( postClusterRequest.getId() );
        clusterRecord.setName( postClusterRequest.getName() );
        clusterRecord.setType( clusterTypeToClusterType( postClusterRequest.getType() ) );
        clusterRecord.setPgMinorVersion( postClusterRequest.getPgMinorVersion() );
        clusterRecord.setBundleVersion( postClusterRequest.getBundleVersion() );

        return clusterRecord;
    }

    /**
     * Translates the API type to the database type by constant name. EE and EE_1C are handled,
     * null stays null, and any other constant throws IllegalArgumentException.
     */
    protected ClusterType clusterTypeToClusterType(io.arenadata.adpgc.core.api.model.ClusterType clusterType) {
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
}
