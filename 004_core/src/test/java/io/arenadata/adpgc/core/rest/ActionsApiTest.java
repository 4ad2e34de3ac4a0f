package io.arenadata.adpgc.core.rest;

import static io.arenadata.adpgc.core.rest.ClustersApiTest.CLUSTER;
import static io.arenadata.adpgc.core.rest.ClustersApiTest.awaitJson;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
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

        actionId = awaitDone(actionId, leader, replica);
        try {
            asAdmin(get(CLUSTER + "/actions/" + actionId))
                .andExpect(jsonPath("$.result", containsString("ACTION_DONE")));
            // The lock is released; the topology shows the new leader (at the latest once the status
            // job refreshed it).
            asAdmin(get(CLUSTER))
                .andExpect(jsonPath("$.availableActions[?(@.actionType == 'TOPOLOGY')].actions[*]", hasItem("SWITCHOVER")));
            assertEquals(replica, awaitJson(this, CLUSTER + "/topology", "$.members[0].name", replica));
        } finally {
            awaitDone(switchover(replica, leader), replica, leader);
        }

        asAdmin(post("/api/v1/clusters/00000000-0000-4000-8000-000000000000/actions/switchover")
                .content("{\"leaderName\":\"" + leader + "\"}"))
            .andExpect(status().isNotFound());
    }

    /**
     * Waits for the switchover's end and gives the id of the one that is DONE. Until the registry
     * names the new leader (it follows a switchover late), the handler fails a switchover for want
     * of a leader, so a failed one is started again.
     */
    private String awaitDone(String actionId, String leader, String candidate) throws Exception {
        String url = CLUSTER + "/actions/";
        for (int i = 0; i < 10 && !"DONE".equals(awaitJson(this, url + actionId, "$.status", "DONE", "FAILED")); i++) {
            Thread.sleep(5000);
            actionId = switchover(leader, candidate);
        }
        asAdmin(get(CLUSTER + "/actions/" + actionId)).andExpect(jsonPath("$.status").value("DONE"));
        return actionId;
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
