package net.dravevan.core.service.connection;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

/**
 * Enforces the inter-connection delay between connections to one device within one job. One
 * manager is shared by every connection of a job (port probe, credential attempts, discovery).
 */
@Slf4j
public final class CliConnectionManager {

    private final CliProperties cliProperties;
    /**
     * Time of the last disconnect in milliseconds, -1 while nothing was disconnected yet.
     */
    private long disconnectTimestamp = -1;
    private boolean connectedBefore;

    public CliConnectionManager(@NonNull CliProperties cliProperties) {
        this.cliProperties = cliProperties;
    }

    /**
     * Blocks (interruptibly) until the delay since the last disconnect has passed. Before the
     * first connection it waits the whole delay only when the properties ask for it.
     */
    public void onConnect() throws InterruptedException {
        final long waitFor;
        synchronized (this) {
            final long delay = cliProperties.getInterConnectionDelay();
            if (disconnectTimestamp >= 0) {
                waitFor = disconnectTimestamp + delay - System.currentTimeMillis();
            } else {
                waitFor = !connectedBefore && cliProperties.isApplyInterConnectionDelayOnFirstConnection() ? delay : 0;
            }
            connectedBefore = true;
        }
        if (waitFor > 0) {
            log.trace("Applying inter-connection delay of '{}' ms", waitFor);
            Thread.sleep(waitFor);
        }
    }

    public synchronized void setDisconnectTimestamp() {
        this.disconnectTimestamp = System.currentTimeMillis();
    }
}
