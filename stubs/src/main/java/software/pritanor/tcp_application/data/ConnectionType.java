/*
 * Stand-in for the maker's proxy CLI connection type (software.pritanor.tcp_application.data), which no registry serves.
 */
package software.pritanor.tcp_application.data;

public enum ConnectionType {
    SSH,
    TELNET
}
