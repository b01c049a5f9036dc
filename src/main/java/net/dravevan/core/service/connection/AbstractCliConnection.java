package net.dravevan.core.service.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.sf.expectit.ExpectBuilder;
import net.dravevan.core.cli.interaction.util.ExpectFilters;
import net.dravevan.core.cli.login.CliLoginStateMachine;
import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.cli.menu.AfterLoginMenuStateMachine;
import net.dravevan.core.cli.menu.CliMenuResult;
import net.dravevan.core.drivers.definitions.CliDeviceFamilySpecificationHolder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.cache.DeviceOutputCache;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.shared.ConnectorType;

/**
 * An abstract base class for any connection to a device using a command line interface.
 */
public abstract class AbstractCliConnection {

    /**
     * Named after the runtime class, so log lines carry the concrete connection type rather than
     * this base class.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());

    @NonNull
    protected final String address;
    protected final int port;
    @NonNull
    protected final CliProperties cliProperties;
    @NonNull
    private final CliConnectionManager connectionManager;
    @Nullable
    private final ExecutorService executorService;
    @Nullable
    private final DeviceOutputCollector sessionDataBuffer;
    @NonNull
    private final DeviceOutputCache sessionCache;

    protected DeviceCommandLine deviceCli;
    private ExpectWrapper expect;

    protected AbstractCliConnection(@NonNull String address, int port,
                                    @NonNull CliConnectionManager connectionManager, @NonNull CliProperties cliProperties,
                                    @NonNull CliCachingPolicy cachingPolicy,
                                    @Nullable ExecutorService executorService,
                                    @Nullable DeviceOutputCollector deviceOutputCollector) {
        this.address = address;
        this.port = port;
        this.connectionManager = connectionManager;
        this.cliProperties = cliProperties;
        // One cache per connection, keyed by the device address and port.
        this.sessionCache = new DeviceOutputCache(cachingPolicy, address, port);
        this.executorService = executorService;
        // May be null; then no session data is collected and getSessionData() returns null.
        this.sessionDataBuffer = deviceOutputCollector;
    }

    /**
     * Gets data that were collected in the session.
     *
     * @return session data that were collected in the session. May return <code>null</code> if data collection is
     * disabled.
     */
    public final String getSessionData() {
        return this.sessionDataBuffer == null ? null : this.sessionDataBuffer.getOutput();
    }

    /**
     * Closes the CLI session, disconnects the specific protocol client and records the disconnect timestamp.
     */
    public final void disconnect() {
        // The CLI reference is cleared before the expect session is closed, so nothing reuses the
        // command line while it is being torn down.
        if (this.deviceCli != null || this.expect != null) {
            log.trace("Closing device CLI session");
            this.deviceCli = null;

            try {
                expect.close();
            } catch (IOException e) {
                log.warn("Unable to disconnect expect from '{}:{}'", this.address, this.port, e);
            } finally {
                // Cleared in finally so that a repeated disconnect() does not try to close the
                // same session again, even when the first close threw.
                this.expect = null;
            }
        }

        // Runs on every call, even when no CLI was ever built. For example, a failure before
        // buildDeviceCli() still closes the protocol client and records the disconnect time.
        this.disconnectProtocol();
        this.connectionManager.setDisconnectTimestamp();
    }

    /**
     * Gets the {@link ConnectorType} of this connection.
     *
     * @return type of this connection.
     */
    public abstract ConnectorType getType();

    /**
     * Checks if the service the connection uses is available on the device.
     *
     * @return the availability result.
     */
    public abstract ServiceAvailabilityResult isServiceAvailable() throws InterruptedException;

    /**
     * Connect and authenticate to the configured device using the provided credential.
     *
     * @param credential credential to authenticate with.
     * @return result of the whole connect + authenticate process.
     */
    public abstract ConnectAndAuthenticateResult connectAndAuthenticate(Credential credential) throws InterruptedException;

    /**
     * Gets this connection's proxy type.
     *
     * @return proxy type of this connection.
     */
    public abstract ProxyType getProxyType();

    /**
     * An unique string identifying the current connection.
     *
     * @return an unique string identifying the device by the remote service
     */
    public abstract String getServerIdentificationString();

    /**
     * Gets the command submission sequence used as the line separator of the CLI.
     *
     * @return The command submission sequence.
     */
    protected abstract String getCommandSubmissionSequence();

    /**
     * Disconnect the specific protocol client. Called from {@link #disconnect()}.
     */
    protected abstract void disconnectProtocol();

