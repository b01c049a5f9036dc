/*
 * Stand-in for the maker's receive listener (software.pritanor.tcp_application), which no registry serves.
 */
package software.pritanor.tcp_application;

import software.pritanor.tcp.JsonObject;

@FunctionalInterface
public interface ReceiveListener {

    void onReceive(JsonObject data);
}
