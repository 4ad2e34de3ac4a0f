/*
 * Integration tests that drive Patroni topology actions through the core's REST API. They check
 * the core's view of each action (action records, the cluster lock, topology) and also Patroni's
 * own view through its REST API. Each test registers the stubs' cluster afresh, posts actions, and
 * polls with awaitJson until DONE or FAILED. Both tests restore the original leader in finally
 * blocks, so the other test, which runs on the same live cluster, starts from the same topology.
 */
package io.arenadata.adpgc.core.rest;

import static io.arenadata.adpgc.core.rest.ClustersApiTest.CLUSTER;
import static io.arenadata.adpgc.core.rest.ClustersApiTest.CLUSTER_ID;
import static io.arenadata.adpgc.core.rest.ClustersApiTest.awaitJson;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import io.arenadata.adpgc.common.ApplicationInfoMetadataProperties;
import io.arenadata.adpgc.core.service.AgentsService;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.TestPropertySource;
import org.springframework.web.client.RestClient;

/**
 * A switchover, a failover and a reinit over HTTP on the stubs' Patroni cluster, driven to DONE by
 * ActionJob; the cluster ends with the leader it had. Patroni's view is read at its REST API on
 * NODE1_REST_PORT, as stubs/hosts.sh sets it.
 * The agents are found in the registry; the properties are TuningApiTest's, so these share its context.
 */
@TestPropertySource(properties = {
    "eureka.client.enabled=true",
    "adpgc.pgconfigctl-utility-path=../stubs"
})
class ActionsApiTest extends ApiTest {
    // Points at node1's Patroni REST API; port 8008 is used when NODE1_REST_PORT is unset.
    private static final RestClient PATRONI =
        RestClient.create("http://127.0.0.1:" + System.getenv().getOrDefault("NODE1_REST_PORT", "8008"));

    @Autowired
    AgentsService agentsService;

    @BeforeEach
    void registerAnew() throws Exception {
        // The delete's result is not checked, so a missing cluster is fine; registering again
        // leaves no earlier actions or lock behind.
        asAdmin(delete(CLUSTER));
        ClustersApiTest.register(this);
    }

    @Test
    void switchoverUnderClusterLock() throws Exception {
        String topology = asAdmin(get(CLUSTER + "/topology")).andReturn().getResponse().getContentAsString();
        // The leader is the first root member and the replica is its first child, as
        // ClustersApiTest's topology check lays them out.
        String leader = JsonPath.read(topology, "$.members[0].name");
        String replica = JsonPath.read(topology, "$.members[0].childMembers[0].name");
        // After the other test's failovers the core's registry view names the leader late, and may
        // name none for a while; a switchover started then fails at once, and the lock with it.
        UUID clusterId = UUID.fromString(CLUSTER_ID);
        // Polls once a second for up to 120 tries, until the registry's leader has NODE_NAME
        // metadata equal to the topology's leader. If that never happens, the loop just ends and
        // the test goes on.
        for (int i = 0; i < 120 && agentsService.getLeaderOptional(clusterId)
                .map(agent -> ApplicationInfoMetadataProperties.NODE_NAME.from(agent.getMetadata()))
                .filter(leader::equals).isEmpty(); i++) {
            Thread.sleep(1000);
        }

        String actionId = switchover(leader, replica);
        // While it runs, the cluster is locked: no other action, no delete, no available actions.
        asAdmin(post(CLUSTER + "/actions/failover").content("{\"candidateName\":\"" + leader + "\"}"))
            .andExpect(status().isConflict());
        asAdmin(delete(CLUSTER)).andExpect(status().isBadRequest());
        asAdmin(get(CLUSTER)).andExpect(jsonPath("$.availableActions.length()").value(0));
        // The running switchover appears in the cluster's action list.
        asAdmin(get(CLUSTER + "/actions")).andExpect(jsonPath("$[*].id", hasItem(actionId)));

        // awaitDone may start fresh switchovers, so the id is replaced by the one that actually
        // finished.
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
            // Switches back even when an assertion above fails, so the next test finds the
            // original leader.
            awaitDone(switchover(replica, leader), replica, leader);
        }

