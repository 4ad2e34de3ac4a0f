package io.arenadata.adpgc.core.rest;

import static io.arenadata.adpgc.core.rest.ClustersApiTest.CLUSTER;
import static io.arenadata.adpgc.core.rest.ClustersApiTest.awaitJson;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.test.context.TestPropertySource;

/**
 * A switchover over HTTP on the stubs' Patroni cluster, driven to DONE by ActionJob, and switched
 * back so the cluster keeps its leader.
 * The agents are found in the registry; the properties are TuningApiTest's, so these share its context.
 */
@TestPropertySource(properties = {
    "eureka.client.enabled=true",
    "adpgc.pgconfigctl-utility-path=../stubs"
})
class ActionsApiTest extends ApiTest {

    @Test
    void switchoverUnderClusterLock() throws Exception {
        ClustersApiTest.register(this);
        String topology = asAdmin(get(CLUSTER + "/topology")).andReturn().getResponse().getContentAsString();
        String leader = JsonPath.read(topology, "$.members[0].name");
        String replica = JsonPath.read(topology, "$.members[0].childMembers[0].name");

        String actionId = switchover(leader, replica);
        // While it runs, the cluster is locked: no other action, no delete, no available actions.
        asAdmin(post(CLUSTER + "/actions/failover").content("{\"candidateName\":\"" + leader + "\"}"))
            .andExpect(status().isConflict());
        asAdmin(delete(CLUSTER)).andExpect(status().isBadRequest());
        asAdmin(get(CLUSTER)).andExpect(jsonPath("$.availableActions.length()").value(0));
        asAdmin(get(CLUSTER + "/actions")).andExpect(jsonPath("$[*].id", hasItem(actionId)));

        awaitJson(this, CLUSTER + "/actions/" + actionId, "$.status", "DONE");
        asAdmin(get(CLUSTER + "/actions/" + actionId))
            .andExpect(jsonPath("$.result", containsString("ACTION_DONE")))
            .andExpect(jsonPath("$.hostname").value(leader));
        asAdmin(get(CLUSTER + "/topology")).andExpect(jsonPath("$.members[0].name").value(replica));
        asAdmin(get(CLUSTER)).andExpect(jsonPath("$.availableActions[?(@.actionType == 'TOPOLOGY')].actions[*]", hasItem("SWITCHOVER")));

        awaitJson(this, CLUSTER + "/actions/" + switchover(replica, leader), "$.status", "DONE");

        asAdmin(post("/api/v1/clusters/00000000-0000-4000-8000-000000000000/actions/switchover")
                .content("{\"leaderName\":\"" + leader + "\"}"))
            .andExpect(status().isNotFound());
    }

    private String switchover(String leader, String candidate) throws Exception {
        String body = asAdmin(post(CLUSTER + "/actions/switchover")
                .content("{\"leaderName\":\"" + leader + "\",\"candidateName\":\"" + candidate + "\"}"))
            .andExpect(status().isCreated())
            .andExpect(jsonPath("$.name").value("SWITCHOVER"))
            .andExpect(jsonPath("$.status").value("INITIATED"))
            .andExpect(jsonPath("$.username").value(ADMIN))
            .andReturn().getResponse().getContentAsString();
        return JsonPath.read(body, "$.id");
    }
}
