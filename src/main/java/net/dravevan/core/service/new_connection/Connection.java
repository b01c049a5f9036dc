/*
 * Contract for a live connection to one address and port: report its state, read and write data
 * directly or through streams, size the terminal window, and disconnect.
 */
package net.dravevan.core.service.new_connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.NonNull;

public interface Connection {
    @NonNull
    String getAddress();

    int getPort();

    boolean isConnected();

    void disconnect();

    int read() throws IOException;

    void write(String data) throws IOException;

    @NonNull
    InputStream getInputStream() throws IOException;

    @NonNull
    OutputStream getOutputStream() throws IOException;

    void setTerminalWindowSize(int width, int height);
}
