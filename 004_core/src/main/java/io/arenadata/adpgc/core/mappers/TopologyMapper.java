/*
 * Converts topology data from the gRPC common messages into the API topology models. Roles and
 * sync states are value-mapped, and unknown or unrecognized source constants collapse to UNKNOWN
 * or null respectively. Member conversion copies only the basic fields and leaves five targets
 * unset. The lag thresholds come from the Patroni section of the global config.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.core.api.model.InstanceRole;
import io.arenadata.adpgc.core.api.model.InstanceSyncState;
import io.arenadata.adpgc.core.api.model.TopologyLagThresholds;
import io.arenadata.adpgc.core.api.model.TopologyMember;
import io.arenadata.adpgc.core.api.model.TopologyMemberMetrics;
import io.arenadata.adpgc.grpc.common.Common;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingConstants;
import org.mapstruct.Mappings;
import org.mapstruct.ValueMapping;
import org.mapstruct.ValueMappings;
import org.mapstruct.factory.Mappers;

@Mapper
public interface TopologyMapper {
    TopologyMapper INSTANCE = Mappers.getMapper(TopologyMapper.class);

    /**
     * Both the explicit unknown role and the protobuf UNRECOGNIZED value become UNKNOWN, so an
     * unexpected role from the wire never causes a failure.
     */
    @ValueMappings({
            @ValueMapping(target = "UNKNOWN", source = "TOPOLOGY_MEMBER_ROLE_UNKNOWN"),
            @ValueMapping(target = "UNKNOWN", source = "UNRECOGNIZED")
    })
    InstanceRole toInstanceRole(Common.TopologyMemberRole role);

    /**
     * Unknown or unrecognized sync states become null instead of a placeholder value.
     */
    @ValueMappings({
            @ValueMapping(target = MappingConstants.NULL, source = "SYNC_STATE_UNKNOWN"),
            @ValueMapping(target = MappingConstants.NULL, source = "UNRECOGNIZED")
    })
    InstanceSyncState toInstanceSyncState(Common.SyncState state);

    /**
     * generalState, metrics, childMembers, delay and syncState are not filled by this conversion
     * and stay null on the returned member.
     */
    @Mappings({
            @Mapping(target = "generalState", ignore = true),
            @Mapping(target = "metrics", ignore = true),
            @Mapping(target = "childMembers", ignore = true),
            @Mapping(target = "delay", ignore = true),
            @Mapping(target = "syncState", ignore = true)
    })
    TopologyMember toTopologyMember(Common.TopologyMember instance);

    TopologyMemberMetrics toMetrics(Common.InstanceMetrics source);

    /**
     * The warning threshold is fixed at 0. The critical threshold is Patroni's maximum lag on
     * failover. A null config yields null.
     */
    default TopologyLagThresholds toLagThresholds(Common.GetGlobalConfigResponse config){
        if (config == null) return null;
        Common.PatroniConfig patroniConf = config.getPatroniConfiguration();
        var result = new TopologyLagThresholds();
        result.setWarning(0L);
        result.setCritical(patroniConf.getMaximumLagOnFailover());
        return result;
    }
}
