/*
 * Opens an interactive SSH shell in one connect call. It creates a JSch session, applies
 * SshProperties, the client version and the optional user-info and socket factories, and sets
 * credentials by auth method. It then connects the session, opens and connects a shell channel
 * with pty settings, and wraps the result in SshConnection. The SshConnectionFactoryManager hooks
 * bracket the session and channel connects, and each hook is reached only if the step before it
 * succeeded. Failures surface as subclasses of the checked SshConnectionFactoryException, so
 * callers can tell host, credential, algorithm and channel problems apart.
 */
package net.dravevan.core.service.new_connection.ssh;

import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchAlgoNegoFailException;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.SshProperties;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.exceptions.PasswordChangeRequestedException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.data.Credential;

public final class SshConnectionFactory {

  private static final Logger log = LoggerFactory.getLogger(SshConnectionFactory.class);

  private static final String PREFERRED_AUTH_METHODS_CONFIG_KEY = "PreferredAuthentications";

  public static final String SSH_VERSION = "SSH-2.0-DRAVEVAN";

  /**
   * The default manager keeps the interface's empty hook methods.
   */
  @NonNull private SshConnectionFactoryManager manager = new SshConnectionFactoryManager() {};
  /**
   * With this default a new JSch is created on every connect, so a key added for one connection is
   * not offered by another.
   */
  @NonNull private JSchFactory jSchFactory = JSch::new;
  @Nullable private UserInfoHandlerFactory userInfoHandlerFactory;
  @Nullable private SocketFactory socketFactory;

  public SshConnection connect(
      @NonNull final String address,
      final int port,
      @NonNull Credential credential,
      @NonNull final CliProperties cliProperties,
      @NonNull final SshProperties sshProperties) throws SshConnectionFactoryException {

    final int connectTimeout = cliProperties.getConnectTimeout();

    log.debug("Creating SSH session to '{}':'{}' with '{}', connectTimeout '{}'ms", address, port, credential, connectTimeout);
    JSch jSch = jSchFactory.create();

    Session session;
    try {
      session = jSch.getSession(credential.getUsername(), address, port);
    } catch (JSchException e) {
      log.warn("Username or hostname invalid for '{}':'{}'", address, port);
      throw new SessionException(e);
    }

    /* apply the configured SSH properties to the session */
    SshSessionConfigurator.configure(session, sshProperties);

    /* custom SSH client version to identify ourselves to the remote party */
    session.setClientVersion(SSH_VERSION);

    if (userInfoHandlerFactory != null) {
      log.trace("Setting SSH custom user info handler of type '{}'", userInfoHandlerFactory.getClass().getSimpleName());
      session.setUserInfo(userInfoHandlerFactory.create());
    }

    if (socketFactory != null) {
      log.trace("Setting SSH socket factory of type '{}'", socketFactory.getClass().getSimpleName());
      session.setSocketFactory(socketFactory);
    }

    switch (credential.getAuthMethod()) {
      case SSH_KEY:
        log.trace("Setting SSH key for session");
        try {
          // The private key is loaded from the credential's text with no public key and no
          // passphrase; a key that cannot be used becomes PublicKeyException before any connect.
          jSch.addIdentity("", credential.getSshKey().getBytes(), null,null);
        } catch (JSchException e) {
          log.debug("Failed to use SSH key on '{}:{}', '{}', '{}'", address, port, e.getClass().getSimpleName(), e.getMessage());
          throw new PublicKeyException(e);
        }
        // Key logins offer only publickey, while password logins use the configurable method list
        // from SshProperties.
        session.setConfig(PREFERRED_AUTH_METHODS_CONFIG_KEY, "publickey");
        break;
      case PASSWORD:
        log.trace("Setting SSH password for session");
        session.setPassword(credential.getPassword());
        session.setConfig(PREFERRED_AUTH_METHODS_CONFIG_KEY, sshProperties.getPreferredPasswordAuthenticationMethods());
        break;
      default:
        // Any other auth method fails with an unchecked IllegalStateException rather than a
        // factory exception.
        throw new IllegalStateException("Unexpected value: " + credential.getAuthMethod());
    }

    log.debug("Connecting SSH session to '{}':'{}'", address, port);
    manager.beforeSessionConnectHook();
    try {
      // The timeout is the CLI connect timeout, in milliseconds as logged above.
      session.connect(connectTimeout);
    } catch (PasswordChangeRequestedException e) {
      log.debug("Failed to connect to SSH session to '{}':'{}' - password change", address, port, e);
      throw new PasswordChangeException(e);
    } catch (JSchAlgoNegoFailException e) {
      log.debug("Failed to connect to SSH session to '{}':'{}' - algo fail", address, port, e);
      throw new AlgorithmNegotiationException(e);
    } catch (JSchException e) {
      log.debug("Failed to connect SSH session to '{}':'{}' - ", address, port, e);
      // The lowercased message is searched, so "Auth fail" becomes "auth fail" and yields
      // AuthFailException. Otherwise an UnknownHostException cause yields this factory's
      // UnknownHostException, and anything else yields ConnectionException.
      String errorMessage = e.getMessage().toLowerCase();
      if (errorMessage.contains("auth fail") || errorMessage.contains("auth cancel") || errorMessage.contains("too many authentication failures")) {
        throw new AuthFailException(e);
      }
      if (e.getCause() instanceof java.net.UnknownHostException) {
        throw new UnknownHostException(e);
      }
      throw new ConnectionException(e);
    }
    manager.afterSessionConnectHook();

    log.debug("Creating SSH shell for '{}':'{}'", address, port);
    ChannelShell shell;
    try {
      // A shell channel is opened on the connected session; a null result is treated as a failure
      // like an exception.
      shell = (ChannelShell) session.openChannel("shell");
    } catch (JSchException e) {
      throw new ChannelException(e);
    }

    if (shell == null) {
      throw new ChannelException("Cannot open shell");
    }

    log.trace("Setting terminal type to '{}'", cliProperties.getCliTerminalType());
    log.trace("Setting terminal size to w={}, h={}", cliProperties.getCliTerminalWidth(), cliProperties.getCliTerminalHeight());
    // Terminal width and height are passed as columns and rows, with fixed 800x600 pixel sizes.
    // Unlike SshConnection.setTerminalWindowSize, nothing is converted from pixels here.
    shell.setPtyType(
        cliProperties.getCliTerminalType(),
        cliProperties.getCliTerminalWidth(),
        cliProperties.getCliTerminalHeight(),
        800, 600);

    /* terminal mode ECHO (opcode 53) set to 1 as a 4-byte value, followed by the end-of-modes marker (0) */
    log.trace("Setting remote echo");
    shell.setTerminalMode(new byte[] {53, 0, 0, 0, 1, 0});

    InputStream in;
    OutputStream out;
    // The streams are taken before the channel connects. A failure here disconnects the session,
    // which is already connected.
    try {
      in = shell.getInputStream();
      out = shell.getOutputStream();
    } catch (IOException e) {
      log.debug("Failed to open IO streams", e);
      session.disconnect();
      throw new SshConnectionFactoryException(e);
    }

    log.debug("Opening SSH shell on '{}':'{}'", address, port);
    manager.beforeChannelConnectHook();
    try {
      shell.connect();
    } catch (JSchException e) {
      log.debug("Failed to open shell channel on '{}':'{}'", address, port, e);
      // The connected session is torn down here too, so a failed shell does not leave a logged-in
      // session behind.
      session.disconnect();
      throw new ConnectionException(e);
    }
    manager.afterChannelConnectHook();

    return new SshConnection(in, out, session, shell);
  }

