/*
 * Opens a Telnet session using CliProperties and wraps it in a TelnetConnection. connect builds a
 * fresh TelnetClient, applies the connect timeout and an optional socket factory, and runs the
 * manager's hooks around the socket connect. It then registers terminal type, window size and echo
 * option handlers. Failures surface as TelnetConnectionFactoryException: UnknownHostException when
 * the name cannot be resolved, TelnetOptionException when option setup fails after connecting, and
 * the base type for other connect errors. The manager and socket factory are instance state, set
 * through setters and read on each connect.
 */
package net.dravevan.core.service.new_connection.telnet;

import java.io.IOException;

import javax.annotation.Nullable;
import javax.net.SocketFactory;

import lombok.NonNull;

import net.dravevan.core.service.connection.CliProperties;

import org.apache.commons.net.telnet.EchoOptionHandler;
import org.apache.commons.net.telnet.InvalidTelnetOptionException;
import org.apache.commons.net.telnet.TelnetClient;
import org.apache.commons.net.telnet.TelnetOptionHandler;
import org.apache.commons.net.telnet.TerminalTypeOptionHandler;
import org.apache.commons.net.telnet.WindowSizeOptionHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TelnetConnectionFactory {
  private static final Logger log = LoggerFactory.getLogger(TelnetConnectionFactory.class);

  /**
   * Defaults to an anonymous implementation whose hooks do nothing, so connect can call them
   * without a null check.
   */
  @NonNull
  private TelnetConnectionFactoryManager manager =
      new TelnetConnectionFactoryManager() {
        // default implementation
      };

  /**
   * When null, the client keeps its own default socket factory.
   */
  @Nullable private SocketFactory socketFactory;

  public TelnetConnectionFactory() {}

  public TelnetConnection connect(
      @NonNull String address, int port, @NonNull CliProperties cliProperties)
      throws TelnetConnectionFactoryException {
    int connectTimeout = cliProperties.getConnectTimeout();
    log.debug(
        "Creating TELNET session to '{}':'{}', connectTimeout '{}'ms",
        address,
        port,
        connectTimeout);
    TelnetClient telnetClient = new TelnetClient();

    telnetClient.setConnectTimeout(connectTimeout);

    if (socketFactory != null) {
      log.trace(
          "Setting TELNET socket factory of type '{}'", socketFactory.getClass().getSimpleName());
      telnetClient.setSocketFactory(socketFactory);
    }

    log.debug("Connecting TELNET session to '{}':'{}'", address, port);
    // afterConnectHook runs only when the connect succeeds. If it fails, the before hook has run
    // with no matching after call.
    manager.beforeConnectHook();
    try {
      telnetClient.connect(address, port);
    } catch (java.net.UnknownHostException e) {
      log.debug("Failed to resolve IP for '{}':'{}' reason '{}'.", address, port, e.getMessage());
      throw new UnknownHostException(e);
    } catch (IOException e) {
      log.info(
          "Failed to connect Telnet to '{}':'{}' reason '{}' - '{}'",
          address,
          port,
          e.getClass().getSimpleName(),
          e.getMessage());
      throw new TelnetConnectionFactoryException(e);
    }
    manager.afterConnectHook();

    // The flags are initlocal, initremote, acceptlocal and acceptremote, so the client offers and
    // accepts terminal type and window size for its own side only.
    TelnetOptionHandler terminalType =
        new TerminalTypeOptionHandler(cliProperties.getCliTerminalType(), true, false, true, false);
    TelnetOptionHandler terminalSize =
        new WindowSizeOptionHandler(
            cliProperties.getCliTerminalWidth(),
            cliProperties.getCliTerminalHeight(),
            true,
            false,
            true,
            false);
    // With these flags the client asks the server to echo and accepts the server's echo, while
    // refusing to echo locally.
    TelnetOptionHandler echoHandler = new EchoOptionHandler(false, true, false, true);

    // Handlers are added after the connection is open, so the client starts negotiating each
    // option as it is registered; this is why IOException can occur here.
    try {
      log.trace("Setting terminal type to '{}'", cliProperties.getCliTerminalType());
      telnetClient.addOptionHandler(terminalType);

      log.trace(
          "Setting terminal size to w={} h={}",
          cliProperties.getCliTerminalWidth(),
          cliProperties.getCliTerminalHeight());
      telnetClient.addOptionHandler(terminalSize);

      log.trace("Setting remote echo");
      telnetClient.addOptionHandler(echoHandler);
    } catch (InvalidTelnetOptionException | IOException e) {
      log.warn("Failed to set options on TELNET session '{}':'{}' - ", address, port, e);
      // Any disconnect error is dropped so that the option failure remains the reported cause.
      try {
        telnetClient.disconnect();
      } catch (IOException ex) {
        // ignore disconnect exception here
      }
      throw new TelnetOptionException(e);
    }

    // Only a fully set-up client is returned, and from here the TelnetConnection owns it and
    // closes it in disconnect.
    return new TelnetConnection(telnetClient);
  }

  public void setManager(@NonNull final TelnetConnectionFactoryManager manager) {
    this.manager = manager;
  }

  public void setSocketFactory(@Nullable final SocketFactory socketFactory) {
    this.socketFactory = socketFactory;
  }

  /**
   * Base type for every failure from connect. Its subclasses let callers tell resolution failures
   * and option failures apart.
   */
  public static class TelnetConnectionFactoryException extends Exception {
    public TelnetConnectionFactoryException(Throwable cause) {
      super(cause);
    }
  }

  public static class UnknownHostException extends TelnetConnectionFactoryException {
    public UnknownHostException(Throwable cause) {
      super(cause);
    }
  }

  public static class TelnetOptionException extends TelnetConnectionFactoryException {
    public TelnetOptionException(Throwable cause) {
      super(cause);
    }
  }
}
