/*
 * UtilityClass makes these static methods on a class that cannot be instantiated. The two builders
 * differ only in the success flag and the error text.
 */
package io.arenadata.adpgc.agent.util;

import io.arenadata.adbm.grpc.common.AdbmCommon;

import java.util.Objects;

import lombok.experimental.UtilityClass;

/**
 * Builds the replies that the agent publishes to the backup manager. Each reply carries back the
 * headers of the request it answers.
 */
@UtilityClass
public class AdbmResponseBuildUtil {

    public AdbmCommon.AdbmResponse buildSuccessAdbmResponse(AdbmCommon.Headers headers) {
        return AdbmCommon.AdbmResponse.newBuilder()
                .setHeaders(headers)
                .setSuccess(true)
                .build();
    }

    /**
     * The error is the exception's message, or the exception itself when it has none.
     */
    public AdbmCommon.AdbmResponse buildFailedAdbmResponse(AdbmCommon.Headers headers, Exception exception) {
        return AdbmCommon.AdbmResponse.newBuilder()
                .setHeaders(headers)
                .setSuccess(false)
                .setError(Objects.requireNonNullElse(exception.getMessage(), exception.toString()))
                .build();
    }
}
