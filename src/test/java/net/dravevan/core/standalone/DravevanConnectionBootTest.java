/*
 * Boots a DravevanTcpClient against a minimal server on loopback. The server answers the handshake
 * and the session sync and records what the core sends next. Messages passed to client.send before
 * connect stay queued. The core first sends a SessionSyncRequest listing them. Operations the
 * server does not list in its answer are then sent after BootFinish; operations it does list are
 * pruned. JobManagerImpl writes through TcpResponseSender to this client. DravevanConnectionBoot
 * receives the negotiated callback and signals the booted latch only when the boot succeeds.
 */
package net.dravevan.core.standalone;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import net.dravevan.core.api.registry.JobRegistry;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;

import software.pritanor.core_api.negotiation.BootFinish;
import software.pritanor.core_api.negotiation.Operation;
import software.pritanor.core_api.negotiation.SessionSyncRequest;
import software.pritanor.core_api.negotiation.SessionSyncResponse;
import software.pritanor.core_api.operation.backup.BackupJobFinishedMessage;
import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp.JsonSocket;
import software.pritanor.tcp.security.DefaultAccessKeyFactory;
import software.pritanor.tcp_application.client.DravevanConnection;
import software.pritanor.tcp_application.client.DravevanTcpClient;
import software.pritanor.tcp_application.client.VersionExchangeProvider;
import software.pritanor.tcp_application.negotiation.Handshake;
import software.pritanor.tcp_application.negotiation.HandshakeResult;

/**
 * Boots over a real stand-in connection on loopback: a minimal server answers the handshake and the
 * session sync; the core side is DravevanTcpClient + DravevanConnectionBoot + JobManagerImpl.
 */
class DravevanConnectionBootTest {

    private static final String KEY = "core-1:0123456789abcdef";

    private ServerSocket serverSocket;
    private ThreadPoolTaskScheduler scheduler;
    private DravevanTcpClient client;
    /**
     * Counted down once by the listener that runs after a successful boot; a count still at 1
     * means the boot failed.
     */
    private final CountDownLatch booted = new CountDownLatch(1);

    @BeforeEach
    void setUp() throws Exception {
        // An ephemeral port with a backlog of 1 on loopback, which is enough for the single
        // connection each test accepts.
        serverSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        scheduler = new ThreadPoolTaskScheduler();
        scheduler.initialize();
        client = new DravevanTcpClient(0, 5_000, 2_000, null, scheduler, new VersionExchangeProvider() {
            @Override
            public String getCoreVersion() {
                return "1.0.0";
            }

            @Override
            public String getCoreApiVersion() {
                return "1.0";
            }

            @Override
            public boolean isDeviceCliDisabled() {
                return false;
            }
        });
        // The job manager sends through the same client that the server talks to.
        JobManager jobManager = JobManagerImpl.builder()
                .jobRegistry(mock(JobRegistry.class))
                .tcpResponseSender(new TcpResponseSender(client))
                .build();
        DravevanConnectionBoot boot = new DravevanConnectionBoot(jobManager);
        boot.setAfterSuccessfulBootListener(connection -> booted.countDown());
        // Without this listener, the boot steps would not run when negotiation completes.
        client.setNegotiatedListener(boot);
    }

    @AfterEach
    void tearDown() throws Exception {
        // The client is closed before the scheduler and the server socket.
        client.close();
        scheduler.shutdown();
        serverSocket.close();
    }

    private BackupJobFinishedMessage finished(String opId, String jobId) {
        BackupJobFinishedMessage message = new BackupJobFinishedMessage();
        message.setOpId(opId);
        message.setJobId(jobId);
        // Sent before connect, so the message waits in the client's queue and is listed in the
        // session sync.
        client.send(message);
        return message;
    }

