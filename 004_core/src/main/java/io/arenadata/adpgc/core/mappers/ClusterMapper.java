/*
 * MapStruct mapper from stored cluster records to the API cluster and cluster details models, plus
 * conversions from the API cluster type and status enums to the stored ones. The stored array of
 * components needing upgrade becomes the readable message field through the default
 * array-to-string method. Details also carry the available actions, grouped by action type into a
 * list of items.
 */
package io.arenadata.adpgc.core.mappers;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.api.model.AvailableActionsItem;
import io.arenadata.adpgc.core.api.model.Cluster;
import io.arenadata.adpgc.core.api.model.ClusterActionType;
import io.arenadata.adpgc.core.api.model.ClusterDetails;
import io.arenadata.adpgc.core.model.enums.ClusterComponent;
import io.arenadata.adpgc.core.model.enums.ClusterStatus;
import io.arenadata.adpgc.core.model.enums.ClusterType;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.factory.Mappers;

@Mapper
public interface ClusterMapper {
    ClusterMapper INSTANCE = Mappers.getMapper(ClusterMapper.class);

    /**
     * The message target has no matching field, so it is filled from servicesToUpgrade by the
     * array-to-string map below.
     */
    @Mapping(target = "message", source = "servicesToUpgrade")
    Cluster toCluster(ClusterRecord record);

    ClusterType map(io.arenadata.adpgc.core.api.model.ClusterType type);

    ClusterStatus map(io.arenadata.adpgc.core.api.model.ClusterStatus status);

    /**
     * A null or empty array gives a null message. Components with literals X and Y give "The
     * cluster has unsupported X, Y version(s)".
     */
    default String map(ClusterComponent[] values) {
        if (values == null || values.length == 0) {
            return null;
        }
        String message = Arrays.stream(values).map(ClusterComponent::getLiteral).collect(Collectors.joining(", "));
        return "The cluster has unsupported %s version(s)".formatted(message);
    }

    /**
     * The availableActions parameter is converted by the Map overload below, and adbmClusterData
     * is left unset.
     */
    @Mapping(target = "message", source = "clusterRecord.servicesToUpgrade")
    @Mapping(target = "adbmClusterData", ignore = true)
    ClusterDetails toClusterDetails(ClusterRecord clusterRecord,
                                    Map<ActionKind.Type, List<ActionKind>> availableActions);

    /**
     * A null or empty map yields an empty immutable list, never null. Each entry becomes one item
     * with its type mapped to ClusterActionType and its actions listed by enum name, in the map's
     * iteration order.
     */
    default List<AvailableActionsItem> map(Map<ActionKind.Type, List<ActionKind>> input) {
        if (input == null || input.isEmpty()) {
            return List.of();
        }
        var result = new ArrayList<AvailableActionsItem>();
        input.forEach((actionType, actions) -> result.add(
                new AvailableActionsItem()
                        .actionType(map(actionType))
                        .actions(actions.stream().map(Enum::name).toList())
        ));
        return result;
    }

    ClusterActionType map(ActionKind.Type type);
}
