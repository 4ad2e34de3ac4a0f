/*
 * Boots the whole agent under the test profile, serving gRPC on a free port, and calls it over a
 * plaintext channel. Each answer is compared with what PostgreSQL, Patroni or the machine report
 * directly. The session tests open their own JDBC connections, named through ApplicationName, and
 * find them with getClusterSessions before they cancel or terminate them. The metrics test checks
 * Prometheus's numbers against /proc and uname. The status test runs UpdateStatusJob once and
 * reads the metadata it leaves in ApplicationInfoManager. Since either node may lead, assertions
 * that depend on the role ask node1IsLeader first.
 */
package io.arenadata.adpgc.agent;

import com.google.protobuf.Empty;
import com.netflix.appinfo.ApplicationInfoManager;

import io.arenadata.adpgc.agent.job.UpdateStatusJob;
import io.arenadata.adpgc.agent.service.BashExecutorService;
import io.arenadata.adpgc.common.ApplicationInfoMetadataProperties;
import io.arenadata.adpgc.grpc.agent.AdpgcAgentServiceGrpc;
import io.arenadata.adpgc.grpc.common.Common;
import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

import static org.assertj.core.api.Assertions.assertThat;

/**
 * Each job through the agent's gRPC port, against the Patroni cluster, PostgreSQL and Prometheus
 * of stubs/hosts.sh. The cluster's leader may be either node.
 */
@SpringBootTest
@ActiveProfiles("test")
class AdpgcAgentServiceTest {
    /**
     * Chosen once when the class loads, before the Spring context starts, so the server and the
     * channel in connect use the same number.
     */
    private static final int GRPC_PORT = freePort();
    private static ManagedChannel channel;
    private static AdpgcAgentServiceGrpc.AdpgcAgentServiceBlockingStub agent;

    @Autowired
    private UpdateStatusJob updateStatusJob;
    @Autowired
    private ApplicationInfoManager applicationInfoManager;
    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;
    @Autowired
    private BashExecutorService bashExecutorService;
    @Value("${spring.datasource.url}")
    private String databaseUrl;

    @DynamicPropertySource
    static void grpcPort(DynamicPropertyRegistry registry) {
        // Overrides grpc.server.port before the context is built, so the server binds the port
        // chosen above.
        registry.add("grpc.server.port", () -> GRPC_PORT);
    }

    @BeforeAll
    static void connect() {
        // Plaintext over loopback: the test server is reached without TLS.
        channel = ManagedChannelBuilder.forAddress("127.0.0.1", GRPC_PORT).usePlaintext().build();
        agent = AdpgcAgentServiceGrpc.newBlockingStub(channel);
    }

    @AfterAll
    static void disconnect() {
        // shutdownNow also cancels calls still in flight, so none are left open when the class
        // ends.
        channel.shutdownNow();
    }

    @Test
    void getTopology() {
        Common.Topology topology = agent.getTopology(Empty.getDefaultInstance());

        // The agent runs as node1, so the data dir reported is node1's.
        assertThat(topology.getDataDir()).endsWith("node1/data");
        assertThat(topology.getMembersList()).extracting(Common.TopologyMember::getName)
                .containsExactlyInAnyOrder("node1", "node2");
        assertThat(topology.getMembersList()).extracting(Common.TopologyMember::getRole)
                .containsExactlyInAnyOrder(Common.TopologyMemberRole.LEADER, Common.TopologyMemberRole.REPLICA);
        // Both members run on this machine, hence loopback for each.
        assertThat(topology.getMembersList()).allSatisfy(member -> {
            assertThat(member.getHost()).isEqualTo("127.0.0.1");
            assertThat(member.getState()).isIn(Common.TopologyMemberState.RUNNING, Common.TopologyMemberState.STREAMING);
        });
    }

