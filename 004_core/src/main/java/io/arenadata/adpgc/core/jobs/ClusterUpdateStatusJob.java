/*
 * At a configured fixed rate (default 30 seconds), loads all cluster records and passes each one
 * to ClusterUpdateStatusService. That service method is marked @Async and takes a per-cluster
 * lock, so this loop mainly dispatches work, and a cluster still being updated is skipped.
 */
package io.arenadata.adpgc.core.jobs;

import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;
import io.arenadata.adpgc.core.service.ClustersService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@EnableAsync
@RequiredArgsConstructor
public class ClusterUpdateStatusJob {

    private final ClustersService clustersService;
    private final ClusterUpdateStatusService clusterUpdateStatusService;

    @Scheduled(
            fixedRateString = "${adpgc.core.jobs.cluster-update-status-interval-seconds:30}",
            timeUnit = TimeUnit.SECONDS
    )
    @Async
    public void updateStatus() {
        List<ClusterRecord> clusterRecords = clustersService.getClusterRecords();
        for (ClusterRecord clusterRecord : clusterRecords) {
            // Nothing is caught here; the service logs its own failures.
            clusterUpdateStatusService.updateClusterStatus(clusterRecord);
        }
    }

}
