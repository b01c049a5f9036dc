/*
 * Reaches a device over SSH in two stages. isServiceAvailable opens a plain or factory-made socket
 * and reads the first four characters of the server greeting on a helper thread within a timeout.
 * It reports SSH available only when those characters equal "SSH-" ignoring case, and it closes
 * the socket and shuts down the thread on every exit. connectAndAuthenticate configures a
 * connection factory from the optional manager and socket factory, opens and stores the SSH
 * connection, maps each factory exception to a result, and then lets the authentication manager
 * run the CLI login over this adapter. The stream, read, write, terminal and disconnect methods
 * delegate to the stored connection and throw IllegalStateException until it exists.
 */
package net.dravevan.core.service.new_connection;

import com.jcraft.jsch.SocketFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.SshProperties;
import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;
import net.dravevan.core.service.new_connection.ssh.SshConnection;
import net.dravevan.core.service.new_connection.ssh.SshConnectionFactory;
import net.dravevan.core.service.new_connection.ssh.SshConnectionFactoryManager;

import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;

@Slf4j
public final class SshConnectionAdapter implements ConnectionAdapter {
    /**
     * Optional; when set before connectAndAuthenticate, it is installed on the connection factory
     * that call builds.
     */
    @Setter
    @Nullable
    private SshConnectionFactoryManager factoryManager;
    /**
     * Optional JSch socket factory, set by the proxy setup in the adapter factory; both the
     * availability probe and the SSH connection factory use it.
     */
    @Setter
    @Nullable
    private SocketFactory socketFactory;
    @NonNull
    private final String address;
    private final int port;
    @NonNull
    private final CliProperties cliProperties;
    @NonNull
    private final SshProperties sshProperties;

    /**
     * Assigned only when the factory connect succeeds. isConnected checks this field and the
     * connection's own state.
     */
    @Nullable
    private SshConnection connection = null;

    @Override
    @NonNull
    public ServiceAvailabilityResult isServiceAvailable() {
        // Two separate limits, both in milliseconds: connectionTimeout bounds the TCP connect, and
        // readLineTimeout bounds the wait for the greeting prefix.
        final int connectionTimeout = cliProperties.getConnectTimeout();
        final int readLineTimeout = cliProperties.getSshVersionValidationTimeout();

        log.debug("Checking SSH connection availability for '{}':'{}' with connection timeout '{}', ssh version timeout '{}'",
                getAddress(),
                getPort(),
                connectionTimeout,
                readLineTimeout);

        // The blocking read runs on its own thread so the caller can stop waiting after the
        // timeout; closing the socket and calling shutdownNow in finally end that thread.
        final ExecutorService executor = Executors.newSingleThreadExecutor();
        Socket socket = null;

        try {
            // Create new Socket, but use a SocketFactory if available
            socket = socketFactory != null
                    ? socketFactory.createSocket(address, port)
                    : new Socket();

            // Connect to the socket
            socket.connect(new InetSocketAddress(address, port), connectionTimeout);

            final InputStream inputStream = socket.getInputStream();
            Future<String> future = executor.submit(() -> {
                // A single read call can return fewer than four characters. Any count other than
                // four, including -1 at end of stream, gives null.
                char[] buffer = new char[4];
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                int charsRead = reader.read(buffer, 0, 4);

                return charsRead == 4 ? new String(buffer) : null;
            });

            String firstFourChars = future.get(readLineTimeout, TimeUnit.MILLISECONDS);

            // The comparison ignores case, so a greeting that starts with "ssh-" also passes. A
            // null from a short read fails.
            if (firstFourChars == null || !firstFourChars.equalsIgnoreCase("SSH-")) {
                log.trace("SSH presence check on '{}':'{}' failed due to invalid initial characters", address, port);
                return ServiceAvailabilityResult.notAvailable(ConnectionError.CONNECTION_ERROR);
            }

            log.trace("Service SSH available on '{}':'{}'", address, port);
            return ServiceAvailabilityResult.available();
        } catch (UnknownHostException e) {
            log.debug("Failed to resolve IP for '{}':'{}' reason '{}'.", address, port, e.getMessage());
            return ServiceAvailabilityResult.notAvailable(ConnectionError.UNKNOWN_HOSTNAME);
        } catch (SocketTimeoutException e) {
            log.debug("Failed to connect SSH to '{}':'{}' within timeout '{}'.", address, port, connectionTimeout);
            return ServiceAvailabilityResult.notAvailable(ConnectionError.UNAVAILABLE);
        } catch (IOException e) {
            log.debug("Failed to connect SSH to '{}':'{}' reason '{}'.", address, port, e.getMessage());
            return ServiceAvailabilityResult.notAvailable(ConnectionError.UNAVAILABLE);
        } catch (TimeoutException e) {
            log.debug("SSH presence check on '{}':'{}' failed within timeout '{}'ms:", address, port, readLineTimeout);
            return ServiceAvailabilityResult.notAvailable(ConnectionError.CONNECTION_ERROR);
        } catch (ExecutionException | InterruptedException e) {
            log.debug("SSH presence check on '{}':'{}' failed due to internal error '{}'.", address, port, e.getMessage());
            return ServiceAvailabilityResult.notAvailable(ConnectionError.CONNECTION_ERROR);
        } finally {
            // socket is still null here if creating it threw.
            if (socket != null && !socket.isClosed()) {
                try {
                    socket.close();
                } catch (IOException e) {
                    log.warn("Failed to close socket: {}", e.getMessage());
                }
            }
            executor.shutdownNow();
        }
    }