    /** Accepts one connection, answers the handshake and the sync request, and records what follows. */
    private CompletableFuture<List<JsonObject>> serve(JsonObject syncAnswer, int messagesAfterSync) {
        // Runs on the common pool so that the test thread can call client.connect while the server
        // side blocks in accept.
        return CompletableFuture.supplyAsync(() -> {
            List<JsonObject> received = new ArrayList<>();
            try (JsonSocket socket = new JsonSocket(serverSocket.accept())) {
                socket.setSoTimeout(5_000);
                Handshake handshake = (Handshake) socket.read();
                // The handshake is accepted only if the core presents KEY.
                socket.write(new HandshakeResult(KEY.equals(handshake.getAccessKey()), "conn-1", "test", null));
                // The first recorded message is the core's reply to the handshake; the tests
                // expect it to be a SessionSyncRequest.
                received.add(socket.read());
                socket.write(syncAnswer);
                // Reads at most messagesAfterSync messages and stops early on null, which the
                // tests treat as the connection being closed.
                for (int i = 0; i < messagesAfterSync; i++) {
                    JsonObject next = socket.read();
                    received.add(next);
                    if (next == null) {
                        break;
                    }
                }
            } catch (Exception e) {
                // Rethrowing completes the future exceptionally, so server.get in the test fails
                // instead of hanging.
                throw new IllegalStateException(e);
            }
            return received;
        });
    }

    private static Operation op(String id, String... jobIds) {
        return TcpResponseSenderTest.op(id, jobIds);
    }

    @Test
    void answeredSyncPrunesQueueFinishesBootAndThenSendsTheRest() throws Exception {
        // A/1 and B/2 are queued. The answer names only A/1, so A is pruned and, after BootFinish,
        // only B is sent.
        finished("A", "1");
        BackupJobFinishedMessage b2 = finished("B", "2");
        SessionSyncResponse answer = new SessionSyncResponse();
        answer.setOps(Set.of(op("A", "1")));
        CompletableFuture<List<JsonObject>> server = serve(answer, 2);

        client.connect("127.0.0.1", serverSocket.getLocalPort(), new DefaultAccessKeyFactory().createFrom(KEY));

        List<JsonObject> received = server.get(10, TimeUnit.SECONDS);
        // The sync request lists both queued operations, in any order.
        assertThat(((SessionSyncRequest) received.get(0)).getOps()).containsExactlyInAnyOrder(op("A", "1"), op("B", "2"));
        assertThat(received.get(1)).isInstanceOf(BootFinish.class);
        assertThat(received.get(2)).isInstanceOfSatisfying(BackupJobFinishedMessage.class, m -> {
            assertThat(m.getOpId()).isEqualTo("B");
            assertThat(m.getJobId()).isEqualTo("2");
        });
        assertThat(booted.await(5, TimeUnit.SECONDS)).isTrue();
        // Polls for at most 50 times 20 ms, about one second, for b2 to leave the queue after it
        // was written.
        for (int i = 0; i < 50 && client.getMessageQueue().contains(b2); i++) {
            Thread.sleep(20);
        }
        assertThat(client.getMessageQueue()).as("written messages leave the queue").doesNotContain(b2);
    }

    @Test
    void wrongFirstMessageFailsBootAndClosesConnection() throws Exception {
        BackupJobFinishedMessage a1 = finished("A", "1");
        // Answering the sync with BootFinish instead of a SessionSyncResponse must fail the boot.
        CompletableFuture<List<JsonObject>> server = serve(new BootFinish(), 1);

        client.connect("127.0.0.1", serverSocket.getLocalPort(), new DefaultAccessKeyFactory().createFrom(KEY));

        List<JsonObject> received = server.get(10, TimeUnit.SECONDS);
        assertThat(received.get(0)).isInstanceOf(SessionSyncRequest.class);
        // Reading past the sync returns null because the core closed the connection.
        assertThat(received.get(1)).as("connection closed without BootFinish").isNull();
        assertThat(booted.getCount()).isEqualTo(1);
        // a1 stays queued, so it can still be delivered over a later connection.
        assertThat(client.getMessageQueue()).containsExactly(a1);
    }
}
