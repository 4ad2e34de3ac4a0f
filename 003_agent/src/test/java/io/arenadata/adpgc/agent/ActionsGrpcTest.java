/*
 * Drives the action endpoints end to end on the cluster that ReplicaAgentTest provides. The runs
 * cover a switchover to the replica, a failover back, a reinit, a cluster pause and resume, a
 * Patroni resume, and a switchover that Patroni refuses. Each action is polled by sending the
 * identical request again, and the first call's reply is INITIATED. The first test also checks
 * that an action is kept as a JSON file until setActionProcessed removes it.
 */
package io.arenadata.adpgc.agent;

import static org.assertj.core.api.Assertions.assertThat;

import com.google.protobuf.Empty;

import io.arenadata.adpgc.grpc.common.Common;

import java.nio.file.Files;
import java.time.Duration;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

/**
 * Each action through the agent's gRPC service on the Patroni cluster, asked again with the same
 * action id until its state is final, as the core does. The cluster ends as it began.
 */
class ActionsGrpcTest extends ReplicaAgentTest {

    @Test
    void switchoverThenFailoverBackThenReinitOfTheReplica() throws InterruptedException {
        // One id for every call of this switchover: the id is what makes the agent treat the calls
        // as the same action.
        String id = UUID.randomUUID().toString();
        var switchover = Common.SwitchoverRequest.newBuilder().setActionId(id)
                .setCurrentLeader(leader).setCandidate(replica).build();

        assertThat(agent.processSwitchoverAction(switchover).getActionState().getStatus())
                .isEqualTo(Common.ActionStatus.ACTION_INITIATED);
        // While patronictl runs, the same request reports progress and starts nothing.
        assertThat(agent.processSwitchoverAction(switchover).getActionState().getStatus())
                .isEqualTo(Common.ActionStatus.ACTION_RUNNING);
        assertThat(awaitFinal(() -> agent.processSwitchoverAction(switchover).getActionState()))
                .isEqualTo(Common.ActionStatus.ACTION_DONE);
        // leader and replica hold the names of the starting roles, so after the switchover the
        // former replica leads.
        assertThat(leader()).contains(replica);
        // Once done, it is answered from what was kept: DONE, and the leader stays.
        assertThat(agent.processSwitchoverAction(switchover).getActionState().getStatus())
                .isEqualTo(Common.ActionStatus.ACTION_DONE);
        assertThat(leader()).contains(replica);
        // The record is a file under ACTIONS_DIR named by the action id plus ".json".
        assertThat(ACTIONS_DIR.resolve(id + ".json")).exists();

        // setActionProcessed is the core's acknowledgement; once it returns, the file is gone.
        agent.setActionProcessed(Common.SetActionProcessedRequest.newBuilder().setActionId(id).build());
        assertThat(Files.exists(ACTIONS_DIR.resolve(id + ".json"))).isFalse();

        // The failover names the first leader as candidate and has no current leader field. It
        // gives the cluster back its starting roles.
        var failover = Common.FailoverRequest.newBuilder().setActionId(UUID.randomUUID().toString())
                .setCandidate(leader).build();
        // A new random id each time, so this action is not answered from the switchover's record.
        assertThat(awaitFinal(() -> agent.processFailoverAction(failover).getActionState()))
                .isEqualTo(Common.ActionStatus.ACTION_DONE);
        assertThat(leader()).contains(leader);

        // The request carries only an id. After it is DONE, every member must be running or
        // streaming again.
        var reinit = Common.ReinitRequest.newBuilder().setActionId(UUID.randomUUID().toString()).build();
        assertThat(awaitFinal(() -> agent.processReinitAction(reinit).getActionState()))
                .isEqualTo(Common.ActionStatus.ACTION_DONE);
        assertThat(members()).allSatisfy(member -> assertThat(member.get("state")).isIn("running", "streaming"));
    }

    @Test
    void pauseClusterResumeClusterResumePatroni() throws InterruptedException {
        var pause = action();
        assertThat(awaitFinal(() -> agent.processPauseClusterAction(pause).getActionState()))
                .isEqualTo(Common.ActionStatus.ACTION_DONE);
        // The paused state is read through getReplications' pause flag.
        assertThat(agent.getReplications(Empty.getDefaultInstance()).getPause()).isTrue();

        var resume = action();
        assertThat(awaitFinal(() -> agent.processResumeClusterAction(resume).getActionState()))
                .isEqualTo(Common.ActionStatus.ACTION_DONE);
        assertThat(agent.getReplications(Empty.getDefaultInstance()).getPause()).isFalse();

        var resumePatroni = action();
        // Sent after the cluster resume, and DONE is all this test expects of it.
        assertThat(awaitFinal(() -> agent.processResumePatroniAction(resumePatroni).getActionState()))
                .isEqualTo(Common.ActionStatus.ACTION_DONE);
    }

    @Test
    void aSwitchoverThatPatroniRefusesFailsWithItsMessage() throws InterruptedException {
        // Names the replica as current leader and gives no candidate, which Patroni rejects. The
        // check on the message shows that the command's output reaches the action state.
        var switchover = Common.SwitchoverRequest.newBuilder().setActionId(UUID.randomUUID().toString())
                .setCurrentLeader(replica).build();

        // The first call starts the action; its INITIATED reply is not checked.
        agent.processSwitchoverAction(switchover);
        // Polls for up to 60 seconds until the state reported is FAILED, then keeps that state for
        // the message check.
        Common.ActionState state = await(() -> Optional.of(agent.processSwitchoverAction(switchover).getActionState())
                .filter(s -> s.getStatus() == Common.ActionStatus.ACTION_FAILED), Duration.ofSeconds(60));

        assertThat(state.getMessage()).contains("is not the leader");
    }

    private static Common.CommonActionRequest action() {
        return Common.CommonActionRequest.newBuilder().setActionId(UUID.randomUUID().toString()).build();
    }

    private static Common.ActionStatus awaitFinal(Supplier<Common.ActionState> call) throws InterruptedException {
        // DONE and FAILED both end the wait. The callers then compare with DONE, so a failed
        // action fails the test at once instead of timing out.
        return await(() -> Optional.of(call.get().getStatus())
                .filter(s -> s == Common.ActionStatus.ACTION_DONE || s == Common.ActionStatus.ACTION_FAILED), Duration.ofMinutes(3));
    }
}
