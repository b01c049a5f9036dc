/*
 * Stand-in for the maker's proxy CLI close listener (software.pritanor.tcp_application), which no registry serves.
 */
package software.pritanor.tcp_application;

import javax.annotation.Nullable;

import software.pritanor.tcp_application.data.ProxyCliCloseReason;

@FunctionalInterface
public interface ProxyCliCloseListener {

    /** reason is null for a close without reason. */
    void onClose(@Nullable ProxyCliCloseReason reason);
}
