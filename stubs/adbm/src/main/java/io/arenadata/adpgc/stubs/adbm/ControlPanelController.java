package io.arenadata.adpgc.stubs.adbm;

import io.arenadata.adpgc.adbm.model.Action;
import io.arenadata.adpgc.adbm.model.ActionStatus;
import io.arenadata.adpgc.adbm.model.AvailableClusterAction;
import io.arenadata.adpgc.adbm.model.Cluster;
import io.arenadata.adpgc.adbm.model.ClusterAction;
import io.arenadata.adpgc.adbm.model.RestoreAction;
import io.arenadata.adpgc.adbm.model.RestoreRequestAdpg;
import io.arenadata.adpgc.adbm.model.RestoreRow;
import io.arenadata.adpgc.adbm.model.RestoreStatus;
import io.arenadata.adpgc.adbm.model.RestoreType;
import io.arenadata.adpgc.adbm.model.ServiceStatus;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import lombok.RequiredArgsConstructor;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

/**
 * A cluster's state and its restores: a started restore is an action named "Restore" and a
 * restore row whose status follows that action.
 */
@RestController
@RequiredArgsConstructor
public class ControlPanelController {
    private static final Map<String, Function<RestoreRow, Comparable>> SORT_COLUMNS = Map.of(
            "id", RestoreRow::getId,
            "name", RestoreRow::getName,
            "status", RestoreRow::getStatus,
            "type", RestoreRow::getType,
            "startTime", RestoreRow::getStartTime,
            "endTime", RestoreRow::getEndTime);

    private final AdbmStore store;

    /**
     * While an action runs it is the current one and nothing else is available.
     */
    @GetMapping("/api/v2/control-panel/clusters/{clusterId}")
    public ClusterAction getClusterAction(@PathVariable Integer clusterId) {
        Cluster cluster = store.cluster(clusterId);
        ClusterAction result = new ClusterAction().id(clusterId).guid(cluster.getGuid()).name(cluster.getName())
                .version(cluster.getVersion()).status(ServiceStatus.UP);
        store.actions(clusterId).stream()
                .filter(action -> action.getStatus() != ActionStatus.DONE)
                .findFirst()
                .ifPresentOrElse(action -> result.currentActionId(action.getActionData().getId())
                                .currentActionName(action.getActionData().getName()),
                        () -> result.availableActions(List.of(AvailableClusterAction.BACKUP,
                                AvailableClusterAction.RESTORE, AvailableClusterAction.RESTORE_TABLE)));
        return result;
    }

    @PostMapping("/api/v2/control-panel/clusters/{clusterId}/restore/adpg")
    public ClusterAction postClusterRestoreAdpg(@PathVariable Integer clusterId,
                                                @RequestHeader(value = ClustersController.USER, required = false) String user,
                                                @RequestBody RestoreRequestAdpg request) {
        store.cluster(clusterId);
        Action action = store.startAction(clusterId, "Restore", user);
        RestoreRow restore = new RestoreRow().id(store.restoreIds.incrementAndGet())
                .actionId(action.getActionData().getId())
                .clusterId(clusterId)
                .name(request.getRestoreTarget() == null ? null : request.getRestoreTarget().getBackupName())
                .type(RestoreType.FULL)
                .restoreTarget(request.getRestoreTarget())
                .startTime(action.getStartTime())
                .username(user)
                .databases(request.getRestoredDatabases())
                .isDelta(request.getIsDelta()).isForce(request.getIsForce()).isRetry(request.getIsRetry())
                .processMax(request.getProcessMax());
        store.restores.put(restore.getId(), restore);
        store.lastRestores.put(clusterId, new RestoreAction().isRetry(request.getIsRetry())
                .databases(request.getRestoredDatabases()).isForce(request.getIsForce()).isDelta(request.getIsDelta())
                .processMax(request.getProcessMax()).mirrorRestoreMode(request.getMirrorRestoreMode())
                .isRunVerify(request.getIsRunVerify()));
        return getClusterAction(clusterId);
    }

    @GetMapping("/api/v2/control-panel/clusters/{clusterId}/restore")
    public ResponseEntity<RestoreAction> getClusterRestore(@PathVariable Integer clusterId) {
        store.cluster(clusterId);
        RestoreAction restore = store.lastRestores.get(clusterId);
        return restore == null ? ResponseEntity.noContent().build() : ResponseEntity.ok(restore);
    }

    @GetMapping("/api/v2/restores/{restoreId}")
    public RestoreRow getRestore(@PathVariable Integer restoreId) {
        RestoreRow restore = store.restores.get(restoreId);
        if (restore == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "No restore " + restoreId);
        }
        return withStatus(restore);
    }

    /**
     * Filters as the parameters say (name: a part of it), sorts by sortColumn (startTime unless
     * another known one) in sortDirection (desc unless asc), then skips offset and keeps limit.
     */
    @GetMapping("/api/v2/restores")
    public List<RestoreRow> getRestores(@RequestParam Integer clusterId,
                                        @RequestParam(required = false) Long dateTimeFrom,
                                        @RequestParam(required = false) Long dateTimeTo,
                                        @RequestParam(required = false) String status,
                                        @RequestParam(defaultValue = "0") Integer offset,
                                        @RequestParam(defaultValue = "" + Integer.MAX_VALUE) Integer limit,
                                        @RequestParam(defaultValue = "startTime") String sortColumn,
                                        @RequestParam(required = false) String sortDirection,
                                        @RequestParam(required = false) String name,
                                        @RequestParam(required = false) String type,
                                        @RequestParam(required = false) String targetType) {
        String namePart = name == null ? null : URLDecoder.decode(name, StandardCharsets.UTF_8);
        Comparator<RestoreRow> order = Comparator.comparing(
                SORT_COLUMNS.getOrDefault(sortColumn, RestoreRow::getStartTime),
                Comparator.nullsLast(Comparator.naturalOrder()));
        if (!"asc".equalsIgnoreCase(sortDirection)) {
            order = order.reversed();
        }
        return store.restores.values().stream()
                .filter(restore -> restore.getClusterId().equals(clusterId))
                .map(this::withStatus)
                .filter(restore -> status == null || status.equals(restore.getStatus().getValue()))
                .filter(restore -> type == null || type.equals(restore.getType().getValue()))
                .filter(restore -> targetType == null || (restore.getRestoreTarget() != null
                        && restore.getRestoreTarget().getTargetType() != null
                        && targetType.equals(restore.getRestoreTarget().getTargetType().getValue())))
                .filter(restore -> namePart == null || (restore.getName() != null && restore.getName().contains(namePart)))
                .filter(restore -> dateTimeFrom == null || restore.getStartTime() >= dateTimeFrom)
                .filter(restore -> dateTimeTo == null || restore.getStartTime() <= dateTimeTo)
                .sorted(order)
                .skip(offset)
                .limit(limit)
                .toList();
    }

    private RestoreRow withStatus(RestoreRow restore) {
        Action action = store.action(restore.getActionId());
        return restore.status(RestoreStatus.fromValue(action.getStatus().getValue())).endTime(action.getEndTime());
    }
}
