/*
 * MapStruct mapper between stored action records and enums and the API action models, and between
 * the gRPC, common and stored action statuses. MapStruct generates the abstract methods, as in
 * ActionMapperImpl. The default methods hold the hand-written conversions. Start and update times
 * go through CommonMapper.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.api.model.ClusterAction;
import io.arenadata.adpgc.core.api.model.ClusterActionDetails;
import io.arenadata.adpgc.core.api.model.ClusterActionStatus;
import io.arenadata.adpgc.core.api.model.ClusterActionType;
import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.enums.ActionType;
import io.arenadata.adpgc.core.model.enums.ClusterLockType;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.grpc.common.Common;

import org.jooq.JSONB;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

@Mapper(uses = {CommonMapper.class})
public interface ActionMapper {
    ActionMapper INSTANCE = Mappers.getMapper(ActionMapper.class);

    ClusterAction toDto(ActionRecord actionRecord);

    ActionType map(ClusterActionType value);

    ActionStatus map(ClusterActionStatus value);

    ActionType map(ActionKind.Type type);

    // childActions is never set by this mapping and stays empty for the caller to fill.
    @Mapping(target = "childActions", ignore = true)
    ClusterActionDetails toActionDetails(ActionRecord actionRecord);

    // Returns the JSON text of a stored JSONB value, or null for null.
    default String map(JSONB value) {
        return value == null ? null : value.toString();
    }

    // Both the unknown status and the protobuf UNRECOGNIZED value map to UNKNOWN; null gives null.
    default ActionStatus map(Common.ActionStatus status) {
        if (status == null) {
            return null;
        }
        return switch (status) {
            case ACTION_STATUS_UNKNOWN, UNRECOGNIZED -> ActionStatus.UNKNOWN;
            case ACTION_INITIATED -> ActionStatus.INITIATED;
            case ACTION_RUNNING -> ActionStatus.RUNNING;
            case ACTION_FAILED -> ActionStatus.FAILED;
            case ACTION_DONE -> ActionStatus.DONE;
        };
    }

    // This method has no null check, so a null status makes the switch throw NullPointerException.
    // Stored UNKNOWN becomes STATUS_UNKNOWN.
    default io.arenadata.adpgc.common.ActionStatus toCommonActionStatus(ActionStatus status) {
        return switch (status) {
            case RUNNING -> io.arenadata.adpgc.common.ActionStatus.RUNNING;
            case DONE -> io.arenadata.adpgc.common.ActionStatus.DONE;
            case FAILED -> io.arenadata.adpgc.common.ActionStatus.FAILED;
            case INITIATED -> io.arenadata.adpgc.common.ActionStatus.INITIATED;
            case UNKNOWN -> io.arenadata.adpgc.common.ActionStatus.STATUS_UNKNOWN;
        };
    }

    // Every action type currently takes an EXEC_COMMON lock. The switch has no default, so a new
    // ActionKind.Type does not compile until it is listed here.
    default ClusterLockType toLockType(ActionKind actionKind) {
        return switch (actionKind.getActionType()) {
            case TOPOLOGY, ADBM -> ClusterLockType.EXEC_COMMON;
        };
    }

    ActionStatus toActionStatus(ClusterActionStatus actionStatus);
}
