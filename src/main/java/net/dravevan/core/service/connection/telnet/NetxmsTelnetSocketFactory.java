/*
 * Supplies the telnet client with sockets that read and write through one already open NetXMS TCP
 * proxy. Every overload ignores its address arguments and returns a new NxcSocket over that same
 * proxy. Closing one of these sockets only marks it closed, and the proxy stays open for its
 * owner.
 */
package net.dravevan.core.service.connection.telnet;

import java.net.InetAddress;
import java.net.Socket;

import javax.net.SocketFactory;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.service.connection.netxms.NxcSocket;

import org.netxms.client.TcpProxy;

/**
 * Telnet socket factory whose sockets carry the NetXMS TCP proxy streams. Host and port are
 * ignored: every socket wraps the same proxy.
 */
@RequiredArgsConstructor
public final class NetxmsTelnetSocketFactory extends SocketFactory {

    /**
     * Lombok generates a null check for this field in the constructor.
     */
    @NonNull
    private final TcpProxy tcpProxy;

    @Override
    public Socket createSocket() {
        return new NxcSocket(tcpProxy);
    }

    @Override
    public Socket createSocket(String host, int port) {
        return new NxcSocket(tcpProxy);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
        return new NxcSocket(tcpProxy);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) {
        return new NxcSocket(tcpProxy);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
        return new NxcSocket(tcpProxy);
    }
}
