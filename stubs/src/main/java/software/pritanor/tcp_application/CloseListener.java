/*
 * Stand-in for the maker's connection close listener (software.pritanor.tcp_application), which no registry serves.
 */
package software.pritanor.tcp_application;

@FunctionalInterface
public interface CloseListener {

    void onClose();
}
