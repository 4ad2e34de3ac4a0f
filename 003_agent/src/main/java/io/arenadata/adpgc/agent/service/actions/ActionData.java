/*
 * Base of the per-kind action records. It holds the action id, the request and response builders,
 * and a status that can change while the builders stay the same objects. Each subclass fixes the
 * action kind and says where in its response the action state goes, so setStatus keeps the stored
 * status and the response's state in step.
 */
package io.arenadata.adpgc.agent.service.actions;

import com.google.protobuf.Message;

import io.arenadata.adpgc.common.ActionKind;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.UUID;

import lombok.Getter;

/**
 * What the agent keeps about one action between the core's calls: the request that started it,
 * the response it answers with, and its status. ActionDataJsonMapper writes it as JSON.
 */
@Getter
public abstract class ActionData<Q extends Message.Builder, R extends Message.Builder> {
    private final UUID actionId;
    /**
     * Not final: only setStatus changes it, and it changes the response at the same time.
     */
    private ActionStatus status;
    private final Q request;
    private final R response;

    protected ActionData(UUID actionId, ActionStatus status, Q request, R response) {
        this.actionId = actionId;
        this.status = status;
        this.request = request;
        this.response = response;
    }

    public abstract ActionKind getActionKind();

    /**
     * Sets the status and puts it, with the message, into the response's action state.
     */
    public void setStatus(ActionStatus status, String message) {
        // E.g. FAILED with "is not the leader" gives ACTION_FAILED with that message. The message
        // must not be null, since protobuf setters reject null.
        this.status = status;
        setActionState(Common.ActionState.newBuilder()
                .setStatus(toGrpcStatus(status))
                .setMessage(message)
                .build());
    }

    protected abstract void setActionState(Common.ActionState actionState);

    private static Common.ActionStatus toGrpcStatus(ActionStatus status) {
        // A switch expression over the enum with no default: an ActionStatus constant added
        // without a case here stops compiling.
        return switch (status) {
            case INITIATED -> Common.ActionStatus.ACTION_INITIATED;
            case RUNNING -> Common.ActionStatus.ACTION_RUNNING;
            case DONE -> Common.ActionStatus.ACTION_DONE;
            case FAILED -> Common.ActionStatus.ACTION_FAILED;
            case STATUS_UNKNOWN -> Common.ActionStatus.ACTION_STATUS_UNKNOWN;
        };
    }
}
