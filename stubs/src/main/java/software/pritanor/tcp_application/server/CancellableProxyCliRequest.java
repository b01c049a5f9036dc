/*
 * Stand-in for the maker's cancellable proxy CLI request (software.pritanor.tcp_application.server), which no registry serves.
 */
package software.pritanor.tcp_application.server;

@FunctionalInterface
public interface CancellableProxyCliRequest {

    /** True when something was cancelled. */
    boolean cancel();
}
