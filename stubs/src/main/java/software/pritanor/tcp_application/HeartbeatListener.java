/*
 * Stand-in for the maker's heartbeat listener (software.pritanor.tcp_application), which no registry serves.
 */
package software.pritanor.tcp_application;

/** Called when the peer answers a keep-alive. */
@FunctionalInterface
public interface HeartbeatListener {

    void onHeartbeat();
}