    @Test
    void getReplications() {
        Common.Replications replications = agent.getReplications(Empty.getDefaultInstance());

        // node1's Patroni lists the replica streaming from it only while node1 leads.
        List<String> expected = node1IsLeader() ? List.of("node2") : List.of();
        assertThat(replications.getMembersList()).extracting(Common.ReplicationMember::getReplicaName)
                .containsExactlyElementsOf(expected);
        assertThat(replications.getMembersList()).extracting(Common.ReplicationMember::getSyncState)
                .containsOnly(Common.SyncState.ASYNC);
        assertThat(replications.getPause()).isFalse();
    }

    @Test
    void getGlobalConfig() {
        Common.GetGlobalConfigResponse config = agent.getGlobalConfig(Empty.getDefaultInstance());

        // maximum_lag_on_failover is counted in bytes; 1048576 is 1 MiB.
        assertThat(config.getPatroniConfiguration().getMaximumLagOnFailover()).isEqualTo(1048576);
        Map<String, Common.PostgreSqlParam> params = byName(config.getPostgresqlConfiguration());
        // The value is compared as text. The integer parameter max_connections comes back as
        // NUMBER, while the enum wal_level comes back as STRING.
        assertThat(params.get("max_connections").getConfigValue()).isEqualTo("100");
        assertThat(params.get("max_connections").getType()).isEqualTo(Common.PostgreSqlParamType.NUMBER);
        assertThat(params.get("wal_level").getType()).isEqualTo(Common.PostgreSqlParamType.STRING);
    }

    @Test
    void getPostgreSqlParamsMapsEachUnit() {
        // The ten names cover every memory and time unit the mapping knows, plus a boolean, an
        // enum and a plain integer.
        Common.PostgreSqlParams response = agent.getPostgreSqlParams(Common.GetPostgreSqlParamsRequest.newBuilder()
                .addAllParamNames(List.of("shared_buffers", "work_mem", "min_wal_size", "log_parameter_max_length",
                        "statement_timeout", "archive_timeout", "log_rotation_age", "hot_standby", "wal_level",
                        "max_connections"))
                .build());

        Map<String, Common.PostgreSqlParam> params = byName(response);
        // Ten entries show that no name was dropped. byName would throw on a duplicate name before
        // this point.
        assertThat(params).hasSize(10);
        // shared_buffers is counted in 8kB blocks and comes back in kB.
        long sharedBuffers = jdbcTemplate.queryForObject(
                "SELECT setting::bigint FROM pg_settings WHERE name = 'shared_buffers'", Map.of(), Long.class);
        // E.g. a setting of 16384 blocks gives 131072 kB.
        assertThat(params.get("shared_buffers").getConfigValue()).isEqualTo(String.valueOf(sharedBuffers * 8));
        assertThat(params.get("shared_buffers").getUnit().getMemoryUnit()).isEqualTo(Common.PostgreSqlParamUnit.MemoryUnit.kB);
        assertThat(params.get("work_mem").getUnit().getMemoryUnit()).isEqualTo(Common.PostgreSqlParamUnit.MemoryUnit.kB);
        // Each expected unit is the parameter's base unit in pg_settings: MB for min_wal_size,
        // bytes for log_parameter_max_length.
        assertThat(params.get("min_wal_size").getUnit().getMemoryUnit()).isEqualTo(Common.PostgreSqlParamUnit.MemoryUnit.MB);
        assertThat(params.get("log_parameter_max_length").getUnit().getMemoryUnit()).isEqualTo(Common.PostgreSqlParamUnit.MemoryUnit.B);
        // The time units follow the same rule: ms for statement_timeout, s for archive_timeout,
        // min for log_rotation_age.
        assertThat(params.get("statement_timeout").getUnit().getTimeUnit()).isEqualTo(Common.PostgreSqlParamUnit.TimeUnit.ms);
        assertThat(params.get("archive_timeout").getUnit().getTimeUnit()).isEqualTo(Common.PostgreSqlParamUnit.TimeUnit.s);
        assertThat(params.get("log_rotation_age").getUnit().getTimeUnit()).isEqualTo(Common.PostgreSqlParamUnit.TimeUnit.min);
        // Unit is a message field, so a unitless parameter leaves it unset rather than holding an
        // empty unit.
        assertThat(params.get("hot_standby").hasUnit()).isFalse();
        assertThat(params.get("hot_standby").getType()).isEqualTo(Common.PostgreSqlParamType.BOOLEAN);
        assertThat(params.get("wal_level").getType()).isEqualTo(Common.PostgreSqlParamType.STRING);
        assertThat(params.get("max_connections").getType()).isEqualTo(Common.PostgreSqlParamType.NUMBER);
    }

