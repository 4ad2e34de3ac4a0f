/*
 * Sends each backup manager job with fresh headers through run. run waits up to two minutes for
 * the reply that appears in REPLIES under the request id. The job's effect is then checked through
 * Patroni's REST API or the agent's own query endpoints. Archive settings are read from the global
 * config. Pause and resume are read from getReplications, the Patroni process state from
 * checkPatroniProcessState. Several tests assert on failure replies, which shows that a failing
 * job still publishes an answer with its error.
 */
package io.arenadata.adpgc.agent;

import static org.assertj.core.api.Assertions.assertThat;

import com.google.protobuf.Empty;

import io.arenadata.adbm.grpc.common.AdbmCommon;

import java.time.Duration;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

/**
 * Each job that the backup manager gives the agent through its gRPC service: acknowledged at once,
 * its outcome then published to the backup manager's receiver.
 */
class AdbmJobsGrpcTest extends ReplicaAgentTest {

    @Test
    void applyThenCleanupArchiveSettings() throws InterruptedException {
        // /bin/true and /bin/false serve only as values that are easy to recognise in the config.
        AdbmCommon.AdbmResponse reply = run(headers -> agent.applyArchiveSettings(AdbmCommon.ApplyArchiveSettingsRequest
                .newBuilder().setHeaders(headers).setArchiveMode("on").setArchiveCommand("/bin/true")
                .setRestoreCommand("/bin/false").build()));

        // as(reply.getError()) puts the agent's error text into the failure report if the flag is
        // false.
        assertThat(reply.getSuccess()).as(reply.getError()).isTrue();
        // Waits for the config whose archive_command is the value just set, then checks
        // archive_mode in that same snapshot.
        assertThat(config(c -> "/bin/true".equals(parameters(c).get("archive_command"))))
                .satisfies(c -> assertThat(parameters(c)).containsEntry("archive_mode", "on"));

        // Called with Empty and no request id, so its outcome is checked only through the config
        // poll below.
        agent.cleanupArchiveSettings(Empty.getDefaultInstance());

        // Cleanup counts as done once the adbm key is gone. At that point archive_mode must be off
        // and archive_command absent.
        assertThat(config(c -> !c.containsKey("adbm")))
                .satisfies(c -> assertThat(parameters(c)).containsEntry("archive_mode", "off").doesNotContainKey("archive_command"));
    }

    @Test
    void pauseAndResumeTheCluster() throws InterruptedException {
        assertThat(run(headers -> agent.pauseAdpgCluster(request(headers))).getSuccess()).isTrue();
        assertThat(agent.getReplications(Empty.getDefaultInstance()).getPause()).isTrue();
        // The second pause is sent while the cluster is paused. Its reply is checked only after
        // the resume below, so a failing assertion cannot leave the cluster paused.
        AdbmCommon.AdbmResponse pausedAgain = run(headers -> agent.pauseAdpgCluster(request(headers)));

        assertThat(run(headers -> agent.resumeAdpgCluster(request(headers))).getSuccess()).isTrue();
        assertThat(agent.getReplications(Empty.getDefaultInstance()).getPause()).isFalse();
        // Pausing a paused cluster fails, and the failure is published.
        assertThat(pausedAgain.getSuccess()).isFalse();
        assertThat(pausedAgain.getError()).contains("already paused");
    }

    @Test
    void resumingAClusterThatIsNotPausedPublishesTheError() throws InterruptedException {
        // Sent to a cluster that is not paused, so the failure path of resume is what gets
        // published.
        AdbmCommon.AdbmResponse reply = run(headers -> agent.resumeAdpgCluster(request(headers)));

        assertThat(reply.getSuccess()).isFalse();
        assertThat(reply.getError()).contains("Cluster is not paused");
    }

    @Test
    void pauseAndResumeThisNodesPatroniProcess() throws InterruptedException {
        // Pauses this node's Patroni process only, which checkPatroniProcessState then reports as
        // not running.
        assertThat(run(headers -> agent.pauseAdpgPatroni(request(headers))).getSuccess()).isTrue();
        assertThat(agent.checkPatroniProcessState(Empty.getDefaultInstance()).getIsRunning()).isFalse();

        assertThat(run(headers -> agent.resumeAdpgPatroni(request(headers))).getSuccess()).isTrue();
        assertThat(agent.checkPatroniProcessState(Empty.getDefaultInstance()).getIsRunning()).isTrue();
    }

    @Test
    void restartTheCluster() throws InterruptedException {
        // Only headers are set; every other request field keeps its protobuf default.
        assertThat(run(headers -> agent.restartAdpgCluster(AdbmCommon.RestartAdpgClusterRequest.newBuilder()
                .setHeaders(headers).build())).getSuccess()).isTrue();
    }

    @Test
    void healthCheckAwaitHealthAndUpdateConfigFiles() throws InterruptedException {
        // Health check, await health and config update run one after another, each needing a
        // success reply.
        assertThat(run(headers -> agent.patroniHealthCheck(request(headers))).getSuccess()).isTrue();
        assertThat(run(headers -> agent.awaitClusterHealth(request(headers))).getSuccess()).isTrue();
        assertThat(run(headers -> agent.updateAdpgConfigFiles(request(headers))).getSuccess()).isTrue();
    }

    private static AdbmCommon.EmptyRequest request(AdbmCommon.Headers headers) {
        return AdbmCommon.EmptyRequest.newBuilder().setHeaders(headers).build();
    }

    /**
     * Sends a job with a new request id and returns the reply published for it.
     */
    private static AdbmCommon.AdbmResponse run(Consumer<AdbmCommon.Headers> job) throws InterruptedException {
        // A random id keeps the replies of different jobs apart in REPLIES.
        String requestId = UUID.randomUUID().toString();
        job.accept(AdbmCommon.Headers.newBuilder().setRequestId(requestId).build());
        // ofNullable keeps the wait going until the reply for this id has been stored.
        return await(() -> Optional.ofNullable(REPLIES.get(requestId)), Duration.ofMinutes(2));
    }

    /**
     * Patroni's global config once it satisfies the condition: another node's REST API serves its
     * copy of the store, which follows a change within a few seconds.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> config(Predicate<Map<String, Object>> condition) throws InterruptedException {
        // body(Map.class) gives a raw Map, hence the cast. A snapshot that fails the condition is
        // empty, so the wait asks again for up to 30 seconds.
        return await(() -> Optional.of((Map<String, Object>) PATRONI.get().uri("/config").retrieve().body(Map.class))
                .filter(condition), Duration.ofSeconds(30));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> parameters(Map<String, Object> config) {
        // Expects a postgresql section holding parameters; without that section the chained get
        // throws NullPointerException.
        return (Map<String, Object>) ((Map<String, Object>) config.get("postgresql")).get("parameters");
    }
}
