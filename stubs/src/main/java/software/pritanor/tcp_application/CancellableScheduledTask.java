/*
 * Stand-in for the maker's one-shot timeout task (software.pritanor.tcp_application), which no registry
 * serves: runs the task once after the delay, counted from construction, unless cancelled first.
 */
package software.pritanor.tcp_application;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class CancellableScheduledTask {

    private static final int WAITING = 0;
    private static final int FIRED = 1;
    private static final int CANCELLED = 2;

    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "cancellable-task-timer");
        thread.setDaemon(true);
        return thread;
    });

    private final AtomicInteger state = new AtomicInteger(WAITING);
    private final ScheduledFuture<?> future;

    public CancellableScheduledTask(Runnable task, long delay, TimeUnit unit) {
        this.future = TIMER.schedule(() -> {
            if (!state.compareAndSet(WAITING, FIRED)) {
                return;
            }
            try {
                task.run();
            } catch (RuntimeException e) {
                log.warn("Scheduled task failed", e);
            }
        }, delay, unit);
    }

    /** True only for the call that cancels the task before it fired. */
    public boolean cancel() {
        if (!state.compareAndSet(WAITING, CANCELLED)) {
            return false;
        }
        future.cancel(false);
        return true;
    }

    /** False once the task fired or was cancelled. */
    public boolean isWaiting() {
        return state.get() == WAITING;
    }
}
