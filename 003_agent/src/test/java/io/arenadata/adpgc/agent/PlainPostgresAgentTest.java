/*
 * Runs the whole agent under Spring with Patroni switched off and talks to it over a real gRPC
 * port, checking what it reports about one plain PostgreSQL server. A free port is picked when the
 * class loads, handed to the server through a dynamic property, and used by the client channel
 * opened before all tests. The tests check the one-member topology, the configuration read from
 * the server, and the Eureka metadata that a status update publishes.
 */
package io.arenadata.adpgc.agent;

import com.google.protobuf.Empty;
import com.netflix.appinfo.ApplicationInfoManager;

import io.arenadata.adpgc.agent.job.UpdateStatusJob;
import io.arenadata.adpgc.common.ApplicationInfoMetadataProperties;
import io.arenadata.adpgc.grpc.agent.AdpgcAgentServiceGrpc;
import io.arenadata.adpgc.grpc.common.Common;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * The agent with Patroni disabled, on this machine's plain PostgreSQL (127.0.0.1:5432; its psql
 * finds it through PGHOST, PGPORT and PGUSER, set for the tests in pom.xml).
 */
@SpringBootTest(properties = {
        "patroni.enabled=false",
        "adpg.node-name=plain",
        "adpg.data-dir=plain-data",
        "adpg.db-port=5432"
})
@ActiveProfiles("test")
class PlainPostgresAgentTest {
    // Picked in the static initializer, before Spring reads grpc.server.port through grpcPort, so
    // that the server and the channel use the same port.
    private static final int GRPC_PORT = freePort();
    private static ManagedChannel channel;
    private static AdpgcAgentServiceGrpc.AdpgcAgentServiceBlockingStub agent;

    @Autowired
    private UpdateStatusJob updateStatusJob;
    @Autowired
    private ApplicationInfoManager applicationInfoManager;

    // Runs before the context starts and overrides any configured grpc.server.port with the free
    // port.
    @DynamicPropertySource
    static void grpcPort(DynamicPropertyRegistry registry) {
        registry.add("grpc.server.port", () -> GRPC_PORT);
    }

    @BeforeAll
    static void connect() {
        channel = ManagedChannelBuilder.forAddress("127.0.0.1", GRPC_PORT).usePlaintext().build();
        agent = AdpgcAgentServiceGrpc.newBlockingStub(channel);
    }

    @AfterAll
    static void disconnect() {
        // shutdownNow drops calls that are still in flight instead of waiting for them.
        channel.shutdownNow();
    }

    @Test
    void topologyIsThisHostAlone() {
        Common.Topology topology = agent.getTopology(Empty.getDefaultInstance());

        assertThat(topology.getDataDir()).isEqualTo("plain-data");
        assertThat(topology.getMembersList()).singleElement().satisfies(member -> {
            assertThat(member.getName()).isEqualTo("plain");
            assertThat(member.getHost()).isEqualTo("127.0.0.1");
            assertThat(member.getPort()).isEqualTo(5432);
            assertThat(member.getRole()).isEqualTo(Common.TopologyMemberRole.LEADER);
        });
        // With Patroni off there is no replication to report, so the reply equals the empty
        // default message.
        assertThat(agent.getReplications(Empty.getDefaultInstance())).isEqualTo(Common.Replications.getDefaultInstance());
    }

    @Test
    void globalConfigComesFromTheServersConfigFile() {
        Common.GetGlobalConfigResponse config = agent.getGlobalConfig(Empty.getDefaultInstance());

        assertThat(config.hasPatroniConfiguration()).isFalse();
        // Checks only that the names include these two, not the full list or the values.
        assertThat(config.getPostgresqlConfiguration().getParamsList()).extracting(Common.PostgreSqlParam::getName)
                .contains("max_connections", "shared_buffers");
    }

    @Test
    void updateStatusPublishesALeaderOfTheConfiguredName() {
        // Called directly so the metadata is refreshed before the assertions read it.
        updateStatusJob.updateStatus();

        Map<String, String> metadata = applicationInfoManager.getInfo().getMetadata();
        assertThat(ApplicationInfoMetadataProperties.NODE_NAME.from(metadata)).isEqualTo("plain");
        assertThat(ApplicationInfoMetadataProperties.IS_LEADER.from(metadata)).isEqualTo("true");
        // Expects a PostgreSQL server of major version 15 on this machine.
        assertThat(ApplicationInfoMetadataProperties.POSTGRESQL_VERSION.from(metadata)).startsWith("15.");
        // Without Patroni, its version is published as "unknown".
        assertThat(ApplicationInfoMetadataProperties.PATRONI_VERSION.from(metadata)).isEqualTo("unknown");
    }

    // Binds port 0 so the system picks an unused port, then closes the socket when the try block
    // ends, which leaves the port free for the gRPC server to bind.
    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
