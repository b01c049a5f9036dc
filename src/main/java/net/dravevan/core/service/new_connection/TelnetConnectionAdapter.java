/*
 * Adapts a telnet client to the ConnectionAdapter contract: each connect builds a fresh
 * TelnetConnectionFactory with the optional factory manager and socket factory, and the I/O
 * methods delegate to the stored TelnetConnection. isServiceAvailable only probes. It opens a
 * throwaway connection, waits through an Expect session for recognizable prompt text, and
 * disconnects it again. connectAndAuthenticate stores the connection and passes this adapter to
 * the authentication manager, which drives login through read, write and the streams. Those
 * delegating methods throw IllegalStateException until a connection has been stored.
 */
package net.dravevan.core.service.new_connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;
import javax.net.SocketFactory;

import lombok.NonNull;

import net.sf.expectit.Expect;
import net.sf.expectit.ExpectIOException;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.interaction.util.ExpectFilters;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.ExpectWrapperBuilder;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;
import net.dravevan.core.service.new_connection.telnet.TelnetConnection;
import net.dravevan.core.service.new_connection.telnet.TelnetConnectionFactory;
import net.dravevan.core.service.new_connection.telnet.TelnetConnectionFactoryManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.discovery.data.ConnectionError;

public final class TelnetConnectionAdapter implements ConnectionAdapter {

  private static final Logger log = LoggerFactory.getLogger(TelnetConnectionAdapter.class);

  /**
   * Succeeds as soon as the filtered input matches any one of these CliConstants patterns, each
   * wrapped in TailingRegexp; a match of any of them counts as proof that a telnet service is
   * answering.
   */
  private static final Matcher<?> KNOWN_DATA_MATCHER = Matchers.anyOf(
      new TailingRegexp(CliConstants.USERNAME_PROMPT_REGEX),
      new TailingRegexp(CliConstants.PASSWORD_PROMPT_REGEX),
      new TailingRegexp(CliConstants.ANY_KEY_CONTINUE_REGEX),
      new TailingRegexp(CliConstants.ENTER_CONTINUE_REGEX),
      new TailingRegexp(CliConstants.CHAR_CONTINUE_REGEX),
      new TailingRegexp(CliConstants.CTRL_PLUS_CHAR_CONTINUE_REGEX),
      new TailingRegexp(CliConstants.ACCEPT_SIMPLE_STATEMENT_REGEX),
      new TailingRegexp(CliConstants.ACCEPT_COMPLEX_STATEMENT_REGEX),
      new TailingRegexp(CliConstants.PASSWORD_CHANGE_REGEX),
      new TailingRegexp(CliConstants.LICENSE_DISPLAY_REGEX)
  );

  /**
   * Optional collaborators, applied by getConfiguredConnectionFactory only when non-null; they
   * must be set before a connect call to take effect.
   */
  @Nullable
  private TelnetConnectionFactoryManager factoryManager;
  @Nullable
  private SocketFactory socketFactory;

  @NonNull
  private final String address;
  private final int port;
  @NonNull
  private final CliProperties cliProperties;
  /**
   * Set only by a successful connectAndAuthenticate; a failed connect leaves the previous value,
   * and disconnect does not clear it.
   */
  @Nullable
  private TelnetConnection connection = null;

  @Override
  public @NonNull ServiceAvailabilityResult isServiceAvailable() {
    log.debug("Checking TELNET connection availability for '{}':'{}' with connection time '{}'", address, port, cliProperties.getConnectTimeout());

    /* try to establish TCP connection */
    TelnetConnectionFactory connectionFactory = getConfiguredConnectionFactory();

    // This local shadows the field, so a probe never touches the adapter's stored connection or
    // what isConnected reports.
    TelnetConnection connection;
    try {
      // Factory failures map to ConnectionError values with no disconnect, since no connection
      // exists yet: unknown host, telnet option errors as INTERNAL_ERROR, any other factory error
      // as UNAVAILABLE.
      connection = connectionFactory.connect(address, port, cliProperties);
    } catch (TelnetConnectionFactory.UnknownHostException e) {
      return ServiceAvailabilityResult.notAvailable(ConnectionError.UNKNOWN_HOSTNAME);
    } catch (TelnetConnectionFactory.TelnetOptionException e) {
      return ServiceAvailabilityResult.notAvailable(ConnectionError.INTERNAL_ERROR);
    } catch (TelnetConnectionFactory.TelnetConnectionFactoryException e) {
      return ServiceAvailabilityResult.notAvailable(ConnectionError.UNAVAILABLE);
    }

    /* if TCP handshake is OK, wait for some recognizable data; if unrecognized data arrives, knock with ENTER and wait again */
    try (Expect expect = ExpectWrapperBuilder
        .builder()
        .connection(connection, getCommandSubmissionSequence(), cliProperties)
        .withExpectFilters(ExpectFilters.removeVt100Sequences(), ExpectFilters.removeNonPrintable())
        .withoutExecutor()
        .withoutSessionDataBuffer()
        .withRawBufferingDisabled()
        .build()) {
      // The filters strip VT100 escape sequences and non-printable characters before matching, so
      // colored or cursor-moving banners can still match.
      try {
        expect.expect(KNOWN_DATA_MATCHER);
      } catch (ExpectIOException e) {
        // Only a timeout with more than five characters of unrecognized text earns one ENTER and a
        // second wait: a banner such as "Welcome" (7 characters) triggers the retry, while 3
        // characters or silence leave the exception caught here and the method goes on to report
        // the service available.
        if (e.getInputBuffer().length() > 5) {
          log.debug("No recognized data received from '{}', trying to give it ENTER", address);
          connection.write(getCommandSubmissionSequence());
          // A failure of this second wait is not caught by the inner handler and ends in the outer
          // IOException handler as CONNECTION_ERROR.
          expect.expect(KNOWN_DATA_MATCHER);
        }
      }
    } catch (IOException e) {
      log.trace("Service TELNET NOT available on '{}':'{}', failed within timeout '{}' ms:", address, port, cliProperties.getExpectTimeout());
      return ServiceAvailabilityResult.notAvailable(ConnectionError.CONNECTION_ERROR);
    } finally {
      // Runs after try-with-resources has already closed the Expect, on success and failure alike,
      // so the probe connection is not kept.
      connection.disconnect();
    }

    log.debug("Service TELNET available on connection '{}':'{}'", address, port);
    return ServiceAvailabilityResult.available();
  }