    @Override
    @NonNull
    public ConnectAndAuthenticateResult connectAndAuthenticate(@NonNull ConnectionAuthenticationManager connectionAuthenticationManager) {
        // A new factory is configured on each call, so a manager or socket factory set later
        // affects only later calls.
        final SshConnectionFactory sshConnectionFactory = getConfiguredConnectionFactory();

        try {
            // The field is assigned only if connect returns. On any caught exception it keeps its
            // previous value, and the CLI login step is skipped.
            connection = sshConnectionFactory.connect(address, port, connectionAuthenticationManager.getCredential(), cliProperties, sshProperties);
        } catch (SshConnectionFactory.SessionException | SshConnectionFactory.PublicKeyException e) {
            return ConnectAndAuthenticateResult.builder()
                    .authenticationError(AuthenticationError.CREDENTIAL_FORMAT_INVALID_ERROR)
                    .build();
        } catch (SshConnectionFactory.PasswordChangeException e) {
            return ConnectAndAuthenticateResult.builder()
                    .authenticationError(AuthenticationError.REQUESTED_PASSWORD_CHANGE)
                    .build();
        } catch (SshConnectionFactory.AlgorithmNegotiationException e) {
            return ConnectAndAuthenticateResult.builder()
                    .connectionError(ConnectionError.UNSUPPORTED_ALGORITHM)
                    .build();
        } catch (SshConnectionFactory.AuthFailException e) {
            // Rejected credentials are expressed as a login result whose single state is
            // AUTH_FAILED with empty login data, the same shape the CLI login path returns for
            // wrong credentials.
            return ConnectAndAuthenticateResult.builder()
                    .loginResult(new CliLoginResult(Collections.singletonList(States.AUTH_FAILED), ""))
                    .build();
        } catch (SshConnectionFactory.UnknownHostException e) {
            return ConnectAndAuthenticateResult.builder()
                    .connectionError(ConnectionError.UNKNOWN_HOSTNAME)
                    .build();
        } catch (SshConnectionFactory.ConnectionException e) {
            return ConnectAndAuthenticateResult.builder()
                    .connectionError(ConnectionError.CONNECTION_ERROR)
                    .build();
        } catch (SshConnectionFactory.SshConnectionFactoryException e) {
            return ConnectAndAuthenticateResult.builder()
                    .connectionError(ConnectionError.INTERNAL_ERROR)
                    .build();
        }

        // The CLI login starts only after the SSH session is up, and it reads and writes through
        // this adapter's delegating methods.
        return connectionAuthenticationManager.authenticate(this);
    }

    @Override
    @NonNull
    public String getAddress() {
        return address;
    }

    @Override
    public int getPort() {
        return port;
    }

    @Override
    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    @NonNull
    @Override
    public String getCommandSubmissionSequence() {
        // A command is submitted with a single carriage return.
        return "\r";
    }

    @Override
    public void disconnect() {
        // Throws only when no connection was ever opened. The field is not cleared afterwards, so
        // isConnected then depends on the connection's own state.
        if (connection == null) {
            throw new IllegalStateException("Not connected");
        }

        connection.disconnect();
    }

    @Override
    public int read() throws IOException {
        // This and each following delegate need the factory connect step to have succeeded, even
        // if the later CLI login failed.
        if (connection == null) {
            throw new IllegalStateException("Not connected");
        }

        return connection.read();
    }

    @Override
    public void write(String data) throws IOException {
        if (connection == null) {
            throw new IllegalStateException("Not connected");
        }

        connection.write(data);
    }

    @NonNull
    @Override
    public InputStream getInputStream() throws IOException {
        if (connection == null) {
            throw new IllegalStateException("Not connected");
        }

        return connection.getInputStream();
    }

    @NonNull
    @Override
    public OutputStream getOutputStream() throws IOException {
        if (connection == null) {
            throw new IllegalStateException("Not connected");
        }

        return connection.getOutputStream();
    }

    @Override
    public void setTerminalWindowSize(int width, int height) {
        if (connection == null) {
            throw new IllegalStateException("Not connected");
        }

        connection.setTerminalWindowSize(width, height);
    }

    /**
     * Installs only the non-null collaborators and otherwise leaves the new factory as
     * constructed.
     */
    @NonNull
    private SshConnectionFactory getConfiguredConnectionFactory() {
        SshConnectionFactory connectionFactory = new SshConnectionFactory();

        if (factoryManager != null) {
            log.trace("Setting SSH connection manager of type '{}'", factoryManager.getClass().getSimpleName());
            connectionFactory.setManager(factoryManager);
        }

        if (socketFactory != null) {
            log.trace("Setting SSH connection factory of type '{}'", socketFactory.getClass().getSimpleName());
            connectionFactory.setSocketFactory(socketFactory);
        }

        return connectionFactory;
    }

    /**
     * Create a raw SSH ConnectionAdapter instance that can create {@link SshConnection} and also perform basic connection
     * preparations such as verifying availability of an SSH server.
     *
     * @param address       address to connect to
     * @param port          port to connect to
     * @param cliProperties {@link CliProperties} instance
     * @param sshProperties {@link SshProperties} instance
     */
    public SshConnectionAdapter(@NonNull String address, int port, @NonNull CliProperties cliProperties, @NonNull SshProperties sshProperties) {
        // Lombok's @NonNull adds null checks to these parameters, so a null address or properties
        // object throws NullPointerException before any field is set.
        this.address = address;
        this.port = port;
        this.cliProperties = cliProperties;
        this.sshProperties = sshProperties;
    }

    @Override
    @NonNull
    public CliProperties getCliProperties() {
        return cliProperties;
    }

    /**
     * Not part of ConnectionAdapter, so callers reach it only through this concrete type.
     */
    @NonNull
    public SshProperties getSshProperties() {
        return sshProperties;
    }
}
