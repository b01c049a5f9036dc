package net.dravevan.core.standalone;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.negotiation.BootFinish;
import software.pritanor.core_api.negotiation.Operation;
import software.pritanor.core_api.negotiation.SessionSyncRequest;
import software.pritanor.core_api.negotiation.SessionSyncResponse;
import software.pritanor.tcp_application.CancellableScheduledTask;
import software.pritanor.tcp_application.client.DravevanConnection;
import software.pritanor.tcp_application.client.listener.DravevanConnectionNegotiatedListener;

/**
 * Runs the boot steps in order once a connection is negotiated. The whole sequence shares one
 * timeout, and success is passed on to afterSuccessfulBootListener.
 */
@RequiredArgsConstructor
public final class DravevanConnectionBoot implements DravevanConnectionNegotiatedListener {

    private static final Logger log = LoggerFactory.getLogger(DravevanConnectionBoot.class);

    @NonNull
    private final JobManager jobManager;

    // timeout in milliseconds
    private final int negotiationTimeout = 10_000;

    /**
     * Null means a successful boot is not passed on.
     */
    @Setter
    @Nullable
    private DravevanConnectionNegotiatedListener afterSuccessfulBootListener;

    @Override
    public void onNegotiated(@NonNull DravevanConnection connection) {
        // Session sync must finish before BootFinish is sent. A step leaves the queue only after
        // it succeeds, so the head is always the active step.
        LinkedList<Bootable> queue = new LinkedList<>();
        queue.add(new SessionSyncBoot(connection));
        queue.add(new FinishBoot(connection));

        // When this fires it cancels the active step, which releases a SessionSyncBoot blocked on
        // its latch, and then closes the connection.
        CancellableScheduledTask timeoutMonitor = new CancellableScheduledTask(() -> {
            log.warn("Dravevan connection APPLICATION negotiation timed out after '{}'ms", negotiationTimeout);

            // cancel active task
            Bootable bootable = queue.peek();
            if (bootable != null) {
                bootable.cancel();
            }

            // close connection
            connection.close();
        }, negotiationTimeout, TimeUnit.MILLISECONDS);

        // Blocks the calling thread until every step finishes, fails or is cancelled.
        boot(connection, queue, timeoutMonitor);
    }

    /**
     * Task driver method. Picks up individual tasks and runs them, followed by cleanup.
     * Processes tasks in order they were inserted.
     *
     * @param connection      data flow source for related connection
     * @param bootableQueue   queue of boot tasks to be run
     * @param timeoutMonitor  monitor for negotiation timing out
     * @throws NullPointerException if connection is null
     */
    private void boot(DravevanConnection connection, Queue<Bootable> bootableQueue, CancellableScheduledTask timeoutMonitor) {
        log.debug("Starting APPLICATION negotiation for core '{}', connection '{}'", connection.getCoreId(), connection.getConnectionId());
        while (!bootableQueue.isEmpty()) {
            Bootable nextBootable = bootableQueue.peek();
            boolean successful = false;

            // attempt to run
            try {
                successful = nextBootable.run();
            } catch (Exception e) {
                log.warn("Exception occurred when booting on '{}', core '{}', connection '{}'", nextBootable.getClass().getSimpleName(), connection.getCoreId(), connection.getConnectionId());
            }

            // deal with failure, unless the timeout monitor already did
            if (!successful) {
                // Only the side that wins timeoutMonitor.cancel() cancels the step and closes the
                // connection, so this cleanup never runs twice.
                if (timeoutMonitor.cancel()) {
                    nextBootable.cancel();
                    connection.close();
                }
                return;
            }

            // timeout monitor already fired, stop running
            if (!timeoutMonitor.isWaiting()) {
                return;
            }

            // succeeded, continue to next
            bootableQueue.remove();
        }
        log.debug("APPLICATION negotiation SUCCESSFUL for core '{}', connection '{}'", connection.getCoreId(), connection.getConnectionId());

        // cancel (scheduled) close operation, everything successful
        if (timeoutMonitor.cancel() && afterSuccessfulBootListener != null) {
            afterSuccessfulBootListener.onNegotiated(connection);
        }
    }

    /**
     * Used for constructing tasks to run in sequence to finish the boot procedure.
     */
    abstract static class Bootable {

        /**
         * Perform task.
         *
         * @return true if successful
         */
        abstract boolean run();

        /**
         * Steps that block override this to release the waiting thread.
         */
        void cancel() {
            /*
            Do nothing by default.
            */
        }

    }

