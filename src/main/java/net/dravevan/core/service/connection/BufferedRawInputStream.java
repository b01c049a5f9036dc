package net.dravevan.core.service.connection;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Passes the device input through unchanged and, while buffering is on, keeps a copy of every byte
 * read, so the raw data can be retrieved later.
 */
final class BufferedRawInputStream extends FilterInputStream {

    private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private boolean buffering;

    BufferedRawInputStream(InputStream in) {
        super(in);
    }

    synchronized void startRawBuffering() {
        buffering = true;
    }

    /**
     * Stops buffering and returns what was buffered, decoded as expectit decodes its input.
     */
    synchronized String stopBufferingAndRetrieve() {
        buffering = false;
        final String data = buffer.toString(Charset.defaultCharset());
        buffer.reset();
        return data;
    }

    @Override
    public int read() throws IOException {
        final int b = super.read();
        if (b >= 0) {
            synchronized (this) {
                if (buffering) {
                    buffer.write(b);
                }
            }
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        final int n = in.read(b, off, len);
        if (n > 0) {
            synchronized (this) {
                if (buffering) {
                    buffer.write(b, off, n);
                }
            }
        }
        return n;
    }
}
