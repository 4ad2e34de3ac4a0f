/*
 * Returns any StatusRuntimeException thrown by a gRPC service method unchanged, so the caller
 * receives the status and description it was thrown with.
 */
package io.arenadata.adpgc.agent;

import io.grpc.StatusRuntimeException;

import net.devh.boot.grpc.server.advice.GrpcAdvice;
import net.devh.boot.grpc.server.advice.GrpcExceptionHandler;

@GrpcAdvice
public class AdpgcAgentGrpcExceptionHandler {

    @GrpcExceptionHandler(StatusRuntimeException.class)
    public StatusRuntimeException handleStatusRuntimeException(StatusRuntimeException exception) {
        return exception;
    }
}
