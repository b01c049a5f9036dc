/*
 * Stand-in for the maker's proxy CLI failure listener (software.pritanor.tcp_application.server.listener), which no registry serves.
 */
package software.pritanor.tcp_application.server.listener;

@FunctionalInterface
public interface ProxyCliConnectionFailureListener {

    void onFailed();
}