    @Test
    void getClusterSessions() {
        List<Common.Session> sessions = agent.getClusterSessions(Empty.getDefaultInstance()).getSessionsList();

        // The agent's own query is among them, running.
        assertThat(sessions).anySatisfy(session -> {
            assertThat(session.getState()).isEqualTo("active");
            assertThat(session.getQueryText()).contains("FROM pg_stat_activity");
            // Only client backends carry a query sent over a connection, so that is the type
            // expected here.
            assertThat(session.getBackendType()).isEqualTo("client backend");
        });
    }

    @Test
    void cancelClusterSessionEndsItsQuery() throws Exception {
        // The ApplicationName is how awaitSession tells this connection apart from the agent's
        // own.
        try (Connection connection = connect("agent-test-cancel")) {
            // The sleep runs on another thread because execute blocks. The future returns the
            // SQLException rather than throwing, so its message can be checked.
            CompletableFuture<SQLException> sleep = CompletableFuture.supplyAsync(() -> {
                try (Statement statement = connection.createStatement()) {
                    statement.execute("SELECT pg_sleep(60)");
                    return null;
                } catch (SQLException e) {
                    return e;
                }
            });
            // Waits until the backend is active, i.e. the sleep is running, before asking for the
            // cancel.
            int pid = awaitSession("agent-test-cancel", "active").getPid();

            agent.cancelClusterSession(Common.ClusterSessionRequest.newBuilder().setPid(pid).build());

            // Waiting at most 10 seconds on a 60-second sleep shows that the cancel ended it. A
            // cancel ends only the statement, so the connection must still be valid.
            assertThat((Throwable) sleep.get(10, TimeUnit.SECONDS)).hasMessageContaining("canceling statement due to user request");
            assertThat(connection.isValid(2)).isTrue();
        }
    }

    @Test
    void terminateClusterSessionEndsIt() throws Exception {
        try (Connection connection = connect("agent-test-terminate")) {
            // An idle session is enough here: the connection is open with no query running.
            int pid = awaitSession("agent-test-terminate", "idle").getPid();

            agent.terminateClusterSession(Common.ClusterSessionRequest.newBuilder().setPid(pid).build());

            // Terminate ends the backend, so the connection no longer answers.
            assertThat(connection.isValid(2)).isFalse();
        }
    }

    @Test
    void getSystemMetricsOfThisMachine() throws IOException {
        Common.SystemMetrics metrics = agent.getSystemMetrics(Common.ClusterData.newBuilder()
                .setClusterId("4f1b2c3d-0000-4000-8000-000000000001").build());

        // Results are keyed by instance, and this host is expected under 127.0.0.1.
        Common.InstanceMetrics host = metrics.getMetricsByInstanceNameMap().get("127.0.0.1");
        assertThat(host).isNotNull();
        assertThat(host.getOs()).isEqualTo("Linux");
        // The expected value comes through the agent's own executor, whose trimming makes the two
        // texts comparable.
        assertThat(host.getArch()).isEqualTo(bashExecutorService.execute("uname -m").output());
        // /proc/cpuinfo has one processor line per logical CPU, the same count as the idle series
        // that CPU_CORES_QUERY counts.
        assertThat(host.getCpuCores()).isEqualTo((int) Files.readAllLines(Path.of("/proc/cpuinfo")).stream()
                .filter(line -> line.startsWith("processor")).count());
        assertThat(host.getRamTotal()).isEqualTo(memTotalBytes());
        // CPU, RAM and disk are percentages, so each must lie in 0 to 100. RAM and disk are also
        // expected above zero.
        assertThat(List.of(host.getCpu(), host.getRam(), host.getDisk())).allSatisfy(share -> assertThat(share).isBetween(0.0, 100.0));
        assertThat(host.getRam()).isPositive();
        assertThat(host.getDisk()).isPositive();
    }

