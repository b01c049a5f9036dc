/*
 * Logs in to a device over an adapter's character stream. The connection is wrapped in an expect
 * wrapper that strips VT100 sequences and non-printable characters and buffers raw output. A
 * device command line is built on top of it, and control passes to a login state machine that is
 * fed the stored credential. The state machine's last state is then mapped to a result: success,
 * wrong credentials and a missing password return the login result itself, while silence,
 * unrecognised output, other end states and I/O failures become authentication errors. The
 * settable filterLoginData flag, true by default, decides whether a successful result keeps the
 * state machine's login data or is rebuilt with the raw buffered output.
 */
package net.dravevan.core.service.new_connection;

import java.io.IOException;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.cli.interaction.util.ExpectFilters;
import net.dravevan.core.cli.login.CliLoginStateMachine;
import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.ExpectWrapper;
import net.dravevan.core.service.connection.ExpectWrapperBuilder;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;

@Slf4j
@Getter
@RequiredArgsConstructor
@Setter
public class ConnectionAuthenticationManagerImpl implements ConnectionAuthenticationManager {
    /**
     * The username and password feed the login state machine, and the generated getter exposes the
     * credential as getCredential.
     */
    private final Credential credential;
    /**
     * Handed to the login state machine, while the device command line takes the adapter's own CLI
     * properties.
     */
    private final CliProperties cliProperties;
    private boolean filterLoginData = true;

    @Override
    @NonNull
    public ConnectAndAuthenticateResult authenticate(@NonNull final ConnectionAdapter connection) {
        log.debug("Starting authentication on connection '{}'", connection);
        // try-with-resources closes the expect wrapper on every return path, and any IOException
        // that escapes the block becomes a CONNECTION_ERROR result in the outer catch.
        try (final ExpectWrapper expect = ExpectWrapperBuilder.builder()
                .connection(connection)
                .withExpectFilters(ExpectFilters.removeVt100Sequences(), ExpectFilters.removeNonPrintable())
                .withoutExecutor()
                .withoutSessionDataBuffer()
                .withRawBufferingEnabled()
                .build()) {
            final String address = connection.getAddress();
            final int port = connection.getPort();
            final int expectTimeout = connection.getCliProperties().getExpectTimeout();

            // The adapter's command submission sequence is passed so that commands sent during
            // login end the way this protocol expects.
            final DeviceCommandLine deviceCli = new DeviceCommandLine(expect, connection.getCliProperties(), null, null, null, connection.getCommandSubmissionSequence());

            final CliLoginStateMachine loginStateMachine = new CliLoginStateMachine(deviceCli, connection.getAddress(), connection.getPort(), credential.getUsername(), credential.getPassword(), cliProperties);

            log.debug("Login state machine taking control of login on connection '{}'", connection);
            CliLoginResult authResult;
            try {
                authResult = loginStateMachine.login();
            } catch (InterruptedException | IOException e) {
                log.debug("CLI login process on connection '{}' failed due to exception", connection, e);

                // Buffering is stopped on the failure path as well, but the retrieved output is
                // discarded.
                deviceCli.stopBufferingAndRetrieve();

                return ConnectAndAuthenticateResult.builder()
                        .authenticationError(AuthenticationError.CONNECTION_ERROR)
                        .build();
            }
            // Retrieved before any branching so that the raw output is at hand if filtering is
            // disabled; the state machine's result still carries its own login data.
            String nonFilteredLoginData = deviceCli.stopBufferingAndRetrieve();

            if (authResult.isLoginSuccessful()) {
                log.debug("Login successful on connection {}", connection);
                if (!filterLoginData) {
                    log.trace("Replacing login data with non-filtered login data");
                    // Keeps the login sequence but replaces the login data with the raw buffered
                    // output.
                    authResult = new CliLoginResult(authResult.getLoginSequence(), nonFilteredLoginData);
                }

                return ConnectAndAuthenticateResult.builder()
                        .loginResult(authResult)
                        .build();
            }

            States lastLoginState = authResult.getLastLoginState();
            String loginData = authResult.getLoginData();
            // Wrong username or password comes back as a login result rather than as an
            // authentication error.
            if (lastLoginState == States.AUTH_FAILED) {
                log.trace("Login failed on connection '{}' due to wrong username or password", connection);

                return ConnectAndAuthenticateResult.builder()
                        .loginResult(authResult)
                        .build();
            } else if (lastLoginState == States.NO_DATA_RECEIVED || lastLoginState == States.UNKNOWN_DATA_RECEIVED) {
                log.warn("No recognizable data received from '{}:{}' during login, timeout: '{}' ms", address, port, expectTimeout);

                log.debug("Length of data in device '{}:{}' login buffer - '{}'", address, port, loginData.length());
                // Only the tail is traced. For 120 characters of login data, substring(70) logs
                // characters 70 to 119.
                final int bufferOutputLimit = 50;
                if (loginData.length() > bufferOutputLimit) {
                    log.trace("Device login buffer contents (last '{}' characters) - '{}'", bufferOutputLimit, loginData.substring(loginData.length() - bufferOutputLimit));
                } else {
                    log.trace("Device login buffer contents - '{}'", loginData);
                }

                return ConnectAndAuthenticateResult.builder()
                        .authenticationError(AuthenticationError.LOGIN_TIMED_OUT)
                        .build();
            } else if (lastLoginState == States.PASSWORD_REQUIRED) {
                log.info("CLI login to '{}:{}' failed, device requests password, but credentials don't contain a password (likely SSH-key based)",
                        address, port);

                // Like AUTH_FAILED, a password request with no password available is returned as a
                // login result.
                return ConnectAndAuthenticateResult.builder()
                        .loginResult(authResult)
                        .build();
            } else {
                // Any other final state is reported as a login sequence error.
                log.info("CLI login to '{}:{}' failed, limit for '{}' reached", address, port, lastLoginState);

                return ConnectAndAuthenticateResult.builder()
                        .authenticationError(AuthenticationError.LOGIN_SEQUENCE_ERROR)
                        .build();
            }
        } catch (IOException e) {
            log.debug("Failed to authenticate connection", e);

            return ConnectAndAuthenticateResult.builder()
                    .authenticationError(AuthenticationError.CONNECTION_ERROR)
                    .build();
        }
    }
}
