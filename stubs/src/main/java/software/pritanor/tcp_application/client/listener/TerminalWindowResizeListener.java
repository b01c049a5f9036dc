/*
 * Stand-in for the maker's terminal resize listener (software.pritanor.tcp_application.client.listener), which no registry serves.
 */
package software.pritanor.tcp_application.client.listener;

@FunctionalInterface
public interface TerminalWindowResizeListener {

    void onResize(int width, int height);
}
