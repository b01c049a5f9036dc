/*
 * Shared Telnet logic for CLI connections. Subclasses create the telnetClient field and implement
 * connect(). This class runs connect() inside connectAndAuthenticate, opens the socket with
 * optional terminal option negotiation, probes for login-style prompts and closes the client.
 * connectAndAuthenticate needs a fresh instance whose deviceCli is still null, and it hands only
 * password credentials on to authenticate. connectTelnet reads and changes telnetClient, so a
 * subclass must assign a new client before calling it. disconnectProtocol sets the field back to
 * null so later calls see no open client.
 */
package net.dravevan.core.service.connection.telnet;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.DeviceOutputCollector;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;

import org.apache.commons.net.telnet.EchoOptionHandler;
import org.apache.commons.net.telnet.InvalidTelnetOptionException;
import org.apache.commons.net.telnet.TelnetClient;
import org.apache.commons.net.telnet.TelnetOptionHandler;
import org.apache.commons.net.telnet.TerminalTypeOptionHandler;
import org.apache.commons.net.telnet.WindowSizeOptionHandler;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;
import software.pritanor.core_api.shared.AuthMethod;
import software.pritanor.core_api.shared.ConnectorType;

/**
 * Base abstract implementation of {@link CliConnection} to establish a connection via Telnet protocol
 *
 */
abstract class AbstractTelnetConnection extends AbstractCliConnection {

    /**
     * Main telnet client used to manage connection from Java side
     */
    protected TelnetClient telnetClient;

    protected AbstractTelnetConnection(
            @NonNull String address,
            int port,
            @NonNull CliConnectionManager connectionManager,
            @NonNull CliProperties cliProperties,
            @NonNull CliCachingPolicy cachingPolicy,
            @Nullable ExecutorService executorService,
            @Nullable DeviceOutputCollector deviceOutputCollector) {
        super(address, port, connectionManager, cliProperties, cachingPolicy, executorService, deviceOutputCollector);
    }

    @Override
    public ConnectorType getType() {
        return ConnectorType.TELNET;
    }

    /**
     * Returns a result that holds either a connection error, an authentication error or the
     * outcome of authenticate; it does not return a separate success value for the connect step.
     */
    @Override
    public ConnectAndAuthenticateResult connectAndAuthenticate(Credential dc) throws InterruptedException {

        // A second call on a connected instance first tears the session down and then throws, so
        // the caller gets an exception and the object ends up disconnected.
        if (deviceCli != null) {
            disconnect();
            throw new IllegalStateException("This connection was already connected");
        }

        // connect() returns null on success, so any non-null error is returned as-is and
        // authentication is never tried.
        ConnectionError e = this.connect();
        if (e != null) {
            return ConnectAndAuthenticateResult.builder().connectionError(e).build();
        }

        // Any credential type other than PASSWORD closes the connection just opened and reports an
        // invalid credential format instead of attempting a login.
        if (dc.getAuthMethod() != AuthMethod.PASSWORD) {
            log.warn("Not using '{}' based credentials for '{}':'{}' - not supported by Telnet",
                    dc.getAuthMethod(), address, port);

            this.disconnect();

            return ConnectAndAuthenticateResult.builder()
                    .authenticationError(AuthenticationError.CREDENTIAL_FORMAT_INVALID_ERROR)
                    .build();
        }

        return authenticate(dc);
    }

    protected abstract ConnectionError connect() throws InterruptedException;

    @Override
    public String getServerIdentificationString() {
        // Telnet protocol does not provide any identification string
        return null;
    }

    @Override
    protected String getCommandSubmissionSequence() {
        // Each command is ended with CR LF, the line terminator written after every submitted
        // command.
        return "\r\n";
    }

    @Override
    protected void disconnectProtocol() {
        // The null check makes repeated disconnects harmless, and the finally block clears the
        // field even when disconnect throws, so no closed client is reused.
        if (this.telnetClient != null) {
            this.decorateSessionDataOutput("disconnect");
            log.trace("Closing telnet session");
            try {
                this.telnetClient.disconnect();
            } catch (IOException e) {
                log.warn("Unable to disconnect telnet client from '{}:{}'", this.address, this.port, e);
            } finally {
                this.telnetClient = null;
            }
        }
    }

    /**
     * Receive data and check if the device behaves as if still asking for authentication prompt.
     *
     * @param cli {@link DeviceCommandLine} for reading data from session with given expectTimeout.
     * @throws IOException when no authentication-specific elements are received within a timeout
     */
    protected void checkLoginPrompt(DeviceCommandLine cli) throws IOException {
        // Output that ends in any of these patterns counts as proof that a login-style exchange is
        // running: username or password prompts, continue prompts, statements to accept,
        // password-change requests or licence text.
        Matcher<?>[] loginStringPatterns = new Matcher<?>[]{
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
        };

        // anyOf succeeds on the first matching pattern. If nothing matches within the CLI's expect
        // timeout, expect throws an IOException, which callers read as no usable Telnet login.
        cli.expect(Matchers.anyOf(loginStringPatterns));
    }

    /**
     * Connect to Telnet with given address and port, optionally applying terminal configuration
     */
    protected void connectTelnet(boolean configureTerminal) throws IOException, TelnetConfigurationException {
        // This timeout applies only to opening the socket; the log line below reports it in
        // milliseconds.
        int connectTimeoutMillis = cliProperties.getConnectTimeout();
        telnetClient.setConnectTimeout(connectTimeoutMillis);

        // The handlers are registered before connect so that they are in place when option
        // negotiation starts; the availability probe passes false and skips them.
        if (configureTerminal) {
            try {
                // Arguments are terminal type, initlocal, initremote, acceptlocal and
                // acceptremote: the client offers its terminal type and accepts requests for it,
                // but never asks the server for one.
                TelnetOptionHandler terminalTypeOptionHandler = new TerminalTypeOptionHandler(
                        cliProperties.getCliTerminalType(),
                        true,
                        false,
                        true,
                        false
                );
                // The same flag pattern as above for window size, so the server can learn the
                // configured width and height.
                TelnetOptionHandler windowSizeOptionHandler = new WindowSizeOptionHandler(
                        cliProperties.getCliTerminalWidth(),
                        cliProperties.getCliTerminalHeight(),
                        true,
                        false,
                        true,
                        false
                );
                // Flags are initlocal=false, initremote=true, acceptlocal=false and
                // acceptremote=true: the client asks the server to echo, accepts server echo and
                // refuses to echo locally.
                TelnetOptionHandler echoOptionHandler = new EchoOptionHandler(
                        false,
                        true,
                        false,
                        true
                );

                telnetClient.addOptionHandler(terminalTypeOptionHandler);
                telnetClient.addOptionHandler(windowSizeOptionHandler);
                telnetClient.addOptionHandler(echoOptionHandler);
            } catch (InvalidTelnetOptionException | IOException e) {
                throw new TelnetConfigurationException("Invalid Telnet configuration", e);
            }
        }

        this.decorateSessionDataOutput("connect");
        log.trace("Connecting Telnet to '{}':'{}', connectTimeout '{}'", address, port, connectTimeoutMillis);
        // Connection failures surface as IOException, including UnknownHostException, which
        // callers may catch separately.
        telnetClient.connect(this.address, this.port);
    }

    /**
     * A checked exception that keeps local option setup failures apart from I/O failures on the
     * connection.
     */
    static class TelnetConfigurationException extends Exception {

        public TelnetConfigurationException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
