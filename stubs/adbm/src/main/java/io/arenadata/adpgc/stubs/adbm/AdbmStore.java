package io.arenadata.adpgc.stubs.adbm;

import io.arenadata.adpgc.adbm.model.Action;
import io.arenadata.adpgc.adbm.model.ActionData;
import io.arenadata.adpgc.adbm.model.ActionStatus;
import io.arenadata.adpgc.adbm.model.Cluster;
import io.arenadata.adpgc.adbm.model.RestoreAction;
import io.arenadata.adpgc.adbm.model.RestoreRow;
import io.arenadata.adpgc.adbm.model.Schedule;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Component;
import org.springframework.web.server.ResponseStatusException;

/**
 * What the stand-in was sent. An action's status comes from the time since it started: INIT for
 * the first second, RUNNING until adbm.action-seconds have passed, then DONE.
 */
@Component
public class AdbmStore {
    final AtomicInteger clusterIds = new AtomicInteger();
    final AtomicInteger restoreIds = new AtomicInteger();
    final Map<Integer, Cluster> clusters = new ConcurrentHashMap<>();
    final Map<Integer, Schedule> schedules = new ConcurrentHashMap<>();
    final Map<Integer, RestoreRow> restores = new ConcurrentHashMap<>();
    final Map<Integer, RestoreAction> lastRestores = new ConcurrentHashMap<>();
    private final Map<UUID, Started> actions = new ConcurrentHashMap<>();
    private final long actionMillis;

    public AdbmStore(@Value("${adbm.action-seconds:5}") long actionSeconds) {
        this.actionMillis = actionSeconds * 1000;
    }

    private record Started(UUID id, Integer clusterId, String name, String username, long startTime) {
    }

    Cluster cluster(Integer clusterId) {
        Cluster cluster = clusters.get(clusterId);
        if (cluster == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "No cluster " + clusterId);
        }
        return cluster;
    }

    Action startAction(Integer clusterId, String name, String username) {
        Started started = new Started(UUID.randomUUID(), clusterId, name, username, System.currentTimeMillis());
        actions.put(started.id(), started);
        return toAction(started);
    }

    Action action(UUID actionId) {
        Started started = actions.get(actionId);
        if (started == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "No action " + actionId);
        }
        return toAction(started);
    }

    /**
     * Newest first.
     */
    List<Action> actions(Integer clusterId) {
        return actions.values().stream()
                .filter(started -> started.clusterId().equals(clusterId))
                .sorted(Comparator.comparingLong(Started::startTime).reversed())
                .map(this::toAction)
                .toList();
    }

    private Action toAction(Started started) {
        long elapsed = System.currentTimeMillis() - started.startTime();
        ActionStatus status = elapsed < Math.min(1000, actionMillis) ? ActionStatus.INIT
                : elapsed < actionMillis ? ActionStatus.RUNNING : ActionStatus.DONE;
        return new Action()
                .actionData(new ActionData().id(started.id()).name(started.name()).username(started.username()))
                .status(status)
                .startTime(started.startTime())
                .endTime(status == ActionStatus.DONE ? started.startTime() + actionMillis : null);
    }
}
