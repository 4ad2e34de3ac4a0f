/*
 * Tests SyncAdbmJob with mocked services and a fixed clock, so every age and look-up time is
 * exact. The records are built by hand. Clusters carry their registration time, registering user
 * and ADBM id, and every ADBM action starts one minute before the fixed instant.
 */
package io.arenadata.adpgc.core.adbm;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import io.arenadata.adpgc.adbm.model.Action;
import io.arenadata.adpgc.adbm.model.ActionData;
import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.core.model.tables.records.ClusterRecord;
import io.arenadata.adpgc.core.service.ActionService;
import io.arenadata.adpgc.core.service.ClustersService;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * SyncAdbmJob's rules: a cluster is registered in the backup manager only once its cool-down has
 * passed, and an action of the backup manager that has a local record is not imported again.
 */
class SyncAdbmJobTest {
    /**
     * The zone is the system default, and now and the expected times are all derived from this
     * clock, so they agree wherever the test runs.
     */
    private final Clock clock = Clock.fixed(Instant.parse("2026-01-01T12:00:10Z"), ZoneId.systemDefault());
    private final LocalDateTime now = LocalDateTime.now(clock);
    private final ActionService actionService = mock(ActionService.class);
    private final AdbmSupport adbmSupport = mock(AdbmSupport.class);
    private final AdbmService adbmService = mock(AdbmService.class);
    /**
     * AdbmConfigProperties keeps its defaults, so the cool-down checked below is the default one.
     */
    private final SyncAdbmJob job = new SyncAdbmJob(mock(ClustersService.class), actionService, adbmSupport,
            new AdbmConfigProperties(), clock, adbmService);

    @Test
    void registersClustersPastTheCoolDown() {
        // Ages of 2 and 4 seconds sit on either side of the default cool-down, so only the
        // 4-second cluster is due. The 60-second one is old enough but already has an ADBM id, so
        // it counts as registered.
        ClusterRecord fresh = cluster(now.minusSeconds(2), null);
        ClusterRecord old = cluster(now.minusSeconds(4), null);
        ClusterRecord registered = cluster(now.minusSeconds(60), 7);

        job.syncClusters(List.of(fresh, old, registered));

        verify(adbmSupport).syncCluster(old);
        verify(adbmSupport, never()).syncCluster(fresh);
        verify(adbmSupport, never()).syncCluster(registered);
    }

    @Test
    void importsOnlyNewActionsOfKnownNames() {
        ClusterRecord cluster = cluster(now.minusDays(1), 7);
        // The stub runs the passed manipulation at once on the test thread, so syncActions does
        // its work inside the call for ADBM id 7.
        doAnswer(call -> {
            call.<Runnable>getArgument(1).run();
            return null;
        }).when(actionService).tryActionsManipulation(eq(7), any());
        Action known = action("Restore");
        Action started = action("Backup");
        Action other = action("Verify");
        // ADBM is asked with the cluster's ADBM id and its registering user, and the list order
        // differs from the order the actions were made in.
        when(adbmService.getActions(7, "admin")).thenReturn(List.of(started, other, known));
        // A local record carrying the Restore action's id marks that action as imported already.
        // The look-up start is now minus 60 seconds, then one more minute, which gives
        // now.minusMinutes(2).
        ActionRecord record = new ActionRecord();
        record.setId(known.getActionData().getId());
        // The local records are looked up from a minute before the oldest action's start.
        when(actionService.getRecentAdbmActions(cluster.getId(), now.minusMinutes(2))).thenReturn(List.of(record));

        job.syncActions(cluster);

        // Backup maps to ActionKind.BACKUP. The username comes from the ADBM action's data, not
        // from the cluster's registering user, and an import stores no request JSON.
        verify(actionService).insertParentAndChildActions(cluster.getId(), ActionKind.BACKUP, "operator", started.getActionData().getId(), null);
        verify(actionService, never()).insertParentAndChildActions(any(), any(), any(), eq(known.getActionData().getId()), any());
        // Verify is not a known action name, so it is dropped instead of imported.
        verify(actionService, never()).insertParentAndChildActions(any(), any(), any(), eq(other.getActionData().getId()), any());
    }

    private static ClusterRecord cluster(LocalDateTime registeredAt, Integer adbmId) {
        ClusterRecord cluster = new ClusterRecord();
        cluster.setId(UUID.randomUUID());
        cluster.setRegisteredAt(registeredAt);
        cluster.setRegisteredBy("admin");
        cluster.setAdbmId(adbmId);
        return cluster;
    }

    private Action action(String name) {
        // Start times are epoch milliseconds taken from the fixed instant, so they match the
        // look-up time expected above.
        return new Action()
                .actionData(new ActionData().id(UUID.randomUUID()).name(name).username("operator"))
                .startTime(clock.instant().minusSeconds(60).toEpochMilli());
    }
}
