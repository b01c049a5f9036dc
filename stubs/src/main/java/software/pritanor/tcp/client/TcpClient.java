/*
 * Stand-in for the maker's TCP client base (software.pritanor.tcp.client), which no registry serves:
 * holds the live queue of messages accepted by send() and not yet written to the peer.
 */
package software.pritanor.tcp.client;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import software.pritanor.tcp.JsonObject;

public abstract class TcpClient {

    /** A queued message ready to go out; returns false when it could not be written. */
    @FunctionalInterface
    protected interface MessageWriter {
        boolean write(JsonObject message);
    }

    private final Queue<JsonObject> messageQueue = new ConcurrentLinkedQueue<>();
    private final Object queueSignal = new Object();

    /** Queues the message; it leaves the queue only once it was written. */
    public boolean send(JsonObject message) {
        if (message == null) {
            return false;
        }
        messageQueue.add(message);
        synchronized (queueSignal) {
            queueSignal.notifyAll();
        }
        return true;
    }

    /** The live queue: others may iterate or prune it while the client appends and drains it. */
    public Queue<JsonObject> getMessageQueue() {
        return messageQueue;
    }

    /**
     * Writes queued messages in order until the writer fails or keepGoing is false; each message is
     * removed (by identity) only after a successful write.
     */
    protected void drainQueue(MessageWriter writer, BooleanSupplier keepGoing) throws InterruptedException {
        while (keepGoing.getAsBoolean()) {
            JsonObject next = messageQueue.peek();
            if (next == null) {
                synchronized (queueSignal) {
                    if (messageQueue.isEmpty()) {
                        queueSignal.wait(TimeUnit.SECONDS.toMillis(1));
                    }
                }
                continue;
            }
            if (!writer.write(next)) {
                return;
            }
            removeIdentical(next);
        }
    }

    /** Wakes threads waiting in drainQueue, e.g. so they see a closed connection. */
    protected void wakeDrainers() {
        synchronized (queueSignal) {
            queueSignal.notifyAll();
        }
    }

    private void removeIdentical(JsonObject message) {
        for (Iterator<JsonObject> it = messageQueue.iterator(); it.hasNext(); ) {
            if (it.next() == message) {
                it.remove();
                return;
            }
        }
    }
}
