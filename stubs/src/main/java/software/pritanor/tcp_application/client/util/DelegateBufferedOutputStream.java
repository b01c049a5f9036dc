/*
 * Stand-in for the maker's send buffer stream (software.pritanor.tcp_application.client.util), which no
 * registry serves: written bytes are collected and handed to the delegate as one array on flush().
 */
package software.pritanor.tcp_application.client.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class DelegateBufferedOutputStream extends OutputStream {

    /** Sends one flushed chunk; false when it could not be sent. */
    @FunctionalInterface
    public interface Delegate {
        boolean send(byte[] data);
    }

    private static final int AUTO_FLUSH_SIZE = 8192;

    private final Delegate delegate;
    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private boolean closed;

    public DelegateBufferedOutputStream(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void write(int b) throws IOException {
        ensureOpen();
        buffer.write(b);
        if (buffer.size() >= AUTO_FLUSH_SIZE) {
            flush();
        }
    }

    @Override
    public synchronized void write(byte[] b, int off, int len) throws IOException {
        ensureOpen();
        buffer.write(b, off, len);
        if (buffer.size() >= AUTO_FLUSH_SIZE) {
            flush();
        }
    }

    @Override
    public synchronized void flush() throws IOException {
        ensureOpen();
        if (!push()) {
            throw new IOException("Buffered data could not be sent");
        }
    }

    /** Flushes what is left (a refusal is ignored: the owner is already closed), then refuses writes. */
    @Override
    public synchronized void close() {
        if (!closed) {
            push();
            closed = true;
        }
    }

    private boolean push() {
        if (buffer.size() == 0) {
            return true;
        }
        byte[] data = buffer.toByteArray();
        buffer.reset();
        return delegate.send(data);
    }

    private void ensureOpen() throws IOException {
        if (closed) {
            throw new IOException("Stream closed");
        }
    }
}
