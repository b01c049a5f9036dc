/*
 * Opens an SSH session and an interactive shell channel with JSch and wraps the shell's streams as
 * the device CLI that the base connection drives. connectAndAuthenticate hands transport setup to
 * the subclass's connect. That method must create sshSession, with any socket factory, and then
 * call connectSsh. connectSsh applies the credential, connects the session, opens and configures a
 * pty shell, connects it and builds the device CLI. Each failing stage becomes a
 * ConnectAndAuthenticateResult holding a connection error, an authentication error or an
 * AUTH_FAILED login result, and tears down shell and session through disconnect. The sshSession
 * and shell fields are shared with subclasses and set back to null by disconnectProtocol.
 */
package net.dravevan.core.service.connection.ssh;

import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.JSchSessionDisconnectException;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.SshProperties;
import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.DeviceOutputCollector;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.exceptions.PasswordChangeRequestedException;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.new_connection.ssh.SshLifecycleManager;
import net.dravevan.core.service.new_connection.ssh.SshSessionConfigurator;
import net.dravevan.core.service.new_connection.ssh.SshSessionLifecycleMonitor;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;
import software.pritanor.core_api.shared.AuthMethod;
import software.pritanor.core_api.shared.ConnectorType;

/**
 * Abstract SSH Connection that implements the common parts for SSH connections such as {@link
 * NetxmsSshConnection}
 *
 * @see NetxmsSshConnection
 */
abstract class AbstractSshConnection extends AbstractCliConnection {

    /**
     * Subclasses use this to find the server's identification banner. Multiline mode lets ^ match
     * at the start of any line, so a line beginning with "SSH-" is found even after other output.
     */
    protected static final Matcher<Result> SSH_VERSION_MATCHER = Matchers.regexp("(?m)^SSH-.+");

    /**
     * Sent as the client identification string on every session created by connectSsh.
     */
    private static final String SSH_VERSION = "SSH-2.0-DRAVEVAN";

    private static final String PREFERRED_AUTH_METHODS_CONFIG_KEY = "PreferredAuthentications";

    @NonNull
    protected final SshProperties sshProperties;

    /**
     * Created by the subclass's connect and configured by connectSsh; it is null when not
     * connected, which getServerIdentificationString and disconnectProtocol test for.
     */
    protected Session sshSession;

    /**
     * Set only after the session has connected; null before that and after disconnectProtocol.
     */
    protected ChannelShell shell;

    protected AbstractSshConnection(
            @NonNull final String address,
            final int port,
            @NonNull final CliConnectionManager connectionManager,
            @NonNull final CliProperties cliProperties,
            @NonNull final SshProperties sshProperties,
            @NonNull final CliCachingPolicy cachingPolicy,
            @Nullable final ExecutorService executorService,
            @Nullable final DeviceOutputCollector deviceOutputCollector
    ) {
        super(address, port, connectionManager, cliProperties, cachingPolicy, executorService, deviceOutputCollector);

        this.sshProperties = sshProperties;
    }

    @Override
    public ConnectorType getType() {
        return ConnectorType.SSH;
    }

    @Override
    public ConnectAndAuthenticateResult connectAndAuthenticate(Credential dc) throws InterruptedException {

        // deviceCli is built at the end of a successful connectSsh, so a non-null value means this
        // instance was already used; the old connection is torn down before the exception is
        // thrown.
        if (deviceCli != null) {
            disconnect();
            throw new IllegalStateException("This connection was already connected");
        }

        ConnectAndAuthenticateResult result = connect(dc);

        // The flow goes on only if the transport connected and no authentication error was found.
        // If connect already produced a login result, such as AUTH_FAILED from the SSH layer, it
        // is returned as is; otherwise authenticate runs with the same credential over the new
        // shell.
        if (result.connectionSuccessful() && result.getAuthenticationError() == null) {

            if (result.getLoginResult() != null) {
                return result;
            }

            return authenticate(dc);
        } else {
            return result;
        }
    }

    @Override
    public String getServerIdentificationString() {
        // Only valid between a successful session setup and disconnect, since disconnectProtocol
        // nulls sshSession and this then throws.
        if (sshSession != null) {
            return sshSession.getServerVersion();
        }

        throw new IllegalStateException("SSH session not connected");
    }

    /**
     * In SSH shells, use carriage return to submit commands into the shell.
     *
     * @return '\r'
     */
    @Override
    protected String getCommandSubmissionSequence() {
        return "\r";
    }

    protected abstract ConnectAndAuthenticateResult connect(Credential dc) throws InterruptedException;

