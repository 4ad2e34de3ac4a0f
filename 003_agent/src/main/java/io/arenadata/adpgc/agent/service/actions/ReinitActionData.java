/*
 * Holds a reinit action. It pairs a ReinitRequest with a ReinitResponse and reports the kind
 * REINIT.
 */
package io.arenadata.adpgc.agent.service.actions;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.UUID;

public class ReinitActionData extends ActionData<Common.ReinitRequest.Builder, Common.ReinitResponse.Builder> {

    public ReinitActionData(UUID actionId, ActionStatus status, Common.ReinitRequest.Builder request, Common.ReinitResponse.Builder response) {
        super(actionId, status, request, response);
    }

    @Override
    public ActionKind getActionKind() {
        return ActionKind.REINIT;
    }

    @Override
    protected void setActionState(Common.ActionState actionState) {
        // The state written here comes from setStatus, so status and message change together.
        getResponse().setActionState(actionState);
    }
}
