/*
 * Runs the core's long cluster actions as a polled state machine. Each process call, serialized by
 * this object's lock, loads the action's file, then either starts the handler on a worker thread
 * the first time or refreshes the status from the handler later, and saves the file. A failed
 * start is written back as FAILED by the worker. Separately, adbmProcessAwaitClusterHealth polls
 * cluster health in the caller's thread for the backup manager and keeps nothing on disk.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adpgc.agent.AdbmGrpcResponsePublisher;
import io.arenadata.adpgc.agent.action.ActionHandler;
import io.arenadata.adpgc.agent.action.ActionHandlerSupplier;
import io.arenadata.adpgc.agent.mappers.ActionDataJsonMapper;
import io.arenadata.adpgc.agent.service.actions.ActionData;
import io.arenadata.adpgc.agent.service.actions.AwaitClusterHealthActionData;
import io.arenadata.adpgc.agent.service.actions.FailoverActionData;
import io.arenadata.adpgc.agent.service.actions.PauseClusterActionData;
import io.arenadata.adpgc.agent.service.actions.ReinitActionData;
import io.arenadata.adpgc.agent.service.actions.ResumeClusterActionData;
import io.arenadata.adpgc.agent.service.actions.ResumePatroniActionData;
import io.arenadata.adpgc.agent.service.actions.SwitchoverActionData;
import io.arenadata.adpgc.agent.util.AdbmResponseBuildUtil;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * The core sends an action's request again, with the same action id, until the reply's state is
 * final. The first request starts the action in the background; the later ones answer from what
 * is kept about it, a JSON file per action in agent.actions.dir, and from the cluster's state.
 * setActionProcessed removes the file.
 */
@Slf4j
@Service
@RequiredArgsConstructor
public class ActionService {
    private final ActionDataJsonMapper mapper = ActionDataJsonMapper.INSTANCE;
    /**
     * Picks the handler for an action kind; it is consulted when an action starts and on every
     * later status check.
     */
    private final ActionHandlerSupplier actionHandlerSupplier;
    private final AdbmGrpcResponsePublisher responsePublisher;
    /**
     * Actions whose start command still runs.
     */
    private final Set<UUID> starting = ConcurrentHashMap.newKeySet();
    /**
     * A cached pool grows as needed, so each start still running holds its own thread, for example
     * a long reinit with --wait.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Files here survive an agent restart unless the directory is cleared, while the in-memory
     * starting set does not. After a restart, an unfinished action is judged by the cluster's
     * state alone.
     */
    @Value("${agent.actions.dir:${java.io.tmpdir}/adpgc-agent-actions}")
    private Path actionsDir;
    @Value("${agent.actions.await-cluster-health-timeout:PT10M}")
    private Duration awaitClusterHealthTimeout;
    /**
     * With the defaults of 10 minutes and 2 seconds, the wait loop makes about 300 checks before
     * giving up.
     */
    @Value("${agent.actions.check-interval:PT2S}")
    private Duration checkInterval;

    /**
     * Every process method has this shape. The lambda runs only when no file exists for the id, so
     * a repeated request's own fields are ignored and the answer comes from the stored data.
     */
    public Common.SwitchoverResponse processSwitchover(Common.SwitchoverRequest request) {
        return process(request.getActionId(), id -> new SwitchoverActionData(id, ActionStatus.INITIATED,
                request.toBuilder(), Common.SwitchoverResponse.newBuilder())).getResponse().build();
    }

    public Common.FailoverResponse processFailover(Common.FailoverRequest request) {
        return process(request.getActionId(), id -> new FailoverActionData(id, ActionStatus.INITIATED,
                request.toBuilder(), Common.FailoverResponse.newBuilder())).getResponse().build();
    }

    public Common.ReinitResponse processReinit(Common.ReinitRequest request) {
        return process(request.getActionId(), id -> new ReinitActionData(id, ActionStatus.INITIATED,
                request.toBuilder(), Common.ReinitResponse.newBuilder())).getResponse().build();
    }

    public Common.PauseClusterResponse processPauseCluster(Common.CommonActionRequest request) {
        return process(request.getActionId(), id -> new PauseClusterActionData(id, ActionStatus.INITIATED,
                request.toBuilder(), Common.PauseClusterResponse.newBuilder())).getResponse().build();
    }

    public Common.ResumeClusterResponse processResumeCluster(Common.CommonActionRequest request) {
        return process(request.getActionId(), id -> new ResumeClusterActionData(id, ActionStatus.INITIATED,
                request.toBuilder(), Common.ResumeClusterResponse.newBuilder())).getResponse().build();
    }

    public Common.ResumePatroniResponse processResumePatroni(Common.CommonActionRequest request) {
        return process(request.getActionId(), id -> new ResumePatroniActionData(id, ActionStatus.INITIATED,
                request.toBuilder(), Common.ResumePatroniResponse.newBuilder())).getResponse().build();
    }

