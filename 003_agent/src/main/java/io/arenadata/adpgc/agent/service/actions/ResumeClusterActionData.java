/*
 * Holds a cluster resume action. It shares CommonActionRequest with pause, replies with a
 * ResumeClusterResponse, and is of kind RESUME_CLUSTER.
 */
package io.arenadata.adpgc.agent.service.actions;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.UUID;

public class ResumeClusterActionData extends ActionData<Common.CommonActionRequest.Builder, Common.ResumeClusterResponse.Builder> {

    public ResumeClusterActionData(UUID actionId, ActionStatus status, Common.CommonActionRequest.Builder request, Common.ResumeClusterResponse.Builder response) {
        super(actionId, status, request, response);
    }

    @Override
    public ActionKind getActionKind() {
        return ActionKind.RESUME_CLUSTER;
    }

    @Override
    protected void setActionState(Common.ActionState actionState) {
        // setStatus sends its state here, so the reply follows each change of the stored status.
        getResponse().setActionState(actionState);
    }
}