    @Test
    void updateStatusPublishesTheNodesMetadata() {
        // Runs the job once directly instead of waiting for its schedule.
        updateStatusJob.updateStatus();

        Map<String, String> metadata = applicationInfoManager.getInfo().getMetadata();
        assertThat(ApplicationInfoMetadataProperties.NODE_NAME.from(metadata)).isEqualTo("node1");
        assertThat(ApplicationInfoMetadataProperties.IS_LEADER.from(metadata)).isEqualTo(String.valueOf(node1IsLeader()));
        assertThat(ApplicationInfoMetadataProperties.GRPC_PORT.from(metadata)).isEqualTo(String.valueOf(GRPC_PORT));
        // Only major versions are checked; PostgreSQL's is compared without a dot.
        assertThat(ApplicationInfoMetadataProperties.PATRONI_VERSION.from(metadata)).startsWith("3.");
        assertThat(ApplicationInfoMetadataProperties.PROMETHEUS_VERSION.from(metadata)).startsWith("2.");
        assertThat(ApplicationInfoMetadataProperties.POSTGRESQL_VERSION.from(metadata)).startsWith("15");
        // The unsupported components are stored as a list's text, and "[]" means there are none.
        assertThat(ApplicationInfoMetadataProperties.UNSUPPORTED_COMPONENTS.from(metadata)).isEqualTo("[]");
        assertThat(ApplicationInfoMetadataProperties.AGENT_VERSION.from(metadata)).isEqualTo("1.0.0");
    }

    private boolean node1IsLeader() {
        // Asks the agent again on each call instead of caching the answer, since either node may
        // be leading at the time.
        return agent.getTopology(Empty.getDefaultInstance()).getMembersList().stream()
                .anyMatch(member -> member.getName().equals("node1") && member.getRole() == Common.TopologyMemberRole.LEADER);
    }

    private Connection connect(String applicationName) throws SQLException {
        Properties properties = new Properties();
        properties.setProperty("user", "postgres");
        properties.setProperty("ApplicationName", applicationName);
        return DriverManager.getConnection(databaseUrl, properties);
    }

    private Common.Session awaitSession(String applicationName, String state) throws InterruptedException {
        // Up to 50 tries 100 ms apart, about five seconds in all plus the time of each call.
        for (int i = 0; i < 50; i++) {
            var session = agent.getClusterSessions(Empty.getDefaultInstance()).getSessionsList().stream()
                    .filter(s -> s.getApplicationName().equals(applicationName) && s.getState().equals(state))
                    .findFirst();
            if (session.isPresent()) {
                return session.get();
            }
            Thread.sleep(100);
        }
        // AssertionError fails the test with the state and application name in its message.
        throw new AssertionError("No %s session of %s".formatted(state, applicationName));
    }

    private static Map<String, Common.PostgreSqlParam> byName(Common.PostgreSqlParams params) {
        return params.getParamsList().stream()
                .collect(Collectors.toMap(Common.PostgreSqlParam::getName, Function.identity()));
    }

    private static long memTotalBytes() throws IOException {
        String line = Files.readAllLines(Path.of("/proc/meminfo")).stream()
                .filter(l -> l.startsWith("MemTotal:")).findFirst().orElseThrow();
        // Every non-digit is stripped and kB turned into bytes, e.g. "MemTotal: 8000 kB" gives
        // 8000 * 1024 = 8192000.
        return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
    }

    private static int freePort() {
        // Port 0 makes the system pick a free port; the socket is closed again before the port is
        // returned.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (IOException e) {
            // Wrapped because this runs in a static field's initializer, which cannot throw a
            // checked exception.
            throw new IllegalStateException(e);
        }
    }
}
