/*
 * Stand-in for the maker's proxy client negotiated listener (software.pritanor.tcp_application.client.listener), which no registry serves.
 */
package software.pritanor.tcp_application.client.listener;

import software.pritanor.tcp_application.client.ClientProxyCliConnection;

@FunctionalInterface
public interface ClientProxyCliConnectionNegotiatedListener {

    void onNegotiated(ClientProxyCliConnection connection);
}
