package io.arenadata.adpgc.stubs.adbm;

import com.google.protobuf.Empty;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adbm.grpc.common.AdbmResponseServiceGrpc;
import io.grpc.stub.StreamObserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import lombok.extern.slf4j.Slf4j;

import net.devh.boot.grpc.server.service.GrpcService;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Stand-in part: receives the replies that agents publish for the jobs the backup manager gave
 * them (AdbmResponseService, on grpc.server.port, ADBM_GRPC_PORT 9099), keeps them in memory in
 * arrival order and logs each; GET /agent-replies lists them (requestId, success, error).
 */
@Slf4j
@GrpcService
@RestController
public class AgentReplyReceiver extends AdbmResponseServiceGrpc.AdbmResponseServiceImplBase {
    private final List<AdbmCommon.AdbmResponse> replies = new CopyOnWriteArrayList<>();

    @Override
    public void publishResponse(AdbmCommon.AdbmResponse request, StreamObserver<Empty> responseObserver) {
        log.info("Agent reply: request {} success {} error [{}]",
                request.getHeaders().getRequestId(), request.getSuccess(), request.getError());
        replies.add(request);
        responseObserver.onNext(Empty.getDefaultInstance());
        responseObserver.onCompleted();
    }

    @GetMapping("/agent-replies")
    public List<Map<String, Object>> getReplies() {
        return replies.stream()
                .map(reply -> Map.<String, Object>of("requestId", reply.getHeaders().getRequestId(),
                        "success", reply.getSuccess(), "error", reply.getError()))
                .toList();
    }
}
