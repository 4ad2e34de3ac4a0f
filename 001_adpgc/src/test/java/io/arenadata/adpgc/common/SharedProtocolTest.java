package io.arenadata.adpgc.common;

import io.arenadata.adpgc.common.utils.LangUtils;
import io.arenadata.adpgc.grpc.agent.AdpgcAgentServiceGrpc;
import io.arenadata.adpgc.grpc.agent.AdpgcAgentServiceOuterClass;
import io.arenadata.adpgc.grpc.common.Common;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

class SharedProtocolTest {

    @Test
    void committedServiceDescriptorResolvesAgainstGeneratedMessages() {
        var service = AdpgcAgentServiceOuterClass.getDescriptor().findServiceByName("AdpgcAgentService");
        assertThat(service.getMethods()).hasSize(27);
        assertThat(service.findMethodByName("getTopology").getOutputType())
                .isEqualTo(Common.Topology.getDescriptor());
        assertThat(AdpgcAgentServiceGrpc.getServiceDescriptor().getMethods()).hasSize(27);
    }

    @Test
    void actionKindBuildsItsOwnMessages() {
        assertThat(ActionKind.START_SWITCHOVER.newRequestBuilder()).isInstanceOf(Common.SwitchoverRequest.Builder.class);
        assertThat(ActionKind.REINIT.newResponseBuilder()).isInstanceOf(Common.ReinitResponse.Builder.class);
        assertThat(ActionKind.RESUME_PATRONI.newResponsesBuilder()).isInstanceOf(Common.ResumePatroniResponses.Builder.class);
        assertThat(ActionKind.PAUSE_CLUSTER.newResponsesBuilder()).isInstanceOf(Common.PauseClusterResponse.Builder.class);
        assertThat(ActionKind.AWAIT_CLUSTER_HEALTH.getActionType()).isEqualTo(ActionKind.Type.ADBM);
        assertThatThrownBy(ActionKind.SWITCHOVER::newRequestBuilder).isInstanceOf(NullPointerException.class);
    }

    @Test
    void inverseRefusesDuplicateValuesAndSkipsNulls() {
        var withNull = new java.util.HashMap<String, Integer>(Map.of("a", 1));
        withNull.put("b", null);
        assertThat(LangUtils.inverse(withNull)).isEqualTo(Map.of(1, "a"));
        assertThatThrownBy(() -> LangUtils.inverse(Map.of("a", 1, "b", 1)))
                .isInstanceOf(IllegalStateException.class);
    }

    @Test
    void onlyDoneAndFailedAreFinal() {
        assertThat(ActionStatus.values()).filteredOn(ActionStatus::isFinal)
                .containsExactlyInAnyOrder(ActionStatus.DONE, ActionStatus.FAILED);
    }
}
