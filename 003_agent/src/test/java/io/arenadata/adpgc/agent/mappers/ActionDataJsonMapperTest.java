package io.arenadata.adpgc.agent.mappers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adpgc.agent.service.actions.ActionData;
import io.arenadata.adpgc.agent.service.actions.AwaitClusterHealthActionData;
import io.arenadata.adpgc.agent.service.actions.FailoverActionData;
import io.arenadata.adpgc.agent.service.actions.PauseClusterActionData;
import io.arenadata.adpgc.agent.service.actions.ReinitActionData;
import io.arenadata.adpgc.agent.service.actions.ResumeClusterActionData;
import io.arenadata.adpgc.agent.service.actions.ResumePatroniActionData;
import io.arenadata.adpgc.agent.service.actions.SwitchoverActionData;
import io.arenadata.adpgc.common.ActionStatus;
import io.arenadata.adpgc.grpc.common.Common;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ActionDataJsonMapperTest {
    private final ActionDataJsonMapper mapper = ActionDataJsonMapper.INSTANCE;

    @Test
    void everyKindReadsBackWhatWasWritten() {
        UUID id = UUID.randomUUID();
        var common = Common.CommonActionRequest.newBuilder().setActionId(id.toString());
        List<ActionData<?, ?>> actions = List.of(
                new SwitchoverActionData(id, ActionStatus.RUNNING, Common.SwitchoverRequest.newBuilder()
                        .setActionId(id.toString()).setCurrentLeader("node1").setCandidate("node2"),
                        Common.SwitchoverResponse.newBuilder()),
                new FailoverActionData(id, ActionStatus.INITIATED, Common.FailoverRequest.newBuilder()
                        .setActionId(id.toString()).setCandidate("node2"), Common.FailoverResponse.newBuilder()),
                new ReinitActionData(id, ActionStatus.DONE, Common.ReinitRequest.newBuilder().setActionId(id.toString()),
                        Common.ReinitResponse.newBuilder()),
                new AwaitClusterHealthActionData(id, ActionStatus.RUNNING, AdbmCommon.EmptyRequest.newBuilder()
                        .setHeaders(AdbmCommon.Headers.newBuilder().setRequestId("r1")),
                        Common.AwaitClusterHealthResponse.newBuilder()),
                new PauseClusterActionData(id, ActionStatus.DONE, common.clone(), Common.PauseClusterResponse.newBuilder()),
                new ResumeClusterActionData(id, ActionStatus.RUNNING, common.clone(), Common.ResumeClusterResponse.newBuilder()),
                new ResumePatroniActionData(id, ActionStatus.FAILED, common.clone(), Common.ResumePatroniResponse.newBuilder()));

        for (ActionData<?, ?> action : actions) {
            action.setStatus(action.getStatus(), "message of " + action.getActionKind());

            ActionData<?, ?> read = mapper.actionFromJson(mapper.actionToJson(action));

            assertEquals(action.getClass(), read.getClass());
            assertEquals(action.getActionId(), read.getActionId());
            assertEquals(action.getStatus(), read.getStatus());
            assertEquals(action.getRequest().build(), read.getRequest().build());
            assertEquals(action.getResponse().build(), read.getResponse().build());
        }
    }
}