    /**
     * Add connection type information to session data output.
     *
     * @param output type information to add.
     */
    protected final void decorateSessionDataOutput(String output) {
        // Does nothing when collection is disabled. Otherwise it appends the connector type, a
        // space and the text, wrapped in "<<" and ">>".
        if (this.sessionDataBuffer != null) {
            this.sessionDataBuffer.append("<<")
                    .append(this.getType())
                    .append(" ")
                    .append(output)
                    .append(">>");
        }
    }

    /**
     * Build {@link DeviceCommandLine} for the connection.
     *
     * @param expectTimeout  how long to wait for data to read.
     * @param deviceOutput   {@link OutputStream} that proxies application output to the device.
     * @param deviceMessages message {@link InputStream}s from the device.
     */
    protected final void buildDeviceCli(int expectTimeout, OutputStream deviceOutput, InputStream... deviceMessages)
            throws IOException {

        // Input is stripped of VT100 sequences and then of non-printable characters before
        // matching. The timeout is in milliseconds. A failed match throws instead of returning a
        // failed result. Sent lines end with the subclass's submission sequence.
        ExpectBuilder expectBuilder = new ExpectBuilder()
                .withOutput(deviceOutput)
                .withInputs(deviceMessages)
                .withInputFilters(ExpectFilters.removeVt100Sequences(), ExpectFilters.removeNonPrintable())
                .withTimeout(expectTimeout, TimeUnit.MILLISECONDS)
                .withExceptionOnFailure()
                .withLineSeparator(this.getCommandSubmissionSequence())
                .withExecutor(this.executorService);

        // The collector takes precedence. Stdout echo applies only when no collector is present
        // and the property is set. Auto-flush makes echoed data visible as soon as it is read.
        if (this.sessionDataBuffer != null) {
            expectBuilder.withEchoInput(this.sessionDataBuffer)
                    .withAutoFlushEcho(true);
        } else if (this.cliProperties.isEchoOutputToStdout()) {
            expectBuilder.withEchoInput(System.out)
                    .withAutoFlushEcho(true);
        }

        // The wrapper keeps the raw input streams alongside the builder.
        this.expect = ExpectWrapper.builder()
                .expectBuilder(expectBuilder)
                .inputs(deviceMessages)
                .build();

        // Calls the abstract getProxyType() and getType(), so the subclass must be able to answer
        // them at this point.
        this.deviceCli = new DeviceCommandLine(this.expect, this.cliProperties,
                this.sessionCache, this.getProxyType(), this.getType(), this.getCommandSubmissionSequence());
    }

    /**
     * Authenticate to the configured device using the provided credential.
     *
     * @param dc credential to authenticate with.
     * @return result of the whole connect + authenticate process.
     */
    protected final ConnectAndAuthenticateResult authenticate(Credential dc) throws InterruptedException {

        // Requires buildDeviceCli() to have run first, because the state machine drives the
        // current deviceCli.
        CliLoginStateMachine loginStateMachine = new CliLoginStateMachine(
                this.deviceCli, this.address, this.port, dc.getUsername(), dc.getPassword(), this.cliProperties
        );
        CliLoginResult authenticateResult;
        try {
            authenticateResult = loginStateMachine.login();
        } catch (IOException e) {
            log.debug("CLI login process failed due to exception", e);
            this.disconnect();
            return ConnectAndAuthenticateResult.builder()
                    .authenticationError(AuthenticationError.CONNECTION_ERROR)
                    .build();
        }

        // A failed login closes the connection first. The failure is then mapped from its last
        // login state.
        if (!authenticateResult.isLoginSuccessful()) {
            this.disconnect();
            return getResult(authenticateResult);
        }

        // rebuild the command line with the login result
        this.deviceCli = new DeviceCommandLine(this.deviceCli, this.sessionCache, authenticateResult);

        // resolve menu
        if (this.deviceCli.isMenuBased()) {
            // Only reached after a successful login on a menu-based CLI. The menu result replaces
            // the login result.
            return this.resolveMenu(authenticateResult);
        }

        return getResult(authenticateResult);
    }

    /**
     * Apply inter-connection delay through the connection manager.
     *
     * @throws InterruptedException in case that the thread is interrupted while waiting for application of delay.
     */
    protected final void applyInterconnectionDelay() throws InterruptedException {
        // onConnect() may block for the inter-connection delay.
        try {
            this.connectionManager.onConnect();
        } catch (InterruptedException e) {
            // interrupted while waiting for inter-connection delay
            this.disconnect();
            // The connection is closed before the interrupt is rethrown, so the caller does not
            // need to clean up.
            throw e;
        }
    }

