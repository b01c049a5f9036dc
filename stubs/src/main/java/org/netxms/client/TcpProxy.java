/*
 * Stand-in for the NetXMS client TCP proxy (org.netxms.client), which is not served by any registry we use:
 * here the streams of a direct socket to the target (see NXCSession).
 */
package org.netxms.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class TcpProxy {

    private final Socket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;

    TcpProxy(Socket socket) throws IOException {
        this.socket = socket;
        this.inputStream = socket.getInputStream();
        this.outputStream = socket.getOutputStream();
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // closed anyway
        }
    }
}
