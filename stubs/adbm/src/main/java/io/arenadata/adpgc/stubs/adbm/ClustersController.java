package io.arenadata.adpgc.stubs.adbm;

import io.arenadata.adpgc.adbm.model.Action;
import io.arenadata.adpgc.adbm.model.Cluster;
import io.arenadata.adpgc.adbm.model.CreateClusterRequestV2;
import io.arenadata.adpgc.adbm.model.CreateSchedule;
import io.arenadata.adpgc.adbm.model.Schedule;

import java.util.List;
import java.util.UUID;

import lombok.RequiredArgsConstructor;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Clusters (a registered cluster gets an id; the same guid registered again gets the same
 * cluster), their actions and their backup schedule.
 */
@RestController
@RequiredArgsConstructor
public class ClustersController {
    static final String USER = "X-ADBM-USER";

    private final AdbmStore store;

    @PostMapping({"/api/v1/clusters", "/api/v2/clusters"})
    public synchronized Cluster register(@RequestBody CreateClusterRequestV2 request) {
        return store.clusters.values().stream()
                .filter(cluster -> request.getGuid() != null && request.getGuid().equals(cluster.getGuid()))
                .findFirst()
                .orElseGet(() -> {
                    Cluster cluster = new Cluster().id(store.clusterIds.incrementAndGet())
                            .guid(request.getGuid()).name(request.getName()).version(request.getVersion());
                    store.clusters.put(cluster.getId(), cluster);
                    return cluster;
                });
    }

    @GetMapping({"/api/v1/clusters", "/api/v2/clusters"})
    public List<Cluster> getClusters(@RequestParam(required = false) UUID guid) {
        return store.clusters.values().stream()
                .filter(cluster -> guid == null || guid.equals(cluster.getGuid()))
                .toList();
    }

    @GetMapping("/api/v2/clusters/{clusterId}")
    public Cluster getCluster(@PathVariable Integer clusterId) {
        return store.cluster(clusterId);
    }

    @DeleteMapping("/api/v2/clusters/{clusterId}")
    public ResponseEntity<Void> deleteCluster(@PathVariable Integer clusterId) {
        store.cluster(clusterId);
        store.clusters.remove(clusterId);
        store.schedules.remove(clusterId);
        return ResponseEntity.ok().build();
    }

    @GetMapping("/api/v2/clusters/{clusterId}/actions")
    public List<Action> getActions(@PathVariable Integer clusterId) {
        store.cluster(clusterId);
        return store.actions(clusterId);
    }

    @GetMapping("/api/v2/actions/{actionId}")
    public Action getAction(@PathVariable UUID actionId) {
        return store.action(actionId);
    }

    @GetMapping("/api/v2/clusters/{clusterId}/schedule")
    public Schedule getSchedule(@PathVariable Integer clusterId) {
        Cluster cluster = store.cluster(clusterId);
        return store.schedules.getOrDefault(clusterId,
                new Schedule().clusterId(clusterId).clusterName(cluster.getName()).clusterGuid(cluster.getGuid()));
    }

    @PostMapping("/api/v2/clusters/{clusterId}/schedule")
    public Schedule postSchedule(@PathVariable Integer clusterId,
                                 @RequestHeader(value = USER, required = false) String user,
                                 @RequestBody CreateSchedule request) {
        Cluster cluster = store.cluster(clusterId);
        Schedule schedule = new Schedule()
                .backupDiffCron(request.getBackupDiffCron())
                .backupFullCron(request.getBackupFullCron())
                .backupIncrCron(request.getBackupIncrCron())
                .restorePointCron(request.getRestorePointCron())
                .cleanupCron(request.getCleanupCron())
                .updateTime(System.currentTimeMillis())
                .clusterId(clusterId).clusterName(cluster.getName()).clusterGuid(cluster.getGuid())
                .username(user);
        store.schedules.put(clusterId, schedule);
        return schedule;
    }
}
