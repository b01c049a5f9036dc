package net.dravevan.core.service.connection.netxms;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;

import lombok.NonNull;

import org.netxms.client.TcpProxy;

/**
 * Socket facade over an already connected NetXMS TCP proxy, for clients (JSch, commons-net) that
 * want a socket. Connecting and socket options are no-ops. Closing the socket leaves the proxy
 * open: the connection owning the proxy closes it.
 */
public class NxcSocket extends Socket {

    private final TcpProxy tcpProxy;
    private volatile boolean closed;

    public NxcSocket(@NonNull TcpProxy tcpProxy) {
        this.tcpProxy = tcpProxy;
    }

    @Override
    public InputStream getInputStream() {
        return tcpProxy.getInputStream();
    }

    @Override
    public OutputStream getOutputStream() {
        return tcpProxy.getOutputStream();
    }

    @Override
    public void connect(SocketAddress endpoint) {
    }

    @Override
    public void connect(SocketAddress endpoint, int timeout) {
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public boolean isClosed() {
        return closed;
    }

    @Override
    public void setSoTimeout(int timeout) {
    }

    @Override
    public void setTcpNoDelay(boolean on) {
    }

    @Override
    public void setReceiveBufferSize(int size) {
    }

    @Override
    public void setSendBufferSize(int size) {
    }

    @Override
    public synchronized void close() {
        closed = true;
    }
}
