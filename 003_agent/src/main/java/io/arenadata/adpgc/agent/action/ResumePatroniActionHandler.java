/*
 * Resumes the Patroni process through PatroniService and treats the action as done once
 * checkPatroniProcessState returns true.
 */
package io.arenadata.adpgc.agent.action;

import io.arenadata.adpgc.agent.service.PatroniService;
import io.arenadata.adpgc.agent.service.actions.ActionData;
import io.arenadata.adpgc.common.ActionStatus;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Component;

@Component
@RequiredArgsConstructor
public class ResumePatroniActionHandler implements ActionHandler {
    private final PatroniService patroniService;

    @Override
    public void start(ActionData<?, ?> actionData) {
        patroniService.resumePatroniProcess();
    }

    @Override
    public ActionStatus getStatus(ActionData<?, ?> actionData) {
        // Asked again on each repeated request from the core; a false answer keeps the action
        // RUNNING, with no limit here.
        return patroniService.checkPatroniProcessState() ? ActionStatus.DONE : ActionStatus.RUNNING;
    }
}
