/*
 * Stand-in for the maker's version exchange provider (software.pritanor.tcp_application.client), which no registry serves.
 */
package software.pritanor.tcp_application.client;

/** What the client tells the server during the handshake. */
public interface VersionExchangeProvider {

    String getCoreVersion();

    String getCoreApiVersion();

    boolean isDeviceCliDisabled();
}