  /**
   * The setters affect only later connect calls; each must be set before connect to take part.
   */
  public void setManager(@NonNull final SshConnectionFactoryManager manager) {
    this.manager = manager;
  }

  public void setJSchFactory(@NonNull final JSchFactory jSchFactory) {
    this.jSchFactory = jSchFactory;
  }

  public void setUserInfoHandlerFactory(@Nullable final UserInfoHandlerFactory userInfoHandlerFactory) {
    this.userInfoHandlerFactory = userInfoHandlerFactory;
  }

  public void setSocketFactory(@Nullable final SocketFactory socketFactory) {
    this.socketFactory = socketFactory;
  }

  /**
   * Base of the checked failure types; it is thrown as-is when the shell streams cannot be
   * obtained.
   */
  public static class SshConnectionFactoryException extends Exception {

    public SshConnectionFactoryException(final String message) {
      super(message);
    }

    public SshConnectionFactoryException(final Throwable cause) {
      super(cause);
    }
  }

  public static class PublicKeyException extends SshConnectionFactoryException {

    public PublicKeyException(final Throwable cause) {
      super(cause);
    }
  }

  public static class SessionException extends SshConnectionFactoryException {

    public SessionException(final Throwable cause) {
      super(cause);
    }
  }

  /**
   * Covers the failures of session.connect and shell.connect mapped above. Its four subclasses let
   * callers separate credential, algorithm, password-change and host failures, while one catch of
   * ConnectionException still handles them all.
   */
  public static class ConnectionException extends SshConnectionFactoryException {

    public ConnectionException(final Throwable cause) {
      super(cause);
    }
  }

  public static class AuthFailException extends ConnectionException {

    public AuthFailException(final Throwable cause) {
      super(cause);
    }
  }

  public static class AlgorithmNegotiationException extends ConnectionException {

    public AlgorithmNegotiationException(final Throwable cause) {
      super(cause);
    }
  }

  public static class PasswordChangeException extends ConnectionException {

    public PasswordChangeException(final Throwable cause) {
      super(cause);
    }
  }

  public static class UnknownHostException extends ConnectionException {

    public UnknownHostException(final Throwable cause) {
      super(cause);
    }
  }

  /**
   * Thrown when the shell channel cannot be opened, either from a JSchException or when a null
   * channel comes back.
   */
  public static class ChannelException extends SshConnectionFactoryException {

    public ChannelException(final String message) {
      super(message);
    }

    public ChannelException(final Throwable cause) {
      super(cause);
    }
  }
}
