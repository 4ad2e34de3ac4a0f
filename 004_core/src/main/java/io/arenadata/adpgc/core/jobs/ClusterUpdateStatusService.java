/*
 * Recomputes one cluster's UP/DOWN status and its array of components needing upgrade, saving the
 * record only when either has changed. A lock per cluster id, kept in a concurrent map, lets
 * different clusters update in parallel while a second update of the same cluster is skipped. The
 * topology cache is refreshed first, then the cluster counts as up if any member's general state
 * is RUNNING. Failures are logged, and the lock is released in every case.
 */
package io.arenadata.adpgc.core.jobs;

import io.arenadata.adpgc.core.api.model.InstanceGeneralState;
import io.arenadata.adpgc.core.model.enums.ClusterComponent;
import io.arenadata.adpgc.core.model.enums.ClusterStatus;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;
import io.arenadata.adpgc.core.service.CompatibilityService;
import io.arenadata.adpgc.core.service.TopologyService;

import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@EnableAsync
@RequiredArgsConstructor
public class ClusterUpdateStatusService {

    private final TopologyService topologyService;
    private final CompatibilityService compatibilityService;
    /**
     * A lock is created on first use for each cluster id and is not removed afterwards.
     */
    private final ConcurrentHashMap<UUID, ReentrantLock> locksByClusterId = new ConcurrentHashMap<>();

    @Async
    public void updateClusterStatus(ClusterRecord clusterRecord) {
        // computeIfAbsent is atomic, so concurrent callers for the same id get the same lock.
        ReentrantLock lock = locksByClusterId.computeIfAbsent(clusterRecord.getId(), uuid -> new ReentrantLock());
        if (!lock.tryLock()) {
            log.warn("Update status job for cluster [{}] is still running", clusterRecord.getId());
            return;
        }
        log.debug("Updating status for cluster [{}]", clusterRecord.getId());
        try {
            topologyService.refreshTopologyCache(clusterRecord.getId());
            boolean isClusterUp = topologyService.getTopologyMembers(clusterRecord.getId()).stream()
                    .map(member -> topologyService.getGeneralState(member.getState()))
                    .anyMatch(InstanceGeneralState.RUNNING::equals);
            // A stored DOWN cluster with a RUNNING member gives true != false, so its status
            // becomes UP. A stored UP cluster with none running gives false != true, so it becomes
            // DOWN.
            boolean needUpdateStatus = isClusterUp != clusterRecord.getStatus().equals(ClusterStatus.UP);
            if (needUpdateStatus) {
                clusterRecord.setStatus(isClusterUp ? ClusterStatus.UP : ClusterStatus.DOWN);
            }
            ClusterComponent[] servicesToUpgrade = compatibilityService.getServicesToUpgrade(clusterRecord.getId());
            // Arrays.equals treats two nulls as equal and compares elements in order, so the same
            // components in a different order count as a change.
            boolean servicesNeedToUpgrade = !Arrays.equals(servicesToUpgrade, clusterRecord.getServicesToUpgrade());
            if (servicesNeedToUpgrade) {
                clusterRecord.setServicesToUpgrade(servicesToUpgrade);
            }
            // store is skipped when nothing changed, so an unchanged cluster is not written every
            // cycle.
            if (needUpdateStatus || servicesNeedToUpgrade) {
                clusterRecord.store();
            }
        } catch (Exception e) {
            log.error("Failed to update status for cluster [{}]", clusterRecord.getId(), e);
        } finally {
            lock.unlock();
        }
    }

}
