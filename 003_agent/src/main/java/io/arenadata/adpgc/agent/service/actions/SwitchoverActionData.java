/*
 * Holds a switchover action. It pairs a SwitchoverRequest with a SwitchoverResponse and reports
 * the kind START_SWITCHOVER.
 */
package io.arenadata.adpgc.agent.service.actions;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.UUID;

public class SwitchoverActionData extends ActionData<Common.SwitchoverRequest.Builder, Common.SwitchoverResponse.Builder> {

    public SwitchoverActionData(UUID actionId, ActionStatus status, Common.SwitchoverRequest.Builder request, Common.SwitchoverResponse.Builder response) {
        super(actionId, status, request, response);
    }

    @Override
    public ActionKind getActionKind() {
        return ActionKind.START_SWITCHOVER;
    }

    @Override
    protected void setActionState(Common.ActionState actionState) {
        // setStatus puts each new status and its message into the response through this override.
        getResponse().setActionState(actionState);
    }
}
