/*
 * Base for asynchronous jobs that move through a JobState lifecycle guarded by lifecycleMonitor.
 * submit hands the job to an AsyncTaskExecutor and moves it from INIT to WAITING. run then moves
 * WAITING to RUNNING and does the work outside the lock, and cancel can move any non-terminal
 * state to CANCELLED, interrupting the Future if there is one. The work sends a started message
 * through the ResponseReceiver, asks the subclass's callService for a response, and removes the
 * key from the JobRegistry. Unless the job was cancelled meanwhile, it then marks the job FINISHED
 * and forwards the response.
 */
package net.dravevan.core.api.job;

import java.time.Duration;
import java.time.Instant;
import java.util.concurrent.Future;

import lombok.AccessLevel;
import lombok.EqualsAndHashCode;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.api.Job;
import net.dravevan.core.api.registry.JobKey;
import net.dravevan.core.api.registry.JobRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.task.AsyncTaskExecutor;

import software.pritanor.core_api.JobMessage;
import software.pritanor.core_api.ResponseReceiver;
import software.pritanor.core_api.operation.JobMetadata;
import software.pritanor.core_api.operation.JobStartedMessage;

/**
 * At this level, equality and hash code depend only on jobKey, so state, future and start time
 * play no part.
 */
@EqualsAndHashCode(onlyExplicitlyIncluded = true)
@RequiredArgsConstructor(access = AccessLevel.PUBLIC)
public abstract class AbstractJob implements Job {

    /**
     * The logger is named after the runtime subclass, so BackupJob and DiscoveryJob messages carry
     * their own class name.
     */
    protected final Logger log = LoggerFactory.getLogger(this.getClass());

    @EqualsAndHashCode.Include
    @NonNull
    protected final JobKey jobKey;

    @NonNull
    protected final JobRegistry jobRegistry;

    @NonNull
    protected final ResponseReceiver responseReceiver;

    /**
     * In this class every read and write of state, and the assignment of future, happens while
     * holding this monitor. The service call in execute runs outside it, so cancel can proceed
     * while work is in progress.
     */
    protected final Object lifecycleMonitor = new Object();
    protected JobState state = JobState.INIT;
    /**
     * Set only by submit and stays null if the job is cancelled before submission, which is why
     * cancel checks it before interrupting.
     */
    protected Future<?> future;

    /**
     * Written when execute starts and read by createResponseMetadata to stamp the response.
     */
    private Instant startTime;

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public JobKey getKey() {
        return this.jobKey;
    }

    /**
     * Submit a task to the {@link AsyncTaskExecutor}.
     */
    @Override
    public void submit(@NonNull AsyncTaskExecutor taskExecutor) {
        this.log.debug("Submitting task, key '{}'", this.jobKey);
        // Holding the lock across taskExecutor.submit makes a worker that picks the job up at once
        // block in run until state is WAITING, instead of seeing INIT and skipping the work.
        synchronized (this.lifecycleMonitor) {
            this.logCurrentState();
            // Verify current state
            switch (this.state) {
                case INIT:
                    // Submit task
                    this.future = taskExecutor.submit(this);

                    this.state = JobState.WAITING;
                    this.log.debug("Task submitted, key '{}', state '{}' ", this.jobKey, this.state);
                    break;
                case WAITING:
                case RUNNING:
                    this.log.warn("Task already submitted, key '{}', state '{}'", this.jobKey, this.state);
                    break;
                case FINISHED:
                case CANCELLED:
                    this.log.warn("Task already terminated, key '{}', state '{}'", this.jobKey, this.state);
                    break;

                // Reached only if JobState gains a constant not handled above; the same holds for
                // the default branches of the other switches.
                default:
                    throw new IllegalStateException("Failed to submit task '" + this.jobKey + "'");
            }
        }
    }

    /**
     * Cancel the task
     *
     * @return true if the task was successfully canceled
     */
    @Override
    public boolean cancel() {
        this.log.debug("Cancelling task, key '{}'", this.jobKey);
        synchronized (this.lifecycleMonitor) {
            this.logCurrentState();
            // Verify current state
            switch (this.state) {
                // The job was never submitted, so there is no Future to interrupt, and a later
                // submit finds CANCELLED and does nothing.
                case INIT:
                    this.state = JobState.CANCELLED;
                    this.log.debug("Task cancelled, key '{}', state '{}'", this.jobKey, this.state);
                    break;
                case WAITING:
                case RUNNING:
                    // Interrupt the potentially running task
                    if (this.future != null) {
                        this.log.debug("Cancelling \"Future\", key  '{}'", this.jobKey);
                        // Passing true interrupts the worker thread if execute is already under
                        // way. Since state becomes CANCELLED just below, finishExecution will
                        // discard whatever result the service still returns.
                        this.future.cancel(true);
                    }
                    this.state = JobState.CANCELLED;
                    this.log.debug("Task cancelled, key '{}', state '{}'", this.jobKey, this.state);
                    break;
                case FINISHED:
                case CANCELLED:
                    this.log.debug("Task already terminated, key '{}', state '{}'", this.jobKey, this.state);
                    // Reports true only if the job was already cancelled; cancelling a FINISHED
                    // job returns false.
                    return this.state == JobState.CANCELLED;

                default:
                    throw new IllegalStateException("Failed to cancel task '" + this.jobKey + "'");
            }
            // Reached from INIT, WAITING and RUNNING, all of which have just become CANCELLED.
            return true;
        }
    }

