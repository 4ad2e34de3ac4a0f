/*
 * Implementation active when adpgc.core.adbm.enabled is set to anything but false. It registers
 * clusters in ADBM through AdbmService and stores the returned id in the cluster table. It also
 * merges live ADBM status and actions into API details and removes the ADBM copy when a cluster is
 * deleted. Calls to AdbmService pass the cluster's adbmId together with its registeredBy user.
 */
package io.arenadata.adpgc.core.adbm;

import io.arenadata.adpgc.adbm.model.ClusterAction;
import io.arenadata.adpgc.adbm.model.ServiceStatus;
import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.api.model.AvailableActionsItem;
import io.arenadata.adpgc.core.api.model.ClusterActionDetails;
import io.arenadata.adpgc.core.api.model.ClusterActionType;
import io.arenadata.adpgc.core.api.model.ClusterDetails;
import io.arenadata.adpgc.core.mappers.ClusterMapper;
import io.arenadata.adpgc.core.model.tables.Cluster;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.jooq.DSLContext;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@ConditionalOnProperty("adpgc.core.adbm.enabled")
@Slf4j
public class AdbmSupportEnabled implements AdbmSupport {
    private final DSLContext dsl;
    private final AdbmService adbmService;
    private final AdbmMapper adbmMapper = AdbmMapper.INSTANCE;
    private final ClusterMapper clusterMapper = ClusterMapper.INSTANCE;

    @Override
    public void syncCluster(ClusterRecord cluster) {
        // An empty result leaves adbmId null, and SyncAdbmJob retries clusters without an adbmId,
        // so registration is attempted again on a later run.
        Optional<Integer> adbmId = adbmService.createCluster(cluster);
        if (adbmId.isEmpty()) {
            log.error("Failed to sync cluster to ADBM: cluster_id=[{}]", cluster.getId());
            return;
        }

        // The record is updated before the database, so callers holding it see the id even if the
        // update below matches no row; a count other than one is only logged.
        cluster.setAdbmId(adbmId.get());
        int executed = dsl.update(Cluster.CLUSTER)
                .set(Cluster.CLUSTER.ADBM_ID, adbmId.get())
                .where(Cluster.CLUSTER.ID.eq(cluster.getId()))
                .execute();
        if (executed != 1) {
            log.error("Failed to update adbm_id for cluster: cluster_id=[{}]", cluster.getId());
        } else {
            log.info("Cluster registered in ADBM successfully: cluster_id=[{}], adbm_id=[{}]",
                    cluster.getId(), adbmId.get());
        }
    }

    @Override
    public void enrichClusterDetails(ClusterRecord cluster,
                                     ClusterDetails result,
                                     boolean isCompatible,
                                     Map<ActionKind.Type, List<ActionKind>> availableActionsByActionType) {
        // If ADBM returns no details, result is left exactly as the caller built it.
        adbmService.getClusterDetails(cluster.getAdbmId(), cluster.getRegisteredBy())
                .ifPresent(adbmClusterData -> {
                    // enrichAvailableActions puts the ADBM entry into the caller's map, so that
                    // map has to be mutable.
                    result.setAvailableActions(enrichAvailableActions(result, adbmClusterData, isCompatible, availableActionsByActionType));
                    result.setAdbmClusterData(adbmMapper.toAdbmClusterData(adbmClusterData));
                });
    }

    @Override
    public void enrichActionDetails(ClusterActionDetails action) {
        // Only ADBM-type actions that have a parent are looked up, and the lookup uses the
        // action's own id and username.
        if (action.getType() == ClusterActionType.ADBM && action.getParentId() != null) {
            adbmService.getAction(action.getId(), action.getUsername())
                    .ifPresent(adbmAction -> {
                        ClusterActionDetails result = adbmMapper.toActionDetails(adbmAction);
                        // The mapped action carries no parent from ADBM, so the local parentId is
                        // set on it before copy merges it with the caller's action, the only
                        // object the caller keeps.
                        result.setParentId(action.getParentId());
                        adbmMapper.copy(result, action);
                    });
        }
    }

    @Override
    public void deleteCluster(ClusterRecord cluster) {
        // A null record, or a cluster never registered in ADBM, is skipped without any call.
        if (cluster != null && cluster.getAdbmId() != null) {
            adbmService.deleteCluster(cluster.getAdbmId(), cluster.getRegisteredBy());
        }
    }

    /**
     * Returns the ADBM-aware list only when ADBM reports the service UP, the cluster is compatible
     * and ADBM lists actions; in every other case the list already on the details is returned
     * unchanged.
     */
    private List<AvailableActionsItem> enrichAvailableActions(ClusterDetails cluster,
                                                              ClusterAction adbmClusterData,
                                                              boolean isCompatible,
                                                              Map<ActionKind.Type, List<ActionKind>> availableActionsByActionType) {
        if (adbmClusterData.getStatus() == ServiceStatus.UP && isCompatible && adbmClusterData.getAvailableActions() != null) {
            // Names the mapper cannot turn into an ActionKind give an empty Optional and are
            // dropped; for example, three ADBM actions with one unknown name give a list of two.
            List<ActionKind> availableActions = adbmClusterData.getAvailableActions().stream()
                    .map(adbmMapper::toActionKind)
                    .flatMap(Optional::stream)
                    .collect(Collectors.toList());

            // Replaces any ADBM entry already in the map, then all types are mapped together into
            // the API list.
            availableActionsByActionType.put(ActionKind.Type.ADBM, availableActions);
            return clusterMapper.map(availableActionsByActionType);
        }

        return cluster.getAvailableActions();
    }
}
