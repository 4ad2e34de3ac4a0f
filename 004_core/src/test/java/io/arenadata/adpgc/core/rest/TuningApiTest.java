/*
 * Exercises the tuning endpoints over HTTP. The first test registers a cluster and polls its
 * tuning parameters until the leader's agent answers. It then sends those parameters back, with
 * clusterId, disk type and profile added, to get a recommended config. The second test checks
 * content negotiation on the tuning result for a request without a cluster. The parameters are
 * compared with the machine running the test (processor count, /proc/meminfo, os.arch), so the
 * agent must run on the same host.
 */
package io.arenadata.adpgc.core.rest;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.context.TestPropertySource;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Tuning over HTTP against the running hosts (stubs/hosts.sh) and the agent of the leader node,
 * found in the registry under the Patroni cluster's UUID; pgconfigctl is the repository's stand-in.
 */
@TestPropertySource(properties = {
    "eureka.client.enabled=true",
    "adpgc.pgconfigctl-utility-path=../stubs"
})
class TuningApiTest extends ApiTest {
    // The cluster is registered under this fixed id, so it must equal the id under which the
    // leader's agent is found; with any other id the tuning GET keeps answering 404 and the wait
    // below ends in a failure.
    private static final String CLUSTER = "4f1b2c3d-0000-4000-8000-000000000001";
    // A complete tuning request without clusterId: 2 cores, 100 connections and ramTotal
    // 4294967296 bytes, which is 4 × 1024³, or 4 GiB; the second test expects shared_buffers '1GB'
    // for these values.
    private static final String REQUEST = "{\"os\":\"linux\",\"arch\":\"x86-64\",\"version\":\"15\",\"diskType\":\"ssd\","
        + "\"profile\":\"web\",\"cpuCores\":2,\"ramTotal\":4294967296,\"maxConn\":100}";

    @Test
    void leaderParametersGiveARecommendedConfigWithTheClusterParameters() throws Exception {
        // The cluster must be created (201) before its tuning parameters can be asked for.
        asAdmin(post("/api/v1/clusters").content("{\"id\":\"" + CLUSTER + "\",\"name\":\"tuning\",\"type\":\"EE\","
                + "\"pgMinorVersion\":\"15.10\"}"))
            .andExpect(status().isCreated());

        // A switchover of another test leaves the registry without a leader for a while.
        ResultActions answer = asAdmin(get("/api/v1/clusters/" + CLUSTER + "/tuning"));
        // Polls at most 60 times, one second apart, for about a minute, as long as the answer is
        // 404. Any other status ends the loop at once and is then checked against 200.
        for (int i = 0; i < 60 && answer.andReturn().getResponse().getStatus() == 404; i++) {
            Thread.sleep(1000);
            answer = asAdmin(get("/api/v1/clusters/" + CLUSTER + "/tuning"));
        }
        // The JVM names 64-bit x86 "amd64", and the endpoint is expected to report it as "x86-64";
        // any other architecture name is expected unchanged. cpuCores and ramTotal must equal this
        // JVM's processor count and the /proc/meminfo total.
        String params = answer
            .andExpect(status().isOk())
            .andExpect(jsonPath("$.os").value("linux"))
            .andExpect(jsonPath("$.arch").value("amd64".equals(System.getProperty("os.arch")) ? "x86-64" : System.getProperty("os.arch")))
            .andExpect(jsonPath("$.version").value("15"))
            .andExpect(jsonPath("$.cpuCores").value(Runtime.getRuntime().availableProcessors()))
            .andExpect(jsonPath("$.ramTotal").value(memTotalBytes()))
            .andExpect(jsonPath("$.maxConn").value(100))
            .andReturn().getResponse().getContentAsString();

        // The returned parameters become the next request body, and put replaces any field of the
        // same name. With clusterId set, the answer also carries the cluster's own parameters,
        // such as wal_level, which the answer to the clusterless REQUEST lacks.
        ObjectNode request = (ObjectNode) new ObjectMapper().readTree(params);
        request.put("clusterId", CLUSTER).put("diskType", "ssd").put("profile", "web");
        // Recommended values win over the cluster's; the cluster's other parameters are added.
        asAdmin(post("/api/v1/tuning").content(request.toString()).accept(MediaType.APPLICATION_JSON))
            .andExpect(status().isOk())
            .andExpect(content().contentTypeCompatibleWith(MediaType.APPLICATION_JSON))
            .andExpect(jsonPath("$.text", containsString("shared_buffers = '")))
            .andExpect(jsonPath("$.text", containsString("max_connections = 100\n")))
            .andExpect(jsonPath("$.text", containsString("wal_level = 'replica'\n")));
    }

    @Test
    void answersTextOnlyWhereJsonIsAccepted() throws Exception {
        // Accepting only text/plain gives 406 and a plain-text message, because the endpoint
        // requires JSON to be acceptable for its error answers.
        asAdmin(post("/api/v1/tuning").content(REQUEST).accept(MediaType.TEXT_PLAIN))
            .andExpect(status().isNotAcceptable())
            .andExpect(content().string("You must accept the 'application/json' content type to handle possible errors"));

        // When both types are accepted, the config itself comes back as text/plain:
        // max_connections first, then shared_buffers '1GB' for the 4 GiB in REQUEST, and no
        // wal_level line, since no cluster is named.
        asAdmin(post("/api/v1/tuning").content(REQUEST).accept(MediaType.APPLICATION_JSON, MediaType.TEXT_PLAIN))
            .andExpect(status().isOk())
            .andExpect(content().contentTypeCompatibleWith(MediaType.TEXT_PLAIN))
            .andExpect(content().string(startsWith("max_connections = 100\nshared_buffers = '1GB'\n")))
            .andExpect(content().string(not(containsString("wal_level"))));

        // No Accept header counts as accepting both.
        asAdmin(post("/api/v1/tuning").content(REQUEST))
            .andExpect(content().contentTypeCompatibleWith(MediaType.TEXT_PLAIN));
    }

    // Takes the MemTotal line of /proc/meminfo, strips every non-digit and turns KiB into bytes.
    // For example, "MemTotal: 16384256 kB" gives 16384256 × 1024 = 16777478144. It throws if the
    // line is missing, and it needs a Linux /proc file system.
    private static long memTotalBytes() throws Exception {
        String line = Files.readAllLines(Path.of("/proc/meminfo")).stream().filter(l -> l.startsWith("MemTotal:")).findFirst().orElseThrow();
        return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
    }
}