    /**
     * Disconnect the Protocol layer of the connection.
     *
     * <p>This closes just the shell channel and session, not running executor service and not disconnects the Device CLI
     * entity.
     */
    @Override
    protected void disconnectProtocol() {
        // The shell is closed before the session that carries it, and each field is nulled, so
        // repeated calls do nothing and the log marker is only written when something was open.
        if (shell != null || sshSession != null) {
            decorateSessionDataOutput("disconnect - channel & session");
            if (shell != null) {
                log.trace("Closing SSH shell channel");
                this.shell.disconnect();
                this.shell = null;
            }
            if (sshSession != null) {
                log.trace("Closing SSH session");
                this.sshSession.disconnect();
                this.sshSession = null;
            }
        }
    }

    /**
     * Precondition: sshSession exists but is not connected. Returns an empty result on success;
     * every failure after the connect attempt leaves shell and session disconnected.
     */
    protected ConnectAndAuthenticateResult connectSsh(JSch jSch, Credential dc) {

        int connectTimeout = cliProperties.getConnectTimeout();
        int expectTimeout = cliProperties.getExpectTimeout();

        // Options from sshProperties are applied first, so the PreferredAuthentications value set
        // below replaces any value configure set for that key.
        SshSessionConfigurator.configure(sshSession, sshProperties);

        // For key authentication the key text is added as a JSch identity with no passphrase. A
        // key JSch cannot parse is reported as CREDENTIAL_FORMAT_INVALID_ERROR, not as a
        // connection error, and the unconnected session is dropped.
        if (dc.getAuthMethod() == AuthMethod.SSH_KEY) {
            try {
                jSch.addIdentity("", dc.getSshKey().getBytes(), null, null);
            } catch (JSchException e) {
                sshSession = null;

                log.debug("Failed to use SSH key on '{}:{}', '{}', '{}'", address, port, e.getClass()
                        .getSimpleName(), e.getMessage());

                return ConnectAndAuthenticateResult.builder()
                        .authenticationError(AuthenticationError.CREDENTIAL_FORMAT_INVALID_ERROR)
                        .build();
            }

            // Limits the offered methods to publickey, so the server is not asked for a password.
            sshSession.setConfig(
                    PREFERRED_AUTH_METHODS_CONFIG_KEY,
                    "publickey");
        } else if (dc.getAuthMethod() == AuthMethod.PASSWORD) {
            // Password authentication uses the credential's password and the method list from
            // sshProperties.
            sshSession.setPassword(dc.getPassword());

            sshSession.setConfig(
                    PREFERRED_AUTH_METHODS_CONFIG_KEY,
                    sshProperties.getPreferredPasswordAuthenticationMethods());
        } else {
            // Any other AuthMethod cannot be used over SSH here; the session is dropped and an
            // IllegalArgumentException goes to the caller.
            sshSession = null;

            throw new IllegalArgumentException("SSH Authentication method '" + dc.getAuthMethod()
                    + "' not supported");
        }

        sshSession.setClientVersion(SSH_VERSION);

        // The monitor is registered only around session.connect, so the catch can tell which
        // protocol phase a disconnect happened in. The finally removes it before calling
        // disconnect, because disconnect nulls sshSession, which is the key used for removal.
        final SshSessionLifecycleMonitor lifecycleMonitor = SshSessionLifecycleMonitor.initialize();
        SshLifecycleManager.getInstance().addSessionMonitor(sshSession, lifecycleMonitor);

        // One flag serves all the try blocks below; each finally disconnects when its catch set
        // it, and every path that sets it returns or throws at once.
        boolean disconnect = false;

        try {
            decorateSessionDataOutput("connect - session");
            sshSession.connect(connectTimeout);
        } catch (JSchException e) {
            disconnect = true;

            // JSch reports these failures through message text, so the cause is found by lowercase
            // substring. For example, "Auth fail" gives an AUTH_FAILED login result and "Algorithm
            // negotiation fail" gives UNSUPPORTED_ALGORITHM.
            String errorMessage = e.getMessage().toLowerCase();

            // Rejected credentials come back as a login result with AUTH_FAILED and empty output,
            // so connectAndAuthenticate returns without the CLI login. A session disconnect counts
            // as a rejection only while the monitor is in the AUTHENTICATION phase.
            if (errorMessage.contains("auth fail") || errorMessage.contains("auth cancel")
                    || errorMessage.contains("too many authentication failures")
                    || (e instanceof JSchSessionDisconnectException
                    && lifecycleMonitor.getCurrentState() == SshSessionLifecycleMonitor.ProtocolState.AUTHENTICATION)) {
                // did not fail on connect and most likely the daemon has killed the connection because of invalid credentials
                log.debug("Failed to connect SSH session to '{}':'{}' - auth failed, invalid credentials", address, port);

                return ConnectAndAuthenticateResult.builder()
                        .loginResult(new CliLoginResult(Collections.singletonList(States.AUTH_FAILED), ""))
                        .build();
            } else if (errorMessage.contains("algorithm negotiation fail")) {
                log.debug("Failed to connect SSH session to '{}':'{}' - unsupported SSH algorithm",
                        address, port);

                return ConnectAndAuthenticateResult.builder()
                        .connectionError(ConnectionError.UNSUPPORTED_ALGORITHM)
                        .build();
            } else if (e.getCause() instanceof UnknownHostException) {
                log.debug("Failed to connect SSH session to '{}':'{}' - unable to resolve hostname to a valid IP address",
                        address, port);

                return ConnectAndAuthenticateResult.builder()
                        .connectionError(ConnectionError.UNKNOWN_HOSTNAME)
                        .build();
            } else if (e instanceof PasswordChangeRequestedException) {
                log.debug("Failed to connect SSH session to '{}':'{}' - device requested password change, cancelling auth",
                        address, port);

                return ConnectAndAuthenticateResult.builder()
                        .authenticationError(AuthenticationError.REQUESTED_PASSWORD_CHANGE)
                        .build();
            } else { // general exception, map to CONNECTION_ERROR
                log.debug("Failed to connect SSH session to '{}':'{}' - failed to connect SSH session", address, port, e);

                return ConnectAndAuthenticateResult.builder()
                        .connectionError(ConnectionError.CONNECTION_ERROR)
                        .build();
            }
        } catch (Exception e) { // another kind of exception, is irregular
            disconnect = true;

            throw e;
        } finally {
            SshLifecycleManager.getInstance().removeSessionMonitor(sshSession);
            if (disconnect) {
                disconnect();
            }
        }

        // SSH session is now connected and authenticated
        lifecycleMonitor.startConnection();

        try {
            // openChannel only creates the channel; pty type and terminal modes are set on it
            // while it is unconnected, before shell.connect below.
            shell = (ChannelShell) sshSession.openChannel("shell");
        } catch (JSchException e) {
            log.debug("Failed to open shell channel.", e);
            disconnect = true;

            return ConnectAndAuthenticateResult.builder()
                    .connectionError(ConnectionError.INTERNAL_ERROR)
                    .build();
        } catch (Exception e) { // another kind of exception, is irregular
            disconnect = true;

            throw e;
        } finally {
            if (disconnect) {
                disconnect();
            }
        }

        // A null channel is handled like a failed open.
        if (shell == null) {
            // Failed to create a shell to the remote host
            disconnect();

            return ConnectAndAuthenticateResult.builder()
                    .connectionError(ConnectionError.INTERNAL_ERROR)
                    .build();
        }

        // Set the ECHO terminal mode
        shell.setTerminalMode(new byte[]{53, 0, 0, 0, 1, 0});

        // Terminal type and size from CLI properties, pixel size 800x600
        shell.setPtyType(
                cliProperties.getCliTerminalType(),
                cliProperties.getCliTerminalWidth(),
                cliProperties.getCliTerminalHeight(),
                800,
                600);

        OutputStream shellOutput;
        InputStream shellInput;
        InputStream shellExtInput;

        // The streams are taken before the channel connects, so they are in place when the remote
        // shell starts sending output.
        try {
            // Get the IO streams for communication with the channel
            shellOutput = shell.getOutputStream();
            shellInput = shell.getInputStream();
            shellExtInput = shell.getExtInputStream();
        } catch (IOException e) {
            log.debug("Could not get IO streams.", e);
            disconnect = true;

            return ConnectAndAuthenticateResult.builder()
                    .connectionError(ConnectionError.INTERNAL_ERROR)
                    .build();
        } catch (Exception e) { // another kind of exception, is irregular
            disconnect = true;

            throw e;
        } finally {
            if (disconnect) {
                disconnect();
            }
        }

        try {
            // Connect the shell channel
            decorateSessionDataOutput("connect - shell channel");
            shell.connect();
        } catch (JSchException e) {
            log.debug("Failed to connect SSH shell channel", e);
            disconnect = true;

            return ConnectAndAuthenticateResult.builder()
                    .connectionError(ConnectionError.CONNECTION_ERROR)
                    .build();
        } catch (Exception e) { // another kind of exception, is irregular
            disconnect = true;

            throw e;
        } finally {
            if (disconnect) {
                disconnect();
            }
        }

        // buildDeviceCli wraps stdin, stdout and stderr of the shell with expectTimeout and sets
        // deviceCli, which connectAndAuthenticate checks when an instance is reused.
        try {
            // Build the Device CLI by wrapping around the IO streams
            buildDeviceCli(
                    expectTimeout,
                    shellOutput,
                    shellInput,
                    shellExtInput);
        } catch (IOException e) {
            log.debug("Failed to build device cli.", e);
            disconnect = true;

            return ConnectAndAuthenticateResult.builder()
                    .connectionError(ConnectionError.CONNECTION_ERROR)
                    .build();
        } catch (Exception e) { // another kind of exception, is irregular
            disconnect = true;

            throw e;
        } finally {
            if (disconnect) {
                disconnect();
            }
        }

        // An empty result means connected with no error and no login result, which makes
        // connectAndAuthenticate go on to authenticate.
        return ConnectAndAuthenticateResult.builder().build();
    }
}
