/*
 * Serves the agent's gRPC operations by passing each call to one of nine injected services, which
 * Lombok wires in through the constructor and final fields hold. The methods follow two patterns.
 * Most get a result from a service and only then call onNext and onCompleted, so if the service
 * throws, no reply has been sent yet. Those taking AdbmCommon requests first send an empty reply
 * and complete the call, then start the service work in the same handler invocation. For those,
 * the caller learns only that the request was received. No state is kept here beyond the service
 * references.
 */
package io.arenadata.adpgc.agent;

import com.google.protobuf.Empty;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adpgc.agent.service.ActionService;
import io.arenadata.adpgc.agent.service.ArchiveSettingsService;
import io.arenadata.adpgc.agent.service.ClusterTopologyService;
import io.arenadata.adpgc.agent.service.ConfigFileService;
import io.arenadata.adpgc.agent.service.GlobalConfigService;
import io.arenadata.adpgc.agent.service.PatroniService;
import io.arenadata.adpgc.agent.service.PostgresQueryService;
import io.arenadata.adpgc.agent.service.PostgresSessionService;
import io.arenadata.adpgc.agent.service.PrometheusQueryService;
import io.arenadata.adpgc.grpc.agent.AdpgcAgentServiceGrpc;
import io.arenadata.adpgc.grpc.common.Common;
import io.grpc.stub.StreamObserver;

import lombok.RequiredArgsConstructor;

import net.devh.boot.grpc.server.service.GrpcService;

@RequiredArgsConstructor
@GrpcService
public class AdpgcAgentServiceImpl extends AdpgcAgentServiceGrpc.AdpgcAgentServiceImplBase {
    /**
     * Used by two endpoints, getTopology and getReplications, and not by the other endpoints.
     */
    private final ClusterTopologyService clusterTopologyService;
    private final PrometheusQueryService prometheusQueryService;
    private final ActionService actionService;
    private final PostgresQueryService postgresQueryService;
    private final PostgresSessionService postgresSessionService;
    private final GlobalConfigService globalConfigService;
    private final ArchiveSettingsService archiveSettingsService;
    private final ConfigFileService configFileService;
    private final PatroniService patroniService;

    /**
     * Template for the synchronous calls: the result is built before onNext, so an exception from
     * the service leaves the call open. The exception then reaches the gRPC exception handling,
     * where a StatusRuntimeException goes back to the caller with its own status.
     */
    @Override
    public void getTopology(Empty request, StreamObserver<Common.Topology> responseObserver) {
        Common.Topology topology = clusterTopologyService.getTopology();
        responseObserver.onNext(topology);
        responseObserver.onCompleted();
    }

    @Override
    public void getReplications(Empty request, StreamObserver<Common.Replications> responseObserver) {
        Common.Replications replications = clusterTopologyService.getReplications();
        responseObserver.onNext(replications);
        responseObserver.onCompleted();
    }

    /**
     * The whole ClusterData message is passed on as received; this method reads none of its
     * fields.
     */
    @Override
    public void getSystemMetrics(Common.ClusterData clusterData, StreamObserver<Common.SystemMetrics> responseObserver){
        Common.SystemMetrics metrics = prometheusQueryService.getMetricsByIp(clusterData);
        responseObserver.onNext(metrics);
        responseObserver.onCompleted();
    }

