/*
 * Runs patronictl commands through the bash executor to restart, pause, resume or remove a
 * cluster, then reports the outcome through the response publisher. Each public method builds a
 * command string, executes it, and publishes either a success response carrying the request
 * headers or a failed response carrying them with the exception. Scope values are single-quoted
 * before they enter a command.
 */
package io.arenadata.adpgc.agent.service;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adpgc.agent.AdbmGrpcResponsePublisher;
import io.arenadata.adpgc.agent.util.AdbmResponseBuildUtil;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@RequiredArgsConstructor
@Service
public class ClusterService {
    private final BashExecutorService bashExecutorService;
    private final AdbmGrpcResponsePublisher responsePublisher;

    public void restartCluster(AdbmCommon.RestartAdpgClusterRequest request) {
        log.debug("Restart cluster by request: {} ", request);
        // A true isPending appends --pending, and false appends nothing; the doubled spaces are
        // harmless after shell word splitting. For example, scope prod gives patronictl restart
        // 'prod' --force followed by a space.
        String command = "patronictl restart " +
            quoteForShell(request.getScope()) +
            " --force " +
            (request.getIsPending() ? " --pending " : "");
        try {
            bashExecutorService.execute(command);
            responsePublisher.publish(
                    AdbmResponseBuildUtil.buildSuccessAdbmResponse(request.getHeaders())
            );
        } catch (Exception e) {
            responsePublisher.publish(
                    AdbmResponseBuildUtil.buildFailedAdbmResponse(request.getHeaders(), e)
            );
        }
    }

    public void pauseAdpgCluster(AdbmCommon.EmptyRequest request) {
        log.debug("Pause cluster");
        try {
            bashExecutorService.execute("patronictl pause --wait");
            responsePublisher.publish(
                    AdbmResponseBuildUtil.buildSuccessAdbmResponse(request.getHeaders())
            );
        } catch (Exception e) {
            responsePublisher.publish(
                    AdbmResponseBuildUtil.buildFailedAdbmResponse(request.getHeaders(), e)
            );
        }
    }

    public void resumeAdpgCluster(AdbmCommon.EmptyRequest request) {
        log.debug("Resume cluster");
        try {
            bashExecutorService.execute("patronictl resume");
            responsePublisher.publish(
                    AdbmResponseBuildUtil.buildSuccessAdbmResponse(request.getHeaders())
            );
        } catch (Exception e) {
            responsePublisher.publish(
                    AdbmResponseBuildUtil.buildFailedAdbmResponse(request.getHeaders(), e)
            );
        }
    }

    public void removeAdpgClusterFromDcs(AdbmCommon.AdpgClusterScope clusterScope) {
        log.debug("Remove adpg cluster from dcs by scope: {}", clusterScope);
        // The backslash-n stays literal inside the single quotes, so echo -e turns it into a
        // newline and patronictl remove receives the scope and the confirmation phrase as two
        // separate stdin lines.
        String command = "echo -e " + quoteForShell(clusterScope.getScope() + "\\n" + "Yes I am aware") + " | " +
            "patronictl remove " + quoteForShell(clusterScope.getScope());
        try {
            bashExecutorService.execute(command);
            responsePublisher.publish(
                AdbmResponseBuildUtil.buildSuccessAdbmResponse(clusterScope.getHeaders())
            );
        } catch (Exception e) {
            responsePublisher.publish(
                AdbmResponseBuildUtil.buildFailedAdbmResponse(clusterScope.getHeaders(), e)
            );
        }
    }

    // Wraps the value in single quotes so the shell treats it as one literal argument.
    private static String quoteForShell(String value) {
        // Each embedded quote closes the quoting, adds an escaped quote and reopens it, so o'k
        // becomes 'o'\''k'.
        return "'" + value.replace("'", "'\\''") + "'";
    }
}
