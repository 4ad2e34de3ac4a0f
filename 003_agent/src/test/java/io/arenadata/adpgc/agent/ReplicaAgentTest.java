/*
 * Base for tests that run the agent against the replica of a running Patroni cluster, found
 * through one node's Patroni REST API. Before the Spring context starts, replicaAgent asks the
 * cluster for its leader and picks another member as the replica. It points the agent's node,
 * data, binary and actions settings at that member and starts a gRPC receiver that stores every
 * reply the agent publishes, keyed by request id. Subclasses call the agent through an in-process
 * channel and can poll with await for replies or cluster changes.
 */
package io.arenadata.adpgc.agent;

import com.google.protobuf.Empty;

import io.arenadata.adbm.grpc.common.AdbmCommon;
import io.arenadata.adbm.grpc.common.AdbmResponseServiceGrpc;
import io.arenadata.adpgc.grpc.agent.AdpgcAgentServiceGrpc;
import io.grpc.Grpc;
import io.grpc.InsecureServerCredentials;
import io.grpc.ManagedChannel;
import io.grpc.Server;
import io.grpc.inprocess.InProcessChannelBuilder;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.web.client.RestClient;

/**
 * The agent of the node that is the replica of the stubs/hosts.sh cluster when the tests start,
 * served in-process, with a backup manager receiver of its published replies on a free port.
 */
@SpringBootTest(properties = {"grpc.server.port=-1", "grpc.server.in-process-name=replica-agent",
        "agent.actions.check-interval=PT1S"})
@ActiveProfiles("test")
abstract class ReplicaAgentTest {
    // The base URL takes its port from NODE1_REST_PORT, defaulting to 8008, and members() reads
    // the whole member list from this one node.
    static final RestClient PATRONI = RestClient.create("http://127.0.0.1:" + env("NODE1_REST_PORT", "8008"));
    // A concurrent map, because replies are stored on the receiver's threads while the tests read
    // them.
    static final Map<String, AdbmCommon.AdbmResponse> REPLIES = new ConcurrentHashMap<>();
    static final Path ACTIONS_DIR = tempDir();
    static Server receiver;
    static ManagedChannel channel;
    static AdpgcAgentServiceGrpc.AdpgcAgentServiceBlockingStub agent;
    // Leader and replica names as they were when the context started; nothing here refreshes them
    // if the roles change later.
    static String leader;
    static String replica;

    @DynamicPropertySource
    static void replicaAgent(DynamicPropertyRegistry registry) throws IOException {
        // Fails with NoSuchElementException when no member is leader; the next line fails the same
        // way when no other member exists.
        leader = leader().orElseThrow();
        Map<String, Object> member = members().stream().filter(m -> !m.get("name").equals(leader)).findFirst().orElseThrow();
        replica = (String) member.get("name");
        String node = env("ADPGC_HOSTS_DIR", "/tmp/adpgc-hosts") + "/" + replica;
        registry.add("adpg.node-name", () -> replica);
        registry.add("adpg.data-dir", () -> node + "/data");
        registry.add("adpg.db-port", () -> member.get("port"));
        // Every "/patroni" is removed from the member's api_url to form the base URL the agent
        // calls.
        registry.add("patroni.url", () -> ((String) member.get("api_url")).replace("/patroni", ""));
        registry.add("patroni.bin-path", () -> node + "/bin");
        registry.add("agent.actions.dir", ACTIONS_DIR::toString);
        // Port 0 lets the system choose; the chosen port is read after start() and registered as
        // adbm.grpc.address.
        receiver = Grpc.newServerBuilderForPort(0, InsecureServerCredentials.create())
                .addService(new AdbmResponseServiceGrpc.AdbmResponseServiceImplBase() {
                    @Override
                    public void publishResponse(AdbmCommon.AdbmResponse reply, StreamObserver<Empty> observer) {
                        // A later reply with the same request id replaces the earlier one.
                        REPLIES.put(reply.getHeaders().getRequestId(), reply);
                        observer.onNext(Empty.getDefaultInstance());
                        observer.onCompleted();
                    }
                })
                .build().start();
        registry.add("adbm.grpc.address", () -> "127.0.0.1:" + receiver.getPort());
    }

    @BeforeAll
    static void connect() {
        // Connects by the in-process name set in the class properties, where grpc.server.port=-1,
        // so the agent is reached only in-process.
        channel = InProcessChannelBuilder.forName("replica-agent").build();
        agent = AdpgcAgentServiceGrpc.newBlockingStub(channel);
    }

    @AfterAll
    static void disconnect() {
        channel.shutdownNow();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> members() {
        // Parses the /cluster reply as a raw map; the unchecked cast assumes members is a list of
        // JSON objects.
        return (List<Map<String, Object>>) PATRONI.get().uri("/cluster").retrieve().body(Map.class).get("members");
    }

    static Optional<String> leader() {
        // Empty when no member reports the role "leader".
        return members().stream().filter(m -> m.get("role").equals("leader")).map(m -> (String) m.get("name")).findFirst();
    }

    // Calls the supplier about once a second until it gives a value or the deadline passes; a 10
    // second timeout gives about ten tries, and the supplier's own run time counts against it. On
    // timeout it throws AssertionError, so the test fails instead of ending in an error.
    static <T> T await(Supplier<Optional<T>> value, Duration timeout) throws InterruptedException {
        Instant deadline = Instant.now().plus(timeout);
        while (Instant.now().isBefore(deadline)) {
            Optional<T> result = value.get();
            if (result.isPresent()) {
                return result.get();
            }
            Thread.sleep(1000);
        }
        throw new AssertionError("Nothing after " + timeout);
    }

    // Reads the process environment, so the values come from whatever starts the test JVM.
    private static String env(String name, String defaultValue) {
        return System.getenv().getOrDefault(name, defaultValue);
    }

    private static Path tempDir() {
        try {
            // One fresh directory per class load, shared through the static field by every
            // subclass.
            return Files.createTempDirectory("agent-actions");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
