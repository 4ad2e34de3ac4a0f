/*
 * Holds a cluster pause action. It uses the shared CommonActionRequest, answers with a
 * PauseClusterResponse, and is of kind PAUSE_CLUSTER.
 */
package io.arenadata.adpgc.agent.service.actions;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.UUID;

public class PauseClusterActionData extends ActionData<Common.CommonActionRequest.Builder, Common.PauseClusterResponse.Builder> {

    public PauseClusterActionData(UUID actionId, ActionStatus status, Common.CommonActionRequest.Builder request, Common.PauseClusterResponse.Builder response) {
        super(actionId, status, request, response);
    }

    @Override
    public ActionKind getActionKind() {
        return ActionKind.PAUSE_CLUSTER;
    }

    @Override
    protected void setActionState(Common.ActionState actionState) {
        // Called from setStatus only, which keeps the stored status and this response's state
        // alike.
        getResponse().setActionState(actionState);
    }
}
