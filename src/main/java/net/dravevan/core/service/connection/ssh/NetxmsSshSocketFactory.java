/*
 * Lets JSch run SSH over a NetXMS TCP proxy: the sockets it creates wrap the one proxy, and its
 * stream lookups ignore the socket and return the proxy's streams, so a factory serves the single
 * session its proxy was opened for.
 */
package net.dravevan.core.service.connection.ssh;

import com.jcraft.jsch.SocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import lombok.NonNull;

import net.dravevan.core.service.connection.netxms.NxcSocket;

import org.netxms.client.TcpProxy;

/**
 * JSch proxy SocketFactory that takes over IO streams from the NXC TCP proxy
 */
public class NetxmsSshSocketFactory implements SocketFactory {

    @NonNull
    private final TcpProxy tcpProxy;

    /**
     * Host and port are ignored; the target was fixed when the proxy was set up.
     */
    @Override
    public Socket createSocket(final String host, final int port) throws IOException, UnknownHostException {
        return new NxcSocket(tcpProxy);
    }

    public InputStream getInputStream(final Socket socket) throws IOException {
        return tcpProxy.getInputStream();
    }

    public OutputStream getOutputStream(final Socket socket) throws IOException {
        return tcpProxy.getOutputStream();
    }

    public NetxmsSshSocketFactory(@NonNull final TcpProxy tcpProxy) {
        this.tcpProxy = tcpProxy;
    }
}
