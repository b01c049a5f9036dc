/*
 * Stand-in for the maker's negotiated-connection listener (software.pritanor.tcp_application.client.listener), which no registry serves.
 */
package software.pritanor.tcp_application.client.listener;

import software.pritanor.tcp_application.client.DravevanConnection;

@FunctionalInterface
public interface DravevanConnectionNegotiatedListener {

    void onNegotiated(DravevanConnection connection);
}