        // An id that was never registered gives 404 rather than a started action.
        asAdmin(post("/api/v1/clusters/00000000-0000-4000-8000-000000000000/actions/switchover")
                .content("{\"leaderName\":\"" + leader + "\"}"))
            .andExpect(status().isNotFound());
    }

    @Test
    void failoverToTheReplicaAndBackThenReinitOfTheReplica() throws Exception {
        // With null, this takes whichever leader Patroni reports once every member is running.
        String leader = awaitPatroni(null);
        // Takes the first member that is not the leader; orElseThrow fails the test if the cluster
        // has only one member.
        String replica = members().stream().map(m -> (String) m.get("name")).filter(n -> !n.equals(leader)).findFirst().orElseThrow();
        try {
            runToDone("failover", "{\"candidateName\":\"" + replica + "\"}");
            assertEquals(replica, awaitPatroni(replica));
        } finally {
            // Fails back even when the first failover's checks fail.
            runToDone("failover", "{\"candidateName\":\"" + leader + "\"}");
        }
        assertEquals(leader, awaitPatroni(leader));

        // A reinit starts the replica's PostgreSQL anew.
        Object started = postmasterStartTime(replica);
        runToDone("reinit", "{\"instanceName\":\"" + replica + "\"}");
        // Waits until the leader is unchanged and all members run again before reading the
        // replica's start time.
        assertEquals(leader, awaitPatroni(leader));
        assertNotEquals(started, postmasterStartTime(replica));
    }

    /**
     * Starts the action and waits for it to be DONE.
     */
    private void runToDone(String action, String request) throws Exception {
        String actionId = JsonPath.read(asAdmin(post(CLUSTER + "/actions/" + action).content(request))
            .andExpect(status().isCreated())
            .andReturn().getResponse().getContentAsString(), "$.id");
        // Waiting stops on FAILED too, so a failed action ends the wait early and this assertion
        // reports it.
        assertEquals("DONE", awaitJson(this, CLUSTER + "/actions/" + actionId, "$.status", "DONE", "FAILED"));
    }

    /**
     * Waits up to two minutes for Patroni to show a leader (the given one, when given) and each other
     * member running, and gives the leader's name.
     */
    private static String awaitPatroni(String leader) throws InterruptedException {
        for (int i = 0; i < 120; i++) {
            List<Map<String, Object>> members = members();
            Optional<String> current = members.stream().filter(m -> "leader".equals(m.get("role")))
                .map(m -> (String) m.get("name")).findFirst();
            if (current.isPresent() && (leader == null || leader.equals(current.get()))
                    && members.stream().allMatch(m -> List.of("running", "streaming").contains(m.get("state")))) {
                return current.get();
            }
            Thread.sleep(1000);
        }
        // Gives null after the two minutes, so a caller's assertEquals fails with that value.
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> members() {
        // Patroni's /cluster document holds a members list of maps with name, role, state and
        // api_url.
        return (List<Map<String, Object>>) PATRONI.get().uri("/cluster").retrieve().body(Map.class).get("members");
    }

    /**
     * The member's postmaster_start_time, from its own Patroni REST API.
     */
    private static Object postmasterStartTime(String name) {
        // Finds the member's own API address; orElseThrow fails if no member has that name.
        String api = members().stream().filter(m -> name.equals(m.get("name"))).map(m -> (String) m.get("api_url"))
            .findFirst().orElseThrow();
        // The start time is compared as the raw JSON value, never parsed.
        return RestClient.create(api).get().retrieve().body(Map.class).get("postmaster_start_time");
    }

    /**
     * Waits for the switchover's end and gives the id of the one that is DONE. Until the registry
     * names the new leader (it follows a switchover late), the handler fails a switchover for want
     * of a leader, so a failed one is started again.
     */
    private String awaitDone(String actionId, String leader, String candidate) throws Exception {
        String url = CLUSTER + "/actions/";
        // Up to ten new attempts, each five seconds after a FAILED one. Each awaitJson call may
        // itself wait two minutes.
        for (int i = 0; i < 10 && !"DONE".equals(awaitJson(this, url + actionId, "$.status", "DONE", "FAILED")); i++) {
            Thread.sleep(5000);
            // Starts a new switchover with the same leader and candidate.
            actionId = switchover(leader, candidate);
        }
        // Fails the test if the last attempt still did not end DONE.
        asAdmin(get(CLUSTER + "/actions/" + actionId)).andExpect(jsonPath("$.status").value("DONE"));
        return actionId;
    }

    private String switchover(String leader, String candidate) throws Exception {
        // Every switchover must be created as INITIATED, with name SWITCHOVER and the admin as its
        // username.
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
