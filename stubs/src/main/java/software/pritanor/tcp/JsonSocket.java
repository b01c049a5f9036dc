/*
 * Stand-in for the maker's TCP message channel (software.pritanor.tcp), which no registry serves:
 * newline-delimited JSON messages (see JsonCodec) over one socket, usable by either end of a link.
 */
package software.pritanor.tcp;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class JsonSocket implements Closeable {

    private final Socket socket;
    private final BufferedReader reader;
    private final Writer writer;

    public JsonSocket(Socket socket) throws IOException {
        this.socket = socket;
        this.reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        this.writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
    }

    public static JsonSocket connect(String address, int port, int connectTimeout, int soTimeout) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(address, port), Math.max(connectTimeout, 0));
            socket.setSoTimeout(Math.max(soTimeout, 0));
            socket.setTcpNoDelay(true);
            return new JsonSocket(socket);
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
    }

    /** Writes one message and flushes it. */
    public void write(JsonObject message) throws IOException {
        String line = JsonCodec.encode(message);
        synchronized (writer) {
            writer.write(line);
            writer.write('\n');
            writer.flush();
        }
    }

    /** Blocks for the next message; null at the end of the stream. Read timeouts throw. */
    public JsonObject read() throws IOException {
        String line;
        do {
            line = reader.readLine();
        } while (line != null && line.isBlank());
        return line == null ? null : JsonCodec.decode(line);
    }

    public void setSoTimeout(int soTimeout) throws IOException {
        socket.setSoTimeout(Math.max(soTimeout, 0));
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    @Override
    public String toString() {
        return String.valueOf(socket.getRemoteSocketAddress());
    }
}
