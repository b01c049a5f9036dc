/*
 * Stand-in for the maker's proxy CLI close reason (software.pritanor.tcp_application.data), which no registry serves.
 */
package software.pritanor.tcp_application.data;

public enum ProxyCliCloseReason {
    PIPE_CLOSED,
    PROTOCOL_CONNECTION_ERROR,
    PROTOCOL_CREDENTIAL_ERROR
}
