/*
 * Holds one plaintext gRPC channel and a blocking stub to the backup manager's response service
 * for the bean's whole life. Callers either pass a ready response to publish, or hand
 * executeAndPublishResponse a command whose success or failure becomes the response. Either way,
 * delivery errors stay inside publish. Spring closes the channel when it destroys the bean.
 */
package io.arenadata.adpgc.agent;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adbm.grpc.common.AdbmResponseServiceGrpc;
import io.arenadata.adpgc.agent.model.ExecutionResult;
import io.arenadata.adpgc.agent.util.AdbmResponseBuildUtil;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.util.function.Supplier;

import jakarta.annotation.PreDestroy;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Sends the outcome of a job that the backup manager asked for, and that was acknowledged at
 * once, to the backup manager's AdbmResponseService at adbm.grpc.address (host:port).
 */
@Slf4j
@Component
public class AdbmGrpcResponsePublisher {
    private final ManagedChannel channel;
    private final AdbmResponseServiceGrpc.AdbmResponseServiceBlockingStub stub;

    public AdbmGrpcResponsePublisher(@Value("${adbm.grpc.address}") String address) {
        // forTarget takes the configured host:port as is, and usePlaintext means this channel has
        // no TLS.
        this.channel = ManagedChannelBuilder.forTarget(address).usePlaintext().build();
        this.stub = AdbmResponseServiceGrpc.newBlockingStub(channel);
    }

    /**
     * The caller already has its acknowledgement, so a reply that cannot be delivered is only
     * logged.
     */
    public void publish(AdbmCommon.AdbmResponse response) {
        log.debug("Publishing response: {}", response);
        try {
            // A blocking call: the calling thread waits for the backup manager's answer, and that
            // answer's content is dropped.
            stub.publishResponse(response);
        } catch (RuntimeException e) {
            log.error("Failed to publish response {}", response, e);
        }
    }

    /**
     * Runs the command and publishes success, or a failure carrying the error when it throws.
     */
    public void executeAndPublishResponse(AdbmCommon.Headers headers, Supplier<ExecutionResult> command) {
        try {
            // The result's output reaches only the debug log; the success response is built from
            // the headers alone.
            ExecutionResult result = command.get();
            log.debug("Command result: {}", result);
            publish(AdbmResponseBuildUtil.buildSuccessAdbmResponse(headers));
        } catch (Exception e) {
            log.error("Command failed", e);
            publish(AdbmResponseBuildUtil.buildFailedAdbmResponse(headers, e));
        }
    }

    @PreDestroy
    public void shutdown() {
        // shutdown starts an orderly close and returns at once, without waiting for calls in
        // flight.
        channel.shutdown();
    }
}