  @Override
  public @NonNull ConnectAndAuthenticateResult connectAndAuthenticate(@NonNull final ConnectionAuthenticationManager connectionAuthenticationManager) {
    TelnetConnectionFactory connectionFactory = getConfiguredConnectionFactory();

    try {
      // The connection is stored in the field, which the delegating I/O methods below read; the
      // authentication manager calls them through this adapter.
      connection = connectionFactory.connect(address, port, cliProperties);
    } catch (TelnetConnectionFactory.UnknownHostException e) {
      return ConnectAndAuthenticateResult.builder()
          .connectionError(ConnectionError.UNKNOWN_HOSTNAME)
          .build();
    } catch (TelnetConnectionFactory.TelnetOptionException e) {
      return ConnectAndAuthenticateResult.builder()
          .connectionError(ConnectionError.INTERNAL_ERROR)
          .build();
    } catch (TelnetConnectionFactory.TelnetConnectionFactoryException e) {
      return ConnectAndAuthenticateResult.builder()
          .connectionError(ConnectionError.UNAVAILABLE)
          .build();
    }

    return connectionAuthenticationManager.authenticate(this);
  }

  @Override
  public @NonNull String getCommandSubmissionSequence() {
    // CR LF serves both as the submission sequence handed to the Expect wrapper and as the ENTER
    // sent by the availability probe.
    return "\r\n";
  }

  @Override
  public @NonNull String getAddress() {
    return address;
  }

  @Override
  public int getPort() {
    return port;
  }

  @Override
  public boolean isConnected() {
    // True while a connection is stored and its client is still connected.
    return connection != null && connection.isConnected();
  }

  @Override
  public void disconnect() {
    // The same guard opens every delegating method. It fires only before the first successful
    // connect, since the field is never reset to null.
    if (connection == null) {
      throw new IllegalStateException("Not connected");
    }
    connection.disconnect();
  }

  @Override
  public int read() throws IOException {
    if (connection == null) {
      throw new IllegalStateException("Not connected");
    }
    return connection.read();
  }

  @Override
  public void write(final String data) throws IOException {
    if (connection == null) {
      throw new IllegalStateException("Not connected");
    }
    connection.write(data);
  }

  @Override
  public @NonNull InputStream getInputStream() throws IOException {
    if (connection == null) {
      throw new IllegalStateException("Not connected");
    }
    return connection.getInputStream();
  }

  @Override
  public @NonNull OutputStream getOutputStream() throws IOException {
    if (connection == null) {
      throw new IllegalStateException("Not connected");
    }
    return connection.getOutputStream();
  }

  @Override
  public void setTerminalWindowSize(final int width, final int height) {
    if (connection == null) {
      throw new IllegalStateException("Not connected");
    }
    connection.setTerminalWindowSize(width, height);
  }

  private @NonNull TelnetConnectionFactory getConfiguredConnectionFactory() {
    // A new factory on each call, so setter changes apply to the next connect and the probe and
    // the session share no factory state.
    TelnetConnectionFactory connectionFactory = new TelnetConnectionFactory();

    if (factoryManager != null) {
      log.trace("Setting TELNET connection manager of type '{}'", factoryManager.getClass().getSimpleName());
      connectionFactory.setManager(factoryManager);
    }

    if (socketFactory != null) {
      log.trace("Setting SSH connection factory of type '{}'", socketFactory.getClass().getSimpleName());
      connectionFactory.setSocketFactory(socketFactory);
    }

    return connectionFactory;
  }

  public TelnetConnectionAdapter(
      @NonNull final String address,
      final int port,
      @NonNull final CliProperties cliProperties) {
    this.address = address;
    this.port = port;
    this.cliProperties = cliProperties;
  }

  public void setFactoryManager(@Nullable final TelnetConnectionFactoryManager factoryManager) {
    this.factoryManager = factoryManager;
  }

  public void setSocketFactory(@Nullable final SocketFactory socketFactory) {
    this.socketFactory = socketFactory;
  }

  @Override
  public @NonNull CliProperties getCliProperties() {
    return cliProperties;
  }
}
