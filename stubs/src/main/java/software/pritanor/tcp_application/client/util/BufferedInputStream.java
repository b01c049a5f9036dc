/*
 * Stand-in for the maker's receive buffer stream (software.pritanor.tcp_application.client.util), which no
 * registry serves: bytes handed to receive() are read in order; read() blocks until data or close.
 */
package software.pritanor.tcp_application.client.util;

import java.io.InputStream;
import java.util.ArrayDeque;

public class BufferedInputStream extends InputStream {

    private final ArrayDeque<byte[]> chunks = new ArrayDeque<>();
    private int headOffset;
    private boolean closed;

    public synchronized void receive(byte[] data) {
        if (closed || data == null || data.length == 0) {
            return;
        }
        chunks.add(data.clone());
        notifyAll();
    }

    @Override
    public synchronized int read() {
        if (!awaitData()) {
            return -1;
        }
        byte[] head = chunks.peek();
        int b = head[headOffset++] & 0xff;
        if (headOffset == head.length) {
            chunks.poll();
            headOffset = 0;
        }
        return b;
    }

    /** Blocks for the first byte only, then returns what is buffered (up to len). */
    @Override
    public synchronized int read(byte[] b, int off, int len) {
        if (len == 0) {
            return 0;
        }
        if (!awaitData()) {
            return -1;
        }
        int copied = 0;
        while (copied < len && !chunks.isEmpty()) {
            byte[] head = chunks.peek();
            int n = Math.min(len - copied, head.length - headOffset);
            System.arraycopy(head, headOffset, b, off + copied, n);
            copied += n;
            headOffset += n;
            if (headOffset == head.length) {
                chunks.poll();
                headOffset = 0;
            }
        }
        return copied;
    }

    @Override
    public synchronized int available() {
        int total = -headOffset;
        for (byte[] chunk : chunks) {
            total += chunk.length;
        }
        return closed ? 0 : Math.max(total, 0);
    }

    /** Wakes blocked readers; they then see the end of the stream. */
    @Override
    public synchronized void close() {
        closed = true;
        chunks.clear();
        headOffset = 0;
        notifyAll();
    }

    private boolean awaitData() {
        while (!closed && chunks.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return !closed;
    }
}
