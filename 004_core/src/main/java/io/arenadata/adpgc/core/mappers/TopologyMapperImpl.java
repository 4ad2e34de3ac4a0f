/*
 * Implements the topology conversions. toTopologyMember copies name, host, lag, timeline and state
 * name, and it delegates the role to toInstanceRole and the tags to a map copy. toInstanceRole and
 * toInstanceSyncState translate constants by name. Unknown variants become UNKNOWN for roles and
 * null for sync states, and a null input gives null.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.core.api.model.InstanceRole;
import io.arenadata.adpgc.core.api.model.InstanceSyncState;
import io.arenadata.adpgc.core.api.model.TopologyMember;
import io.arenadata.adpgc.core.api.model.TopologyMemberMetrics;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.LinkedHashMap;
import java.util.Map;

public class TopologyMapperImpl implements TopologyMapper {

    @Override
    public InstanceRole toInstanceRole(Common.TopologyMemberRole role) {
        if ( role == null ) {
            return null;
        }

        InstanceRole instanceRole;

        // Two source constants share the UNKNOWN target. The default branch throws
        // IllegalArgumentException only for a role constant added without a case here.
        switch ( role ) {
            case TOPOLOGY_MEMBER_ROLE_UNKNOWN: instanceRole = InstanceRole.UNKNOWN;
            break;
            case UNRECOGNIZED: instanceRole = InstanceRole.UNKNOWN;
            break;
            case LEADER: instanceRole = InstanceRole.LEADER;
            break;
            case REPLICA: instanceRole = InstanceRole.REPLICA;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + role );
        }

        return instanceRole;
    }

    @Override
    public InstanceSyncState toInstanceSyncState(Common.SyncState state) {
        if ( state == null ) {
            return null;
        }

        InstanceSyncState instanceSyncState;

        // SYNC_STATE_UNKNOWN and UNRECOGNIZED give null, so callers see no sync state instead of
        // an error.
        switch ( state ) {
            case SYNC_STATE_UNKNOWN: instanceSyncState = null;
            break;
            case UNRECOGNIZED: instanceSyncState = null;
            break;
            case SYNC: instanceSyncState = InstanceSyncState.SYNC;
            break;
            case ASYNC: instanceSyncState = InstanceSyncState.ASYNC;
            break;
            default: throw new IllegalArgumentException( "Unexpected enum constant: " + state );
        }

        return instanceSyncState;
    }

    @Override
    public TopologyMember toTopologyMember(Common.TopologyMember instance) {
        if ( instance == null ) {
            return null;
        }

        TopologyMember member = new TopologyMember();

        member.setName( instance.getName() );
        member.setHost( instance.getHost() );
        member.setRole( toInstanceRole( instance.getRole() ) );
        member.setLag( instance.getLag() );
        // The state is stored as its enum constant name, so the API receives the source constant
        // spelling as a string.
        if ( instance.getState() != null ) {
            member.setState( instance.getState().name() );
        }
        member.setTimeline( instance.getTimeline() );
        // Tags are copied into a new map with Object values. Later changes to the returned map do
        // not touch the source message.
        member.setTags( stringStringMapToStringObjectMap( instance.getTags() ) );

        return member;
    }

    @Override
    public TopologyMemberMetrics toMetrics(Common.InstanceMetrics source) {
        if ( source == null ) {
            return null;
        }

        TopologyMemberMetrics topologyMemberMetrics = new TopologyMemberMetrics();

        topologyMemberMetrics.setCpu( source.getCpu() );
        topologyMemberMetrics.setRam( source.getRam() );
        topologyMemberMetrics.setDisk( source.getDisk() );

        return topologyMemberMetrics;
    }

    protected Map<String, Object> stringStringMapToStringObjectMap(Map<String, String> map) {
        if ( map == null ) {
            return null;
        }

        // The capacity is sized so that the copy does not rehash under the default 0.75 load
        // factor. For example, 12 entries give 12/.75+1 = 17, and 3 entries give 5, which is
        // raised to the minimum of 16. LinkedHashMap keeps the source iteration order.
        Map<String, Object> result = new LinkedHashMap<String, Object>( Math.max( (int) ( map.size() / .75f ) + 1, 16 ) );
        for ( Map.Entry<String, String> entry : map.entrySet() ) {
            result.put( entry.getKey(), entry.getValue() );
        }

        return result;
    }
}