    /**
     * Inner class so it can reach the enclosing jobManager.
     */
    class SessionSyncBoot extends Bootable {

        @NonNull
        private final DravevanConnection connection;

        /**
         * Released by the first delivered message or by cancel().
         */
        private final CountDownLatch waitForResponse = new CountDownLatch(1);

        @Nullable
        volatile private SessionSyncResponse sessionSyncResponse = null;

        /**
         * Flag for violation of the rule, that only one response should be sent and received
         */
        private final AtomicBoolean dataReceivedAfterResponse = new AtomicBoolean(false);

        public SessionSyncBoot(@NonNull final DravevanConnection connection) {
            this.connection = connection;
        }

        @Override
        boolean run() {
            // set receive listener and wait for response with latch
            this.connection.setReceiveListener(data -> {
                // wait for only one response!
                connection.setReceiveListener(null);
                if (waitForResponse.getCount() == 0) {
                    log.warn("APPLICATION negotiation FAILED for core '{}', connection '{}': Received data '{}' after response", connection.getCoreId(), connection.getConnectionId(), data.getClass().getSimpleName());
                    dataReceivedAfterResponse.set(true);
                    return;
                }

                // wait for SessionSyncResponse type
                if (!(data instanceof SessionSyncResponse)) {
                    log.warn("APPLICATION negotiation FAILED for core '{}', connection '{}': expected '{}' but received '{}'", connection.getCoreId(), connection.getConnectionId(), SessionSyncResponse.class.getSimpleName(), data.getClass().getSimpleName());
                    // The latch is released with no response stored, so run() returns false.
                    waitForResponse.countDown();
                    return;
                }

                // store response
                sessionSyncResponse = (SessionSyncResponse) data;
                waitForResponse.countDown();
            });

            // send session sync request
            if (!sendSessionSyncRequest()) {
                log.debug("APPLICATION negotiation FAILED for core '{}', connection '{}': could not send session sync request", connection.getCoreId(), connection.getConnectionId());
                return false;
            }

            // wait for response!
            try {
                // There is no timeout of its own here. Only a message or cancel() from the timeout
                // monitor ends the wait.
                waitForResponse.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag. With no response stored, the step then fails.
                Thread.currentThread().interrupt();
            }

            // failed session sync boot
            if (dataReceivedAfterResponse.get()) {
                return false;
            }
            SessionSyncResponse syncResponse = this.sessionSyncResponse;
            if (syncResponse == null) {
                return false;
            }

            // handle response at hand
            if (!handleSessionSyncResponse(syncResponse)) {
                log.debug("APPLICATION negotiation FAILED for core '{}', connection '{}': could not handle session sync response", connection.getCoreId(), connection.getConnectionId());
                return false;
            }

            return true;
        }

        /**
         * Creates a {@link SessionSyncRequest} and sends it over the {@code connection}.
         * <p>
         * Populates the {@link SessionSyncRequest#getOps()} via {@link JobManager#getOperations()} command.
         *
         * @return true if session sync request creation and sending was successful
         */
        private boolean sendSessionSyncRequest() {
            log.debug("Creating session sync request for core '{}', connection '{}'", connection.getCoreId(), connection.getConnectionId());

            Set<Operation> ops = DravevanConnectionBoot.this.jobManager.getOperations();
            SessionSyncRequest request = new SessionSyncRequest();
            request.setOps(ops);

            return connection.send(request);
        }

        private boolean handleSessionSyncResponse(@NonNull SessionSyncResponse response) {
            log.debug("Handling session sync response for core '{}', connection '{}'", connection.getCoreId(), connection.getConnectionId());
            Set<Operation> ops = response.getOps();
            // Operations named in the response are removed from the job manager.
            DravevanConnectionBoot.this.jobManager.remove(ops);
            return true;
        }

        @Override
        void cancel() {
            // remove listener and release the waiting thread
            this.connection.setReceiveListener(null);
            // Releases run() with no response, so it returns false.
            waitForResponse.countDown();
        }
    }

    /**
     * Succeeds exactly when the BootFinish message is sent.
     */
    static class FinishBoot extends Bootable {

        @NonNull
        private final DravevanConnection connection;

        public FinishBoot(@NonNull final DravevanConnection connection) {
            this.connection = connection;
        }

        @Override
        boolean run() {
            return connection.send(new BootFinish());
        }
    }

}