    /**
     * Run the task.
     * Called by the {@link java.util.concurrent.Executor}
     */
    @Override
    public void run() {
        this.log.debug("Running task, key '{}'", this.jobKey);
        // Verify current state
        boolean execute = false;
        // Guard the state transition against concurrent access
        synchronized (this.lifecycleMonitor) {
            this.logCurrentState();
            switch (this.state) {
                case INIT:
                case RUNNING:
                case FINISHED:
                case CANCELLED:
                    this.log.warn("Unable to run task in current state, key '{}', state '{}'", this.jobKey, this.state);
                    break;

                case WAITING:
                    this.state = JobState.RUNNING;
                    execute = true;
                    break;

                default:
                    throw new IllegalStateException("Failed to run task '" + this.jobKey + "'");
            }
        }
        // Start the execution
        if (execute) {
            // Exceptions other than InterruptedException leave run and reach the executor, after
            // execute's finally block has already run.
            try {
                this.execute();
            } catch (InterruptedException e) {
                this.log.info("Thread has been interrupted while executing task, key '{}'", this.jobKey);
                // Restore interrupted state
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * startTime is recorded before the started message is sent, so the reported duration includes
     * sending it. The finally block guarantees registry removal and a state update even when
     * callService fails or is interrupted.
     */
    private void execute() throws InterruptedException {
        this.log.debug("Task execution started, key '{}'", this.jobKey);
        this.startTime = Instant.now();

        // Send the "Execution started" message to server
        this.sendTaskExecutionStartedMessage();

        // Call the service
        this.log.debug("Calling service, key '{}'", this.jobKey);
        // If this throws, the task is still removed from the registry and finished without a response.
        JobMessage response = null;
        try {
            response = this.callService();
        } finally {
            // Remove the task from the registry
            this.removeTaskFromRegistry();
            // Finish the task execution by sending the response
            this.finishExecution(response);
        }
    }

    /**
     * If cancel ran during the service call, state is CANCELLED and the response is dropped. A
     * null response, from a failed or interrupted call, still moves RUNNING to FINISHED but sends
     * nothing.
     */
    private void finishExecution(final JobMessage response) {
        this.log.debug("Finishing task execution, key '{}'", this.jobKey);
        synchronized (this.lifecycleMonitor) {
            this.logCurrentState();
            switch (this.state) {
                case INIT:
                case WAITING:
                case FINISHED:
                    this.log.warn("Unable to finish task in current state, key '{}', state '{}'", this.jobKey, this.state);
                    break;

                case RUNNING:
                    this.state = JobState.FINISHED;
                    // Send response to server
                    if (response != null) {
                        // The response is delivered while the monitor is held, so a concurrent
                        // cancel waits until delivery completes.
                        this.sendTaskResponseMessage(response);
                    }
                    this.log.debug("Task finished, key '{}', state '{}'", this.jobKey, this.state);
                    break;

                case CANCELLED:
                    this.log.debug("Task cancelled, discarding task result, key '{}', state '{}'", this.jobKey, this.state);
                    break;

                default:
                    throw new IllegalStateException("Failed to cancel task '" + this.jobKey + "'");
            }
        }
    }

    protected void logCurrentState() {
        this.log.debug("Current task state, key '{}', state '{}'", this.jobKey, this.state);
    }

    private void sendTaskExecutionStartedMessage() {
        this.log.debug("Sending task execution started message to the server, key '{}'", this.jobKey);
        final JobStartedMessage message = new JobStartedMessage();
        message.setOpId(this.jobKey.getOperationId());
        message.setZoneId(this.jobKey.getZoneId());
        message.setJobId(this.jobKey.getJobId());

        this.responseReceiver.receive(message);
    }

    private void removeTaskFromRegistry() {
        this.log.debug("Removing task from registry, key '{}'", this.jobKey);
        this.jobRegistry.remove(this.jobKey);
    }

    protected void sendTaskResponseMessage(final JobMessage response) {
        this.log.debug("Sending task response, key '{}'", this.jobKey);
        this.responseReceiver.receive(response);
    }

    /**
     * Runs on the executor thread without the lifecycle lock. A null return means no response is
     * sent, and an InterruptedException thrown here is caught in run.
     */
    protected abstract JobMessage callService() throws InterruptedException;

    /**
     * Must be called only after execute has set startTime, otherwise startTime is null. For
     * example, a start at epoch millisecond 1000 and a call at 1250 give startTime 1000 and
     * duration 250.
     */
    protected JobMetadata createResponseMetadata() {
        final long jobStartTime = this.startTime.toEpochMilli();
        final long jobDuration = Duration.between(this.startTime, Instant.now()).toMillis();

        JobMetadata metadata = new JobMetadata();
        metadata.setStartTime(jobStartTime);
        metadata.setDuration(jobDuration);

        return metadata;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{jobKey=" + this.jobKey + '}';
    }
}
