package net.dravevan.core.service.new_connection.ssh;

/**
 * Callbacks around the two blocking connect steps. All default to no-ops, so implementors override
 * only the ones they need.
 */
public interface SshConnectionFactoryManager {

  /**
   * Hook before session.connect() is called
   */
  default void beforeSessionConnectHook() {
  }

  /**
   * Hook after session.connect() is called but before a channel shell is opened
   */
  default void afterSessionConnectHook() {
  }

  /**
   * Hook before channel.connect() is called
   */
  default void beforeChannelConnectHook() {
  }

  /**
   * Hook after channel.connect() is called - the SSH session is now open
   */
  default void afterChannelConnectHook() {
  }
}