    @SneakyThrows
    public synchronized void cleanupActionData(String actionId) {
        // Synchronized like process, so a delete cannot fall between a load and a save. An id that
        // is not a UUID throws IllegalArgumentException, and a missing file is no error.
        Files.deleteIfExists(actionFile(UUID.fromString(actionId)));
    }

    /**
     * Waits until the cluster is healthy, at most agent.actions.await-cluster-health-timeout, and
     * publishes the outcome to the backup manager.
     */
    public void adbmProcessAwaitClusterHealth(AdbmCommon.EmptyRequest request) {
        // The id is fresh and random and no file is saved, so this wait cannot be polled through
        // process.
        var actionData = new AwaitClusterHealthActionData(UUID.randomUUID(), ActionStatus.INITIATED,
                request.toBuilder(), Common.AwaitClusterHealthResponse.newBuilder());
        ActionHandler handler = actionHandlerSupplier.chooseActionHandler(actionData.getActionKind());
        Instant deadline = Instant.now().plus(awaitClusterHealthTimeout);
        try {
            handler.start(actionData);
            // The caller's thread stays blocked here until DONE or the deadline.
            while (handler.getStatus(actionData) != ActionStatus.DONE) {
                // The deadline is checked only after a non-DONE reading, so a cluster that turns
                // healthy on the last check still succeeds.
                if (Instant.now().isAfter(deadline)) {
                    throw new IllegalStateException("The cluster is not healthy after %s".formatted(awaitClusterHealthTimeout));
                }
                Thread.sleep(checkInterval.toMillis());
            }
            responsePublisher.publish(AdbmResponseBuildUtil.buildSuccessAdbmResponse(request.getHeaders()));
        } catch (Exception e) {
            // A timeout, an interrupted sleep or an error reading the cluster all end in a failed
            // response that carries the exception.
            responsePublisher.publish(AdbmResponseBuildUtil.buildFailedAdbmResponse(request.getHeaders(), e));
        }
    }

    /**
     * Starts the action on the first request with its id. On later ones it reports RUNNING while
     * the start command runs, then what the handler reads from the cluster, until the status is
     * final.
     */
    @SuppressWarnings("unchecked")
    private synchronized <T extends ActionData<?, ?>> T process(String actionId, Function<UUID, T> newActionData) {
        UUID id = UUID.fromString(actionId);
        T actionData = (T) load(id);
        // No file means a first request. The new data is saved before the worker starts, so a
        // failing start finds the file it marks FAILED.
        if (actionData == null) {
            actionData = newActionData.apply(id);
            actionData.setStatus(ActionStatus.INITIATED, "");
            save(actionData);
            start(actionData);
        } else if (!actionData.getStatus().isFinal()) {
            // The handler is not asked while start still runs: a reinit on a still-healthy
            // cluster, for example, would read DONE before its copy is made.
            ActionStatus status = starting.contains(id)
                    ? ActionStatus.RUNNING
                    : actionHandlerSupplier.chooseActionHandler(actionData.getActionKind()).getStatus(actionData);
            actionData.setStatus(status, "");
            save(actionData);
        }
        return actionData;
    }

    private void start(ActionData<?, ?> actionData) {
        UUID id = actionData.getActionId();
        log.info("Starting action {} {}", actionData.getActionKind(), id);
        // Added before the task is queued, so every request until the worker finishes gets
        // RUNNING.
        starting.add(id);
        executor.execute(() -> {
            try {
                actionHandlerSupplier.chooseActionHandler(actionData.getActionKind()).start(actionData);
            } catch (Exception e) {
                log.error("Action {} failed", id, e);
                // The worker marks FAILED before it leaves starting, so a following request sees
                // either RUNNING or FAILED, never a handler reading after a failed start. An
                // exception with no message records its toString, such as
                // java.lang.NullPointerException.
                failed(id, Objects.requireNonNullElse(e.getMessage(), e.toString()));
            } finally {
                starting.remove(id);
            }
        });
    }

    private synchronized void failed(UUID id, String message) {
        // If cleanupActionData already deleted the file, nothing is written, so the deleted action
        // is not brought back.
        ActionData<?, ?> actionData = load(id);
        if (actionData != null) {
            actionData.setStatus(ActionStatus.FAILED, message);
            save(actionData);
        }
    }

    private Path actionFile(UUID id) {
        // One file per id, named by the UUID's canonical text plus .json.
        return actionsDir.resolve(id + ".json");
    }

    @SneakyThrows
    private ActionData<?, ?> load(UUID id) {
        Path file = actionFile(id);
        // The null returned here is what process reads as a first request.
        return Files.exists(file) ? mapper.actionFromJson(Files.readString(file)) : null;
    }

    @SneakyThrows
    private void save(ActionData<?, ?> actionData) {
        // The directory is created on every save, so it may be removed between actions;
        // writeString replaces the whole file.
        Files.createDirectories(actionsDir);
        Files.writeString(actionFile(actionData.getActionId()), mapper.actionToJson(actionData));
    }
}
