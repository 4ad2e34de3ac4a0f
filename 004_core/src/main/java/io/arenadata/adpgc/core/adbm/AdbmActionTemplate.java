/*
 * Starts a backup manager action for a cluster and records it locally. start first requires the
 * cluster to have an adbm id. Under the cluster's actions lock it then calls the backup manager,
 * inserts a parent and a child action, and reads both back. Finally it maps the parent into the
 * API answer.
 */
package io.arenadata.adpgc.core.adbm;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.adbm.api.model.ClusterAction;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;
import io.arenadata.adpgc.core.service.ActionService;
import io.arenadata.adpgc.core.service.ClustersService;
import io.arenadata.adpgc.core.utils.RestUtil;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

/**
 * Starts an action in the backup manager and records it locally as SyncAdbmJob would: a parent
 * action of the kind with the request, which ADBMActionHandler follows, and a child whose id is the
 * backup manager's action id, so the job does not import it again.
 */
@Component
@RequiredArgsConstructor
public class AdbmActionTemplate {
    private final ClustersService clustersService;
    private final ActionService actionService;
    private final Clock clock;
    private final AdbmMapper mapper = AdbmMapper.INSTANCE;

    /**
     * Calls the backup manager with the cluster's adbm id and returns the recorded parent action.
     * The call and the record are made under the cluster's actions lock that SyncAdbmJob takes;
     * while the job holds it, the start is refused with IllegalStateException.
     */
    public ClusterAction start(ActionKind actionKind, UUID clusterId, Object request,
                               Function<Integer, io.arenadata.adpgc.adbm.model.ClusterAction> call) {
        ClusterRecord cluster = clustersService.getClusterRecord(clusterId);
        if (cluster.getAdbmId() == null) {
            throw new IllegalStateException("Cluster [%s] is not registered in ADBM".formatted(clusterId));
        }
        // Read once before the lock and passed to the inserted actions.
        String username = RestUtil.getAuthenticationName();
        // Holds the parent found inside the callback; it stays null if the callback did not run or
        // the parent was not read back.
        AtomicReference<ActionRecord> result = new AtomicReference<>();
        actionService.tryActionsManipulation(cluster.getAdbmId(), () -> {
            // A second early, as the database keeps times with less precision than the clock.
            LocalDateTime startedFrom = LocalDateTime.ofInstant(clock.instant(), clock.getZone()).minusSeconds(1);
            UUID adbmActionId = call.apply(cluster.getAdbmId()).getCurrentActionId();
            actionService.insertParentAndChildActions(clusterId, actionKind, username, adbmActionId, request);
            // Reads the cluster's actions since startedFrom; a clock at 12:00:00.700 gives
            // 11:59:59.700, so a row stored as 12:00:00 still matches.
            List<ActionRecord> actions = actionService.getRecentAdbmActions(clusterId, startedFrom);
            // Finds the child by the backup manager's action id, then the parent by the child's
            // parent id; if either is missing, result stays empty.
            actions.stream()
                    .filter(action -> adbmActionId.equals(action.getId()))
                    .findFirst()
                    .flatMap(child -> actions.stream().filter(action -> action.getId().equals(child.getParentId())).findFirst())
                    .ifPresent(result::set);
        });
        // Null means the lock was refused or the records were not read back, and both cases end in
        // this exception.
        if (result.get() == null) {
            throw new IllegalStateException("Actions of cluster [%s] are being synced with ADBM, try again".formatted(clusterId));
        }
        // The answer describes the parent action, not the child.
        return mapper.toClusterAction(result.get());
    }
}
