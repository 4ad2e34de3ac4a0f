/*
 * Wraps Patroni operations for the agent. It runs health checks against the Patroni REST API,
 * restarts, pauses and resumes the cluster through patronictl, and stops or continues the local
 * Patroni process with SIGSTOP and SIGCONT. Each overload that takes a request hands the matching
 * no-argument method to AdbmGrpcResponsePublisher, which runs it and publishes the reply under the
 * request headers. Shell commands go through BashExecutorService and are built from the
 * PatroniProperties path prefix and cluster scope. Process-level actions first require exactly one
 * matching Patroni process.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adpgc.agent.AdbmGrpcResponsePublisher;
import io.arenadata.adpgc.agent.configuration.properties.PatroniProperties;
import io.arenadata.adpgc.agent.model.ExecutionResult;
import io.arenadata.adpgc.agent.patroni.api.HealthCheckApi;
import io.arenadata.adpgc.agent.patroni.api.MonitoringApi;
import io.arenadata.adpgc.agent.patroni.api.model.ClusterMasterResponse;
import io.arenadata.adpgc.agent.patroni.api.model.Get200Response;
import io.arenadata.adpgc.agent.util.AdbmResponseBuildUtil;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestClientException;

@Service
@AllArgsConstructor
@Slf4j
public class PatroniService {
    /**
     * The text the process-state script prints when Patroni is not stopped.
     */
    private static final String SUCCESS_RESULT = "0";

    private final HealthCheckApi patroniHealthCheckApi;
    private final AdbmGrpcResponsePublisher responsePublisher;
    private final BashExecutorService bashExecutorService;
    private final MonitoringApi monitoringApi;
    private final PatroniProperties properties;

    /**
     * Check status of Patroni
     *
     * @return response. Or null, if status is not being received
     */
    @Nullable
    public Get200Response healthCheck() {
        try {
            return patroniHealthCheckApi.healthGet();
        } catch (RestClientException e) {
            log.error(e.getMessage());
        }
        return null;
    }

    /**
     * A normal reply and any HTTP 5xx from the health endpoint are both published as success.
     * Every other exception, such as a connection failure or a 4xx, is published as a failure.
     */
    public void healthCheck(AdbmCommon.EmptyRequest request) {
        log.debug("Patroni health check request");
        try {
            patroniHealthCheckApi.healthGet();
            responsePublisher.publish(AdbmResponseBuildUtil.buildSuccessAdbmResponse(request.getHeaders()));
        } catch (HttpServerErrorException e) {
            responsePublisher.publish(AdbmResponseBuildUtil.buildSuccessAdbmResponse(request.getHeaders()));
        } catch (Exception e) {
            responsePublisher.publish(AdbmResponseBuildUtil.buildFailedAdbmResponse(request.getHeaders(), e));
        }
    }

    /**
     * Returns true without checking when Patroni is disabled. Otherwise ps prints the process
     * state letter, and the script prints 1 only for "T" (stopped), e.g. after
     * pausePatroniProcess. It prints 0 for any other state, including empty ps output.
     */
    public boolean checkPatroniProcessState() {
        if (!properties.isEnabled()) {
            return true;
        }

        var result = bashExecutorService.execute(
                """
                        [[ $(ps -o state= -p %d 2>/dev/null) != "T" ]] && echo 0 || echo 1""".formatted(findPatroniProcess().pid()));

        return result.output().equals(SUCCESS_RESULT);
    }

    public ExecutionResult pausePatroniProcess() {
        // The process stays frozen until resumePatroniProcess sends SIGCONT; meanwhile
        // checkPatroniProcessState returns false.
        return bashExecutorService.execute("kill -s SIGSTOP %d".formatted(findPatroniProcess().pid()));
    }

    public ExecutionResult resumePatroniProcess() {
        return bashExecutorService.execute("kill -s SIGCONT %d".formatted(findPatroniProcess().pid()));
    }

    public ProcessHandle findPatroniProcess() {
        // The configured path is used as a plain prefix, so it must end with a separator:
        // "/usr/bin/" gives "/usr/bin/patroni". The patronictl commands below use the same prefix.
        var patroniFullPath = properties.getPath() + "patroni";
        // Processes whose arguments are not visible are dropped first. A process matches if its
        // command is exactly "patroni" or if any argument equals the full path, e.g. an
        // interpreter running that script.
        List<ProcessHandle> patroniProcesses = ProcessHandle.allProcesses()
                .filter(ProcessHandle::isAlive)
                .filter(p -> p.info().arguments().isPresent())
                .filter(process -> process.info()
                        .command()
                        .map("patroni"::equals)
                        .orElse(false) ||
                        process.info()
                                .arguments()
                                .map(args -> Arrays.asList(args).contains(patroniFullPath))
                                .orElse(false)
                )
                .toList();

        // Both no match and several matches throw IllegalStateException, so the pause, resume and
        // state-check methods stop before sending any signal.
        if (patroniProcesses.size() > 1) {
            throw new IllegalStateException("Several Patroni processes found but expected single one: %s".formatted(patroniProcesses));
        }

        return patroniProcesses
                .stream()
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("Patroni process was not found"));
    }

    public void restartCluster(AdbmCommon.RestartAdpgClusterRequest request) {
        responsePublisher.executeAndPublishResponse(request.getHeaders(),
                this::restartCluster);
    }

    /**
     * Builds a command such as "/usr/bin/patronictl restart <scope> --force"; --force skips
     * patronictl's confirmation prompt, which nothing here could answer.
     */
    public ExecutionResult restartCluster() {
        log.debug("Restart cluster by scope: {} ", properties.getClusterScope());
        return bashExecutorService.execute(MessageFormat.format("{0}patronictl restart {1} --force ",
                properties.getPath(),
                properties.getClusterScope()));
    }

    public void pauseCluster(AdbmCommon.EmptyRequest request) {
        responsePublisher.executeAndPublishResponse(request.getHeaders(),
                this::pauseCluster);
    }

    public ExecutionResult pauseCluster() {
        log.debug("Pause cluster");
        // --wait makes patronictl block until the pause has taken effect before the result is
        // returned.
        return bashExecutorService.execute(MessageFormat.format("{0}patronictl pause --wait",
                properties.getPath()));
    }

    public void resumeCluster(AdbmCommon.EmptyRequest request) {
        responsePublisher.executeAndPublishResponse(request.getHeaders(),
                this::resumeCluster);
    }

    public ExecutionResult resumeCluster() {
        log.debug("Resume cluster");
        return bashExecutorService.execute(MessageFormat.format("{0}patronictl resume",
                properties.getPath()));
    }

    /**
     * A failed REST call is not caught here and reaches the caller. A null pause flag counts as
     * not paused.
     */
    public boolean isClusterPaused() {
        ClusterMasterResponse monitoringResponse = monitoringApi.patroniGet();
        Boolean pause = monitoringResponse.getPause();
        return pause != null && pause;
    }

    /**
     * Returns true whenever the shell's type command for patronictl under the configured path runs
     * without an exception, and false on any exception.
     */
    public boolean patronictlCheck() {
        try {
            ExecutionResult result = bashExecutorService.execute(MessageFormat.format("type {0}patronictl", properties.getPath()));
            log.info("patronictl was found successfully. {}", result.output());
            return true;
        } catch (Exception e) {
            log.error("Error when calling patronictl", e);
            return false;
        }
    }

    /**
     * These handlers pause and resume only the local Patroni process by signal, unlike
     * pauseCluster and resumeCluster, which act through patronictl.
     */
    public void pauseAdpgPatroni(AdbmCommon.EmptyRequest request) {
        responsePublisher.executeAndPublishResponse(request.getHeaders(),
                this::pausePatroniProcess);
    }

    public void resumeAdpgPatroni(AdbmCommon.EmptyRequest request) {
        responsePublisher.executeAndPublishResponse(request.getHeaders(),
                this::resumePatroniProcess);
    }
}
