package net.dravevan.core.service.new_connection.telnet;

/**
 * A manager interface that provides hooks into the {@link
 * TelnetConnectionFactory#connect(String, int, net.dravevan.core.service.connection.CliProperties)}
 * process.
 *
 * <p>Implementations can insert custom behavior before or after establishing the Telnet connection.
 *
 * @see org.apache.commons.net.telnet.TelnetClient#connect(String, int)
 */
public interface TelnetConnectionFactoryManager {
  /**
   * Called immediately before the Telnet client attempts to establish a connection.
   */
  default void beforeConnectHook() {}

  /**
   * Called immediately after the Telnet client successfully connects to the remote host.
   */
  default void afterConnectHook() {}
}
