/*
 * Holds a failover action. It pairs a FailoverRequest with a FailoverResponse under the kind
 * START_FAILOVER.
 */
package io.arenadata.adpgc.agent.service.actions;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.UUID;

public class FailoverActionData extends ActionData<Common.FailoverRequest.Builder, Common.FailoverResponse.Builder> {

    public FailoverActionData(UUID actionId, ActionStatus status, Common.FailoverRequest.Builder request, Common.FailoverResponse.Builder response) {
        super(actionId, status, request, response);
    }

    @Override
    public ActionKind getActionKind() {
        return ActionKind.START_FAILOVER;
    }

    @Override
    protected void setActionState(Common.ActionState actionState) {
        // Receives the state built by setStatus, so the response carries the latest status and
        // message.
        getResponse().setActionState(actionState);
    }
}
