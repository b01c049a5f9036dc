/*
 * Opens plain TCP sockets for JSch with a bounded connect wait and hands back the socket's own
 * streams unchanged. The timeout is fixed for each factory instance when it is created.
 */
package net.dravevan.core.service.connection.ssh;

import com.jcraft.jsch.SocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

/**
 * JSch socket factory for direct connections that applies the connect timeout.
 */
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
final class DefaultSocketFactory implements SocketFactory {

    /**
     * Milliseconds, passed to Socket.connect, where zero means waiting without limit.
     */
    private final int connectTimeout;

    static DefaultSocketFactory newInstance(int connectTimeoutMs) {
        return new DefaultSocketFactory(connectTimeoutMs);
    }

    /**
     * An unresolvable host throws UnknownHostException, which JSch wraps as the cause.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        final Socket socket = new Socket();
        try {
            // A timeout surfaces as SocketTimeoutException, which is an IOException, so it takes
            // the same close-and-rethrow path.
            socket.connect(new InetSocketAddress(host, port), connectTimeout);
        } catch (IOException e) {
            // Closes the unconnected socket to release its resources before the failure reaches
            // JSch.
            socket.close();
            throw e;
        }
        return socket;
    }

    @Override
    public InputStream getInputStream(Socket socket) throws IOException {
        return socket.getInputStream();
    }

    @Override
    public OutputStream getOutputStream(Socket socket) throws IOException {
        return socket.getOutputStream();
    }
}
