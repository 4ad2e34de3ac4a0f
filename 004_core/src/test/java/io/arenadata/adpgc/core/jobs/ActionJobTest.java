/*
 * A unit test that builds ActionJob over mocked services and a real CommonActionHandler, which
 * applies the timeout. The same fixed clock drives the handler and the test's start times, so
 * action ages are exact minutes. The job is given two running switchovers through
 * getActiveActions: one just past the thirty-minute limit and one just inside it. The test then
 * checks which record is failed and stored, and which is passed to the handler's retry, with the
 * handler's answer stored in its place.
 */
package io.arenadata.adpgc.core.jobs;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.core.api.model.SystemSettings;
import io.arenadata.adpgc.core.model.enums.ActionStatus;
import io.arenadata.adpgc.core.model.tables.records.ActionRecord;
import io.arenadata.adpgc.core.service.ActionService;
import io.arenadata.adpgc.core.service.AgentsService;
import io.arenadata.adpgc.core.service.SystemSettingsService;
import io.arenadata.adpgc.core.workflow.ActionHandler;
import io.arenadata.adpgc.core.workflow.ActionHandlerSupplier;
import io.arenadata.adpgc.core.workflow.CommonActionHandler;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * ActionJob's timeout rule: an action older than the settings' action timeout is failed, not
 * retried; a younger one goes to its handler.
 */
class ActionJobTest {
    /**
     * A fixed instant makes now repeatable, and because CommonActionHandler gets this same clock,
     * the ages it computes are exactly the 31 and 29 minutes set below.
     */
    private final Clock clock = Clock.fixed(Instant.parse("2026-01-01T12:00:00Z"), ZoneOffset.UTC);
    /**
     * Derived from the same clock, so every start time below is measured against the instant the
     * handler sees.
     */
    private final LocalDateTime now = LocalDateTime.now(clock);
    private final ActionService actionService = mock(ActionService.class);
    private final ActionHandlerSupplier handlerSupplier = mock(ActionHandlerSupplier.class);
    private final ActionHandler handler = mock(ActionHandler.class);
    private final SystemSettingsService settingsService = mock(SystemSettingsService.class);
    /**
     * Only the timeout logic is real; the agents service is a bare mock that is never stubbed.
     */
    private final ActionJob job = new ActionJob(actionService, handlerSupplier,
            new CommonActionHandler(mock(AgentsService.class), settingsService, clock));

    @Test
    void failsExpiredActionAndRetriesTheOthers() {
        // PT30M is an ISO-8601 duration of thirty minutes, so 31 minutes is past it and 29 minutes
        // is within it.
        when(settingsService.getSettings()).thenReturn(new SystemSettings().actionTimeout("PT30M"));
        when(handlerSupplier.getActionHandler(ActionKind.SWITCHOVER)).thenReturn(handler);
        ActionRecord expired = switchover(now.minusMinutes(31));
        ActionRecord running = switchover(now.minusMinutes(29));
        // A separate record with the same age but DONE, so the final verify can tell the handler's
        // answer from the record that was read.
        ActionRecord retried = switchover(now.minusMinutes(29));
        retried.setStatus(ActionStatus.DONE);
        when(handler.retry(running)).thenReturn(retried);
        // Only these two are active; retried reaches the job only as the return value of
        // retry(running).
        when(actionService.getActiveActions()).thenReturn(List.of(expired, running));

        job.execute();

        verify(actionService).updateAction(expired);
        // The expired record is changed in place to FAILED, and its result carries the timeout
        // message.
        assertThat(expired.getStatus()).isEqualTo(ActionStatus.FAILED);
        assertThat(expired.getResult().data()).contains("Action timeout expired");
        verify(handler, never()).retry(expired);
        verify(handler).retry(running);
        // What the handler answers is stored, not the record that was read.
        verify(actionService).updateAction(retried);
    }

    /**
     * Builds a RUNNING switchover started at the given time; the random id keeps every record
     * distinct, so stubs and verifications that match by argument equality each pick out one
     * record.
     */
    private static ActionRecord switchover(LocalDateTime startTime) {
        ActionRecord record = new ActionRecord();
        record.setId(UUID.randomUUID());
        record.setName(ActionKind.SWITCHOVER.name());
        record.setStatus(ActionStatus.RUNNING);
        record.setStartTime(startTime);
        return record;
    }
}
