/*
 * Integration test for cluster registration, listing, update, topology, status and delete. It also
 * holds the register and awaitJson helpers that ActionsApiTest uses. The test walks one cluster
 * through its life in order: remove any leftover, register, read, update the minor version, read
 * the topology, run the status job by hand and wait for UP, then delete and expect 404.
 */
package io.arenadata.adpgc.core.rest;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.notNullValue;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import io.arenadata.adpgc.core.jobs.ClusterUpdateStatusJob;

import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.TestPropertySource;

/**
 * The clusters jobs over HTTP, on the two-node Patroni cluster of stubs/hosts.sh and its agents.
 * The agents are found in the registry; the properties are TuningApiTest's, so these share its context.
 */
@TestPropertySource(properties = {
    "eureka.client.enabled=true",
    "adpgc.pgconfigctl-utility-path=../stubs"
})
class ClustersApiTest extends ApiTest {
    /**
     * The Patroni scope of the stubs' cluster, under which its agents register.
     */
    static final String CLUSTER_ID = "4f1b2c3d-0000-4000-8000-000000000001";
    // The cluster's base URL, shared with ActionsApiTest.
    static final String CLUSTER = "/api/v1/clusters/" + CLUSTER_ID;

    // The job bean is called directly, so the test need not wait for its schedule.
    @Autowired
    ClusterUpdateStatusJob statusJob;

    @Test
    void registerListGetUpdateTopologyStatusDelete() throws Exception {
        // Registered anew (another test may have left it), so it starts DOWN.
        asAdmin(delete(CLUSTER));
        register(this);
        asAdmin(get("/api/v1/clusters")).andExpect(jsonPath("$[*].name", hasItem("stubs cluster")));
        // Right after registration the status is DOWN, yet SWITCHOVER is already offered.
        asAdmin(get(CLUSTER)).andExpect(status().isOk())
            .andExpect(jsonPath("$.status").value("DOWN"))
            .andExpect(jsonPath("$.availableActions[?(@.actionType == 'TOPOLOGY')].actions[*]", hasItem("SWITCHOVER")));
        // The update answers 204, and only the fields sent are changed.
        asAdmin(put(CLUSTER).content("{\"pgMinorVersion\":\"15.2\",\"bundleVersion\":\"1.0\"}"))
            .andExpect(status().isNoContent());
        asAdmin(get(CLUSTER)).andExpect(jsonPath("$.pgMinorVersion").value("15.2"));

        // The leader is the root; the replica streams from it; both have metrics.
        asAdmin(get(CLUSTER + "/topology")).andExpect(status().isOk())
            .andExpect(jsonPath("$.members.length()").value(1))
            .andExpect(jsonPath("$.members[0].role").value("LEADER"))
            .andExpect(jsonPath("$.members[0].generalState").value("RUNNING"))
            .andExpect(jsonPath("$.members[0].metrics.cpu", notNullValue()))
            .andExpect(jsonPath("$.members[0].childMembers[0].role").value("REPLICA"))
            .andExpect(jsonPath("$.members[0].childMembers[0].metrics.ram", notNullValue()));

        // The status job finds a running member.
        statusJob.updateStatus();
        // awaitJson gives UP, or after two minutes its last value, which assertEquals then
        // reports.
        assertEquals("UP", awaitJson(this, CLUSTER, "$.status", "UP"));

        asAdmin(delete(CLUSTER)).andExpect(status().isNoContent());
        // After the delete the cluster is gone: 404.
        asAdmin(get(CLUSTER)).andExpect(status().isNotFound());
    }

    // Static, so ActionsApiTest can register through its own instance. It expects 201, so an
    // existing registration fails it; this is why callers delete first.
    static void register(ApiTest test) throws Exception {
        test.asAdmin(post("/api/v1/clusters")
                .content("{\"id\":\"" + CLUSTER_ID + "\",\"name\":\"stubs cluster\",\"type\":\"EE\","
                    + "\"pgMinorVersion\":\"15.10\"}"))
            .andExpect(status().isCreated());
    }

    /**
     * Reads the URL each second until the JSON path has one of the values, for up to two minutes,
     * and gives the value it has then.
     */
    static Object awaitJson(ApiTest test, String url, String path, String... values) throws Exception {
        // value starts as null, so the loop always reads at least once, sleeping one second before
        // each read.
        Object value = null;
        // Several values end the wait, for instance both DONE and FAILED, so a failed action is
        // not waited on for two minutes.
        for (int i = 0; i < 120 && !Arrays.asList(values).contains(value); i++) {
            Thread.sleep(1000);
            value = JsonPath.read(test.asAdmin(get(url)).andReturn().getResponse().getContentAsString(), path);
        }
        // Gives the last value read even when it matched none of the values, so the caller's
        // assertion shows what was there.
        return value;
    }
}
