/*
 * Scheduled job that runs at a fixed rate of clusters-sync-retry-interval-seconds, 3 by default.
 * Each run first registers in ADBM every cluster that has no adbmId and has passed a cooldown. It
 * then imports, for each cluster with an adbmId, ADBM actions of known names that have no local
 * record. Runs are async, and a shared lock makes an overlapping run skip instead of wait.
 */
package io.arenadata.adpgc.core.adbm;

import io.arenadata.adpgc.adbm.model.Action;
import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;
import io.arenadata.adpgc.core.service.ActionService;
import io.arenadata.adpgc.core.service.ClustersService;

import java.time.Clock;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
@ConditionalOnProperty("adpgc.core.adbm.enabled")
@Slf4j
@EnableAsync
public class SyncAdbmJob {
    private final ClustersService clustersService;
    private final ActionService actionService;
    private final AdbmSupport adbmSupport;
    private final AdbmConfigProperties adbmConfigProperties;
    private final Clock clock;
    private final AdbmService adbmService;
    private final ReentrantLock lock = new ReentrantLock();
    private final AdbmMapper adbmMapper = AdbmMapper.INSTANCE;
    /**
     * Only ADBM actions whose name exactly matches one of these four keys are imported, as the
     * paired ActionKind.
     */
    private final Map<String, ActionKind> actionKinds = Map.of(
            "Apply backup configuration", ActionKind.APPLY_BACKUP_CONFIG,
            "Backup", ActionKind.BACKUP,
            "Restore", ActionKind.RESTORE,
            "Job start: Backup", ActionKind.BACKUP_JOB
    );

    @Scheduled(fixedRateString = "${adpgc.core.adbm.clusters-sync-retry-interval-seconds:3}",
            timeUnit = TimeUnit.SECONDS)
    @Async
    public void clustersSyncRetry() {
        if (!lock.tryLock()) {
            log.warn("Sync ADBM job is still running");
            return;
        }

        try {
            log.debug("Sync ADBM job started");
            List<ClusterRecord> clusters = clustersService.getClusterRecords();
            // Runs before the action pass because syncCluster sets adbmId on these same records,
            // so clusters registered in this run get their actions synced right away.
            syncClusters(clusters);
            clusters.stream()
                    .filter(cluster -> cluster.getAdbmId() != null)
                    .forEach(this::syncActions);
        } catch (Exception e) {
            log.error("Sync ADBM job failed", e);
        } finally {
            lock.unlock();
        }
    }

    public void syncClusters(List<ClusterRecord> clusters) {
        LocalDateTime now = clock.instant().atZone(clock.getZone()).toLocalDateTime();
        // Clusters registered within the last interval are left alone. With an interval of 3 and
        // now at 12:00:10, the threshold is 12:00:07, so a cluster registered at 12:00:08 waits
        // while one from 12:00:05 is synced. isBefore is strict, so a cluster registered exactly
        // at 12:00:07 also waits.
        LocalDateTime cooldownThreshold = now.minusSeconds(adbmConfigProperties.getClustersSyncRetryIntervalSeconds());
        clusters.stream()
                .filter(cluster -> cluster.getAdbmId() == null)
                .filter(cluster -> cluster.getRegisteredAt().isBefore(cooldownThreshold))
                .forEach(adbmSupport::syncCluster);
    }

    public void syncActions(ClusterRecord cluster) {
        // ADBM action ids double as local action ids: an action is skipped when a local record
        // with the same UUID exists, and a new one is inserted with that id.
        actionService.tryActionsManipulation(cluster.getAdbmId(), () -> {
            List<Action> adbmActions = adbmService.getActions(cluster.getAdbmId(), cluster.getRegisteredBy());
            Map<UUID, ActionRecord> recentAdbmActions = getRecentAdbmActions(cluster, adbmActions);

            adbmActions.stream()
                    .filter(action -> !recentAdbmActions.containsKey(action.getActionData().getId()))
                    .filter(action -> actionKinds.containsKey(action.getActionData().getName()))
                    .forEach(action -> actionService.insertParentAndChildActions(cluster.getId(),
                            actionKinds.get(action.getActionData().getName()), action.getActionData().getUsername(), action.getActionData().getId(), null));
        });
    }

    /**
     * Loads local ADBM actions no older than the oldest fetched one, keyed by id; an empty fetch
     * returns an empty map without a query.
     */
    private Map<UUID, ActionRecord> getRecentAdbmActions(ClusterRecord cluster, List<Action> adbmActions) {
        if (adbmActions.isEmpty()) {
            return Map.of();
        }

        // The last element is taken as the oldest, which holds only if ADBM returns actions newest
        // first. The minute subtracted widens the window, so an oldest start of 10:15:00 clips at
        // 10:14:00.
        Action oldestAction = adbmActions.get(adbmActions.size() - 1);
        LocalDateTime clippingTimestamp = adbmMapper.map(oldestAction.getStartTime()).toLocalDateTime().minusMinutes(1);
        List<ActionRecord> actions = actionService.getRecentAdbmActions(cluster.getId(), clippingTimestamp);
        // toMap throws on a repeated id, so local records are expected to have unique ids.
        return actions.stream()
                .collect(Collectors.toMap(ActionRecord::getId, Function.identity()));
    }

}