    /**
     * Runs after a successful login on a menu-based CLI. The returned result keeps the original
     * login sequence, but carries the data received during menu navigation instead of the login
     * data.
     */
    private ConnectAndAuthenticateResult resolveMenu(@NonNull CliLoginResult cliLoginResult)
            throws InterruptedException {
        // Specifications for menu-based devices
        Set<DeviceFamilySpecification> menuBasedSpecifications = CliDeviceFamilySpecificationHolder.getInstance()
                .getMenuBasedSpecifications();

        AfterLoginMenuStateMachine menuStateMachine =
                new AfterLoginMenuStateMachine(this.deviceCli, menuBasedSpecifications);

        CliMenuResult cliMenuResult;
        try {
            cliMenuResult = menuStateMachine.resolveMenu(cliLoginResult.getLoginData());
        } catch (IOException e) {
            // I/O failure here closes the connection and is reported as MENU_RESOLUTION_ERROR.
            log.debug("CLI menu resolution failed due to exception", e);
            this.disconnect();
            return ConnectAndAuthenticateResult.builder()
                    .authenticationError(AuthenticationError.MENU_RESOLUTION_ERROR)
                    .build();
        }

        // new login result with the data received during menu resolution, keeping the login sequence
        CliLoginResult loginResultAfterMenu = new CliLoginResult(cliLoginResult.getLoginSequence(),
                cliMenuResult.getReceivedData());

        // rebuild the command line with the new login result
        this.deviceCli = new DeviceCommandLine(this.deviceCli, this.sessionCache, loginResultAfterMenu);

        return getResult(loginResultAfterMenu);
    }

    /**
     * Maps a login result. Success, AUTH_FAILED and PASSWORD_REQUIRED return the login result
     * itself. NO_DATA_RECEIVED and UNKNOWN_DATA_RECEIVED become LOGIN_TIMED_OUT. Any other state
     * becomes LOGIN_SEQUENCE_ERROR.
     */
    private ConnectAndAuthenticateResult getResult(CliLoginResult authResult) {
        if (authResult.isLoginSuccessful()) {
            return ConnectAndAuthenticateResult.builder()
                    .loginResult(authResult)
                    .build();
        }

        States lastLoginState = authResult.getLastLoginState();
        String loginData = authResult.getLoginData();
        // The expect timeout doubles as the login timeout in the warning.
        final int loginTimeout = this.cliProperties.getExpectTimeout();

        if (lastLoginState == States.AUTH_FAILED) {
            return ConnectAndAuthenticateResult.builder()
                    .loginResult(authResult)
                    .build();
        } else if (lastLoginState == States.NO_DATA_RECEIVED || lastLoginState == States.UNKNOWN_DATA_RECEIVED) {
            log.warn("No recognizable data received from '{}:{}' during login, timeout: '{}' ms",
                    this.address, this.port, loginTimeout);
            log.debug("Length of data in device '{}:{}' login buffer - '{}'",
                    this.address, this.port, loginData.length());

            // Only the buffer tail is traced. For example, with 120 characters substring(70) logs
            // the last 50.
            final int bufferOutputLimit = 50;

            if (loginData.length() > bufferOutputLimit) {
                log.trace("Device login buffer contents (last '{}' characters) - '{}'", bufferOutputLimit,
                        loginData.substring(loginData.length() - bufferOutputLimit));
            } else {
                log.trace("Device login buffer contents - '{}'", loginData);
            }

            return ConnectAndAuthenticateResult.builder()
                    .authenticationError(AuthenticationError.LOGIN_TIMED_OUT)
                    .build();
        } else if (lastLoginState == States.PASSWORD_REQUIRED) {
            log.info("CLI login to '{}:{}' failed, device requests password, but credentials don't "
                    + "contain a password (likely SSH-key based)", this.address, this.port);

            return ConnectAndAuthenticateResult.builder()
                    .loginResult(authResult)
                    .build();
        }

        // Any other state means the login sequence hit a limit for that state.
        log.info("CLI login to '{}:{}' failed, limit for '{}' reached", this.address, this.port, lastLoginState);
        return ConnectAndAuthenticateResult.builder()
                .authenticationError(AuthenticationError.LOGIN_SEQUENCE_ERROR)
                .build();
    }

    @NonNull
    public String getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }

    @NonNull
    public CliProperties getCliProperties() {
        return cliProperties;
    }

    public DeviceCommandLine getDeviceCli() {
        return this.deviceCli;
    }
}
