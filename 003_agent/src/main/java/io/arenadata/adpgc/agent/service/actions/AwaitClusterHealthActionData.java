/*
 * Holds an await-cluster-health action. The request is the backup manager's empty request type and
 * the response is an AwaitClusterHealthResponse. The kind is fixed as AWAIT_CLUSTER_HEALTH.
 */
package io.arenadata.adpgc.agent.service.actions;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.UUID;

public class AwaitClusterHealthActionData extends ActionData<AdbmCommon.EmptyRequest.Builder, Common.AwaitClusterHealthResponse.Builder> {

    public AwaitClusterHealthActionData(UUID actionId, ActionStatus status, AdbmCommon.EmptyRequest.Builder request, Common.AwaitClusterHealthResponse.Builder response) {
        super(actionId, status, request, response);
    }

    @Override
    public ActionKind getActionKind() {
        return ActionKind.AWAIT_CLUSTER_HEALTH;
    }

    @Override
    protected void setActionState(Common.ActionState actionState) {
        // setStatus in ActionData lands here, so the response's state follows every status change.
        getResponse().setActionState(actionState);
    }
}
