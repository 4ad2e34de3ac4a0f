/*
 * Periodically retries every active action, at a configured fixed rate (default 5 seconds), run
 * asynchronously. A lock lets only one run proceed at a time; an overlapping trigger logs a
 * warning and returns. Each action's name is resolved to an ActionKind. ADBM child actions are set
 * to UNKNOWN, and non-ADBM actions past their timeout are marked failed. Every other action goes
 * to its kind's handler for retry, and each outcome is saved through ActionService. A failure on
 * one action is logged and does not stop the loop.
 */
package io.arenadata.adpgc.core.jobs;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.core.service.ActionService;
import io.arenadata.adpgc.core.workflow.ActionHandler;
import io.arenadata.adpgc.core.workflow.ActionHandlerSupplier;
import io.arenadata.adpgc.core.workflow.CommonActionHandler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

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
public class ActionJob {

    private final ActionService actionService;
    private final ActionHandlerSupplier actionHandlerSupplier;
    private final CommonActionHandler commonActionHandler;

    /**
     * Held by this singleton bean across all triggers, since async fixed-rate triggers can fire
     * before the previous run ends.
     */
    private final ReentrantLock lock = new ReentrantLock();

    @Scheduled(
            fixedRateString = "${adpgc.core.actions.retry-interval-seconds:5}",
            timeUnit = TimeUnit.SECONDS
    )
    @Async
    public void execute() {
        // tryLock does not wait, so a trigger that arrives during a run is dropped rather than
        // queued.
        if (!lock.tryLock()) {
            log.warn("Action job is still running");
            return;
        }
        try {
            for (ActionRecord actionRecord : actionService.getActiveActions()) {
                log.debug("Retrying action [{}]", actionRecord.getId());
                try {
                    // valueOf throws for a name that is not an ActionKind constant; the catch
                    // below logs it and moves on to the next action.
                    ActionKind actionKind = ActionKind.valueOf(actionRecord.getName());
                    // A child ADBM action that is still active is not retried here; it is set to
                    // UNKNOWN and saved.
                    if (actionKind.getActionType() == ActionKind.Type.ADBM
                            && actionRecord.getParentId() != null) {
                        log.warn("Child ADBM action [{}] in non-final status: [{}]", actionRecord.getId(), actionRecord.getStatus());
                        actionRecord.setStatus(ActionStatus.UNKNOWN);
                        actionService.updateAction(actionRecord);
                        continue;
                    }
                    // The timeout check uses the action's start time and applies only to non-ADBM
                    // kinds.
                    if (actionKind.getActionType() != ActionKind.Type.ADBM &&
                            commonActionHandler.isTimeoutExpired(actionRecord.getId(), actionRecord.getStartTime())) {
                        ActionRecord result = commonActionHandler.toFailedAction(actionRecord, "Action timeout expired");
                        actionService.updateAction(result);
                        continue;
                    }
                    ActionHandler actionHandler = actionHandlerSupplier.getActionHandler(actionKind);
                    ActionRecord result = actionHandler.retry(actionRecord);
                    actionService.updateAction(result);
                } catch (Exception e) {
                    log.error("Failed to retry action [{}]", actionRecord.getId(), e);
                }
            }
        } finally {
            lock.unlock();
        }
    }

}
