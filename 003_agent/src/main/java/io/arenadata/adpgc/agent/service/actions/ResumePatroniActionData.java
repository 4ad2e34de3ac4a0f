/*
 * Holds an action that resumes Patroni. Its request is a CommonActionRequest, its reply a
 * ResumePatroniResponse, and its kind RESUME_PATRONI.
 */
package io.arenadata.adpgc.agent.service.actions;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.UUID;

public class ResumePatroniActionData extends ActionData<Common.CommonActionRequest.Builder, Common.ResumePatroniResponse.Builder> {

    public ResumePatroniActionData(UUID actionId, ActionStatus status, Common.CommonActionRequest.Builder request, Common.ResumePatroniResponse.Builder response) {
        super(actionId, status, request, response);
    }

    @Override
    public ActionKind getActionKind() {
        return ActionKind.RESUME_PATRONI;
    }

    @Override
    protected void setActionState(Common.ActionState actionState) {
        // Reached through setStatus, so the reply's state always matches the status kept in
        // ActionData.
        getResponse().setActionState(actionState);
    }
}