    @Override
    public void processSwitchoverAction(Common.SwitchoverRequest request, StreamObserver<Common.SwitchoverResponse> responseObserver) {
        Common.SwitchoverResponse response = actionService.processSwitchover(request);
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void processFailoverAction(Common.FailoverRequest request, StreamObserver<Common.FailoverResponse> responseObserver) {
        Common.FailoverResponse response = actionService.processFailover(request);
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void processReinitAction(Common.ReinitRequest request, StreamObserver<Common.ReinitResponse> responseObserver) {
        Common.ReinitResponse response = actionService.processReinit(request);
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    /**
     * Only the action id is taken from the request, and the empty reply follows the cleanup. A
     * reply therefore means cleanupActionData returned without throwing.
     */
    @Override
    public void setActionProcessed(Common.SetActionProcessedRequest request, StreamObserver<Empty> responseObserver) {
        actionService.cleanupActionData(request.getActionId());
        responseObserver.onNext(Empty.getDefaultInstance());
        responseObserver.onCompleted();
    }

    @Override
    public void getPostgreSqlParams(Common.GetPostgreSqlParamsRequest postgreSqlParamsRequest, StreamObserver<Common.PostgreSqlParams> responseObserver) {
        Common.PostgreSqlParams params = postgresQueryService.getPostgreSqlParams(postgreSqlParamsRequest);
        responseObserver.onNext(params);
        responseObserver.onCompleted();
    }

    @Override
    public void getClusterSessions(Empty request, StreamObserver<Common.GetClusterSessionsResponse> responseObserver){
        Common.GetClusterSessionsResponse sessions = postgresSessionService.getClusterSessions();
        responseObserver.onNext(sessions);
        responseObserver.onCompleted();
    }

    /**
     * Cancel and terminate take the same request type and differ only in the service method
     * called. Each replies only after that method returns.
     */
    @Override
    public void cancelClusterSession(Common.ClusterSessionRequest request, StreamObserver<Empty> responseObserver) {
        postgresSessionService.cancelClusterSession(request);
        responseObserver.onNext(Empty.getDefaultInstance());
        responseObserver.onCompleted();
    }

    @Override
    public void terminateClusterSession(Common.ClusterSessionRequest request, StreamObserver<Empty> responseObserver) {
        postgresSessionService.terminateClusterSession(request);
        responseObserver.onNext(Empty.getDefaultInstance());
        responseObserver.onCompleted();
    }

    @Override
    public void getGlobalConfig(Empty request, StreamObserver<Common.GetGlobalConfigResponse> responseObserver) {
        Common.GetGlobalConfigResponse globalConfig = globalConfigService.getGlobalConfig();
        responseObserver.onNext(globalConfig);
        responseObserver.onCompleted();
    }

    /**
     * The empty reply is sent and the call completed before the settings are applied, so the
     * reply says only that the request was accepted. A failure in applyArchiveSettings comes after
     * the call is closed and is published to the backup manager, not sent as the reply.
     */
    @Override
    public void applyArchiveSettings(AdbmCommon.ApplyArchiveSettingsRequest request, StreamObserver<Empty> responseObserver) {
        // Builds an empty message equal to the Empty.getDefaultInstance() sent by the synchronous
        // methods. Clients see the same reply either way.
        responseObserver.onNext(Empty.newBuilder().build());
        responseObserver.onCompleted();

        archiveSettingsService.applyArchiveSettings(request);
    }

    /**
     * Acknowledged before the restart begins; the caller does not wait for it, and its outcome is
     * published to the backup manager when it ends.
     */
    @Override
    public void restartAdpgCluster(AdbmCommon.RestartAdpgClusterRequest request, StreamObserver<Empty> responseObserver) {
        responseObserver.onNext(Empty.newBuilder().build());
        responseObserver.onCompleted();

        patroniService.restartCluster(request);
    }

    /**
     * Acknowledge-first like the backup-manager calls around it. An exception from
     * updateConfigFiles comes after onCompleted, so the caller can no longer receive it.
     */
    @Override
    public void updateAdpgConfigFiles(AdbmCommon.EmptyRequest request, StreamObserver<Empty> responseObserver) {
        responseObserver.onNext(Empty.newBuilder().build());
        responseObserver.onCompleted();

        configFileService.updateConfigFiles(request);
    }

    /**
     * The pause runs after the reply, so its outcome is published to the backup manager instead.
     */
    @Override
    public void pauseAdpgCluster(AdbmCommon.EmptyRequest request, StreamObserver<Empty> responseObserver) {
        responseObserver.onNext(Empty.newBuilder().build());
        responseObserver.onCompleted();

        patroniService.pauseCluster(request);
    }

    /**
     * The resume runs after the reply, so its outcome is published to the backup manager instead.
     */
    @Override
    public void resumeAdpgCluster(AdbmCommon.EmptyRequest request, StreamObserver<Empty> responseObserver) {
        responseObserver.onNext(Empty.newBuilder().build());
        responseObserver.onCompleted();

        patroniService.resumeCluster(request);
    }

    /**
     * The empty reply carries no health result, because the check only starts after the call is
     * closed. The caller cannot tell from this reply whether Patroni is healthy.
     */
    @Override
    public void patroniHealthCheck(AdbmCommon.EmptyRequest request, StreamObserver<Empty> responseObserver) {
        responseObserver.onNext(Empty.newBuilder().build());
        responseObserver.onCompleted();

        patroniService.healthCheck(request);
    }

    /**
     * Unlike patroniHealthCheck, this runs the service first and returns its answer to the caller.
     */
    @Override
    public void checkPatroniProcessState(Empty request,
                                         StreamObserver<Common.PatroniProcessState> responseObserver) {
        boolean isProcessRunning = patroniService.checkPatroniProcessState();
        // The service's boolean is copied into the is-running field. False is a normal reply here,
        // not an error.
        Common.PatroniProcessState result = Common.PatroniProcessState.newBuilder()
                .setIsRunning(isProcessRunning)
                .build();
        responseObserver.onNext(result);
        responseObserver.onCompleted();
    }

    /**
     * Unlike applyArchiveSettings, the cleanup runs before the reply. Any reply means
     * cleanupArchiveSettings finished without throwing, and a failure reaches the caller.
     */
    @Override
    public void cleanupArchiveSettings(Empty request, StreamObserver<Empty> responseObserver) {
        archiveSettingsService.cleanupArchiveSettings();
        responseObserver.onNext(Empty.newBuilder().build());
        responseObserver.onCompleted();
    }

    /**
     * The reply does not wait for the cluster to become healthy; the wait runs in
     * adbmProcessAwaitClusterHealth after the call is closed.
     */
    @Override
    public void awaitClusterHealth(AdbmCommon.EmptyRequest request, StreamObserver<Empty> responseObserver) {
        responseObserver.onNext(Empty.newBuilder().build());
        responseObserver.onCompleted();

        actionService.adbmProcessAwaitClusterHealth(request);
    }

    /**
     * Synchronous counterpart of resumeAdpgCluster: the service's response is returned to the
     * caller instead of an empty acknowledgement.
     */
    @Override
    public void processResumeClusterAction(Common.CommonActionRequest request, StreamObserver<Common.ResumeClusterResponse> responseObserver) {
        Common.ResumeClusterResponse response = actionService.processResumeCluster(request);
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void processResumePatroniAction(Common.CommonActionRequest request,
                                           StreamObserver<Common.ResumePatroniResponse> responseObserver) {
        Common.ResumePatroniResponse response = actionService.processResumePatroni(request);
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    @Override
    public void processPauseClusterAction(Common.CommonActionRequest request, StreamObserver<Common.PauseClusterResponse> responseObserver) {
        Common.PauseClusterResponse response = actionService.processPauseCluster(request);
        responseObserver.onNext(response);
        responseObserver.onCompleted();
    }

    /**
     * Acknowledge-first, like pauseAdpgCluster, but it calls the Patroni-level pause in the
     * service instead of the cluster-level one.
     */
    @Override
    public void pauseAdpgPatroni(AdbmCommon.EmptyRequest request, StreamObserver<Empty> responseObserver) {
        responseObserver.onNext(Empty.newBuilder().build());
        responseObserver.onCompleted();

        patroniService.pauseAdpgPatroni(request);
    }

    /**
     * Acknowledge-first: any exception from resumeAdpgPatroni comes after the call is closed, so
     * the caller never sees it.
     */
    @Override
    public void resumeAdpgPatroni(AdbmCommon.EmptyRequest request, StreamObserver<Empty> responseObserver) {
        responseObserver.onNext(Empty.newBuilder().build());
        responseObserver.onCompleted();

        patroniService.resumeAdpgPatroni(request);
    }
}
