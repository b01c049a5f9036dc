/*
 * Stand-in for the maker's server-side proxy CLI negotiated listener (software.pritanor.tcp_application.server.listener), which no registry serves.
 */
package software.pritanor.tcp_application.server.listener;

import software.pritanor.tcp_application.server.ServerProxyCliConnection;

@FunctionalInterface
public interface ProxyCliConnectionNegotiatedListener {

    void onNegotiated(ServerProxyCliConnection connection);
}
