/*
 * Lists the actions, each tagged TOPOLOGY or ADBM. Some also hold factories that make fresh
 * protobuf builders for the action's request, its single response and its combined responses.
 * Callers pick a constant and call the new...Builder methods to get an empty builder of the right
 * message type. The constructors chain, so factories that are left out become null, or, for
 * responses, fall back to the single-response factory.
 */
package io.arenadata.adpgc.common;

import com.google.protobuf.Message;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.function.Supplier;

public enum ActionKind {
    SWITCHOVER(Type.TOPOLOGY),
    START_FAILOVER(Common.FailoverRequest::newBuilder, Common.FailoverResponse::newBuilder, Type.TOPOLOGY),
    REINIT(Common.ReinitRequest::newBuilder, Common.ReinitResponse::newBuilder, Type.TOPOLOGY),

    APPLY_BACKUP_CONFIG(null, null, Type.ADBM), BACKUP(Type.ADBM), CREATE_RESTORE_POINT(Type.ADBM), VERIFY(Type.ADBM), CLEANUP(Type.ADBM),
    DELETE_BACKUP(Type.ADBM), RESTORE(Type.ADBM), BACKUP_JOB(Type.ADBM), CLEANUP_JOB(Type.ADBM), START_SWITCHOVER(Common.SwitchoverRequest::newBuilder, Common.SwitchoverResponse::newBuilder, Type.TOPOLOGY),
    AWAIT_CLUSTER_READY(Common.AwaitClusterReadyRequest::newBuilder, Common.AwaitClusterReadyResponse::newBuilder, Type.TOPOLOGY), FAILOVER(Type.TOPOLOGY),
    /**
     * Unlike the other actions that carry factories, this one takes its request type from
     * AdbmCommon and is tagged ADBM.
     */
    AWAIT_CLUSTER_HEALTH(
            AdbmCommon.EmptyRequest::newBuilder, Common.AwaitClusterHealthResponse::newBuilder, Type.ADBM),
    /**
     * RESUME_PATRONI alone uses the four-argument constructor, so its newResponsesBuilder gives a
     * ResumePatroniResponses builder. Every other constant with factories reuses its
     * single-response factory there.
     */
    RESUME(Type.TOPOLOGY), RESUME_PATRONI(Common.CommonActionRequest::newBuilder, Common.ResumePatroniResponse::newBuilder, Common.ResumePatroniResponses::newBuilder, Type.TOPOLOGY), RESUME_CLUSTER(Common.CommonActionRequest::newBuilder, Common.ResumeClusterResponse::newBuilder, Type.TOPOLOGY), PAUSE_CLUSTER(Common.CommonActionRequest::newBuilder, Common.PauseClusterResponse::newBuilder, Type.TOPOLOGY);
    private final Supplier<? extends Message.Builder> requestBuilderSupplier;
    private final Supplier<? extends Message.Builder> responseBuilderSupplier;
    private final Supplier<? extends Message.Builder> responsesBuilderSupplier;
    private final Type actionType;

    ActionKind(final Type actionType) {
        // Sets all three factories to null. Calling a new...Builder method on such a constant,
        // SWITCHOVER for example, throws NullPointerException, so callers may only ask for
        // builders from constants given factories.
        this(null, null, actionType);
    }

    ActionKind(final Supplier<? extends Message.Builder> requestBuilderSupplier,
               final Supplier<? extends Message.Builder> responseBuilderSupplier,
               final Type actionType) {
        // The response factory doubles as the responses factory, so for REINIT both
        // newResponseBuilder and newResponsesBuilder return ReinitResponse builders.
        this(requestBuilderSupplier, responseBuilderSupplier, responseBuilderSupplier, actionType);
    }

    ActionKind(final Supplier<? extends Message.Builder> requestBuilderSupplier,
               final Supplier<? extends Message.Builder> responseBuilderSupplier,
               final Supplier<? extends Message.Builder> responsesBuilderSupplier,
               final Type actionType) {
        this.requestBuilderSupplier = requestBuilderSupplier;
        this.responseBuilderSupplier = responseBuilderSupplier;
        this.responsesBuilderSupplier = responsesBuilderSupplier;
        this.actionType = actionType;
    }

    public Message.Builder newRequestBuilder() {
        // The supplier is invoked on each call, so each caller gets its own new builder rather
        // than a shared one.
        return requestBuilderSupplier.get();
    }

    public Message.Builder newResponseBuilder() {
        return responseBuilderSupplier.get();
    }

    public Type getActionType() {
        return actionType;
    }

    public Message.Builder newResponsesBuilder() {
        return responsesBuilderSupplier.get();
    }

    public enum Type {
        TOPOLOGY, ADBM
    }
}
