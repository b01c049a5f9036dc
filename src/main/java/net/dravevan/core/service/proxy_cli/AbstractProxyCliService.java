/*
 * Bridges a client proxy CLI connection to a device. It creates a device adapter, through the
 * proxy config when one is given, then connects and authenticates with a converted credential. It
 * wraps the adapter so the login output captured during authentication is replayed before live
 * device output. It then starts two threads that copy bytes in each direction and forwards
 * terminal resizes to the device. Any failure before transfer closes the proxy side with a reason
 * that tells connection errors from credential errors. Each copy thread flushes its output on a
 * timer once reads go idle, and when its source ends or fails it closes both sides through a
 * callback.
 */
package net.dravevan.core.service.proxy_cli;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;
import net.dravevan.core.service.new_connection.Connection;
import net.dravevan.core.service.new_connection.ConnectionAdapter;
import net.dravevan.core.service.new_connection.ConnectionAdapterFactory;
import net.dravevan.core.service.new_connection.ConnectionAuthenticationManager;
import net.dravevan.core.service.new_connection.ConnectionAuthenticationManagerImpl;

import software.pritanor.tcp_application.client.ClientProxyCliConnection;
import software.pritanor.tcp_application.data.ConnectionType;
import software.pritanor.tcp_application.data.Credential;
import software.pritanor.tcp_application.data.NetxmsProxyConfig;
import software.pritanor.tcp_application.data.ProxyCliCloseReason;

@Slf4j
abstract class AbstractProxyCliService {

    /**
     * Passed to every authentication manager built in connectAndAuthenticate.
     */
    @NonNull
    private final CliProperties cliProperties;
    @NonNull
    private final ConnectionAdapterFactory connectionAdapterFactory;

    /**
     * Never throws for a failed connect or login: each failure closes the proxy connection with a
     * reason and returns, and only a successful login reaches startDataTransfer. A
     * RuntimeException can still escape from startDataTransfer if the device streams cannot be
     * obtained.
     */
    protected void connectToDeviceAndStartDataTransfer(
            @NonNull final ClientProxyCliConnection dravevanProxyConnection, @NonNull final String address, final int port,
            @NonNull final ConnectionType connectionType, @NonNull final Credential credential,
            @Nullable final NetxmsProxyConfig netxmsProxyConfig) {
        final ConnectionAdapter deviceConnection;
        // A non-null proxy config selects the four-argument factory overload; otherwise the device
        // is reached through the three-argument overload.
        if (netxmsProxyConfig != null) {
            deviceConnection = this.connectionAdapterFactory.createConnectionAdapter(address, port, connectionType, netxmsProxyConfig);
        } else {
            deviceConnection = this.connectionAdapterFactory.createConnectionAdapter(address, port, connectionType);
        }
        // A null adapter means the factory could not build one, so the proxy side is closed with a
        // connection error and the device is never contacted.
        if (deviceConnection == null) {
            log.debug("Could not create connection to device '{}':'{}' of type '{}', Dravevan side of connection", address, port,
                    connectionType.name());
            dravevanProxyConnection.close(ProxyCliCloseReason.PROTOCOL_CONNECTION_ERROR);
            return;
        }

        ConnectAndAuthenticateResult connectAndAuthenticateResult = connectAndAuthenticate(credential, deviceConnection);

        if (!connectAndAuthenticateResult.connectAndAuthenticateSuccessful()) {
            // A non-null connection error takes precedence and is reported as a connection error.
            // Every other failure, even one whose authentication error is also null, is reported
            // as a credential error.
            if (connectAndAuthenticateResult.getConnectionError() != null) {
                log.debug("Could not connect to device '{}':'{}' of type '{}' due to CONNECTION ERROR '{}', closing Dravevan side of conenction", address, port,
                        connectionType, connectAndAuthenticateResult.getConnectionError());
                dravevanProxyConnection.close(ProxyCliCloseReason.PROTOCOL_CONNECTION_ERROR);
                return;
            } else {
                log.debug("Could not connect to device '{}':'{}' of type '{}' due to AUTHENTICATION ERROR '{}', closing Dravevan side of conenction", address,
                        port, connectionType, connectAndAuthenticateResult.getAuthenticationError());
                dravevanProxyConnection.close(ProxyCliCloseReason.PROTOCOL_CREDENTIAL_ERROR);
                return;
            }
        }

        // The wrapper makes the text consumed during login reach the client before any live
        // output, so the user sees the device prompt.
        ConnectionAdapter wrappedConnectionAdapter = getWrappedConnectionAdapter(connectAndAuthenticateResult, deviceConnection);

        log.debug("Starting data transfer between Dravevan - Core - Device for connection '{}':'{}' of type '{}'", address, port, connectionType);
        startDataTransfer(dravevanProxyConnection, wrappedConnectionAdapter);
    }

    @NonNull
    private ConnectAndAuthenticateResult connectAndAuthenticate(Credential credential, ConnectionAdapter deviceConnection) {
        // The credential is converted with id -1 on each call, and a fresh manager is built for
        // each connection attempt.
        ConnectionAuthenticationManagerImpl authenticationManager =
                new ConnectionAuthenticationManagerImpl(CredentialConverter.convert(credential), this.cliProperties);
        authenticationManager.setFilterLoginData(false);

        return deviceConnection.connectAndAuthenticate(authenticationManager);
    }

    @NonNull
    private ConnectionAdapter getWrappedConnectionAdapter(@NonNull final ConnectAndAuthenticateResult connectAndAuthenticateResult,
                                                          @NonNull final ConnectionAdapter deviceConnection) {
        // Relies on a successful result carrying a login result. A null login data string makes
        // the wrapper constructor throw NullPointerException through Lombok's parameter check.
        final String loginData = connectAndAuthenticateResult.getLoginResult().getLoginData();
        return new ConnectionAdapterWrapperThatPrependsLoginDataToInputStream(deviceConnection,
                loginData);
    }

    private void startDataTransfer(@NonNull final ClientProxyCliConnection dravevanConnection, @NonNull final ConnectionAdapter deviceConnection) {
        // If this throws, the resize listener below is never registered. Otherwise resizes go to
        // the wrapper, which passes them to the device adapter.
        IOTransferService.start(dravevanConnection, deviceConnection);
        dravevanConnection.setTerminalWindowResizeListener(deviceConnection::setTerminalWindowSize);
    }

    public AbstractProxyCliService(@NonNull final CliProperties cliProperties, @NonNull final ConnectionAdapterFactory connectionAdapterFactory) {
        this.cliProperties = cliProperties;
        this.connectionAdapterFactory = connectionAdapterFactory;
    }

    private static class CredentialConverter {

        /**
         * Convert to core data credential, with ID set to -1.
         *
         * @param credential to convert
         * @return converted credential
         */
        static software.pritanor.core_api.data.Credential convert(@NonNull final Credential credential) {

            final software.pritanor.core_api.data.Credential coreCredentials;
            // A present SSH key takes precedence; otherwise a password credential is built,
            // whatever the password holds.
            if (credential.getSshKey() != null) {
                coreCredentials = software.pritanor.core_api.data.Credential.newSshKeyCredential(-1L, credential.getUsername(),
                        credential.getSshKey());
            } else {
                coreCredentials = software.pritanor.core_api.data.Credential.newPasswordCredential(-1L, credential.getUsername(),
                        credential.getPassword());
            }
            return coreCredentials;
        }
    }

    /**
     * Copies one byte at a time from an input stream to an output stream until it is shut down,
     * interrupted, or the input ends or fails.
     */
    private static class IOTransferThread extends Thread {

        private final InputStream inputStream;
        private final OutputStream outputStream;

        /**
         * Runs once on this thread after copying stops, receiving the thread itself, so the owner
         * can close both sides.
         */
        private final Consumer<IOTransferThread> onEndOfStreamCallback;
        /**
         * Volatile because shutdown can be called from other threads, such as the flush executor,
         * while the copy loop reads it.
         */
        private volatile boolean running = true;

        /**
         * System.nanoTime of the most recent byte read. The flush task compares against it.
         */
        private long lastRead = System.nanoTime();
        /**
         * Serves as both the flush task period and the idle threshold, in microseconds.
         */
        private final int flushTimeMicro = 500;
        /**
         * Each transfer thread owns one single-threaded scheduler, stopped in the finally block of
         * run.
         */
        private final ScheduledThreadPoolExecutor flushExecutor = new ScheduledThreadPoolExecutor(1);

        public IOTransferThread(InputStream inputStream, OutputStream outputStream, Consumer<IOTransferThread> onEndOfStreamCallback) {
            this.inputStream = inputStream;
            this.outputStream = outputStream;
            this.onEndOfStreamCallback = onEndOfStreamCallback;
        }

        @Override
        public void run() {
            try {
                // The flush task starts before the first read, so bytes written during a burst are
                // flushed once the input goes quiet.
                flushExecutor.scheduleAtFixedRate(this::autoFlush, flushTimeMicro, flushTimeMicro, TimeUnit.MICROSECONDS);

                int ch;
                // Ends on a cleared running flag, an interrupt, or end of stream (-1). The
                // interrupt check is evaluated only between blocking reads.
                while (running && !Thread.currentThread().isInterrupted() && (ch = inputStream.read()) != -1) {
                    lastRead = System.nanoTime();
                    // Writes are not flushed here; autoFlush pushes them out after a pause, which
                    // lets a burst of bytes be batched.
                    outputStream.write(ch);
                }
            } catch (Exception ex) {
                // exceptions are not logged, the end of stream callback below handles them
            } finally {
                // This runs even after an exception. Under the executor's default policy, shutdown
                // cancels the periodic flush task.
                running = false;
                flushExecutor.shutdown();
            }

            try {
                // Exceptions from the callback are swallowed so the thread ends quietly.
                onEndOfStreamCallback.accept(this);
            } catch (Exception ignored) {
            }
        }

        private void autoFlush() {
            try {
                // Nanoseconds divided by 1000 give microseconds. For example, 750,000 ns since the
                // last read is 750 µs, which is over 500, so the output is flushed; 300,000 ns is
                // 300 µs, so the flush waits. A continuous stream of reads keeps postponing the
                // flush.
                if ((System.nanoTime() - lastRead) / 1000 > flushTimeMicro) {
                    outputStream.flush();
                }
            } catch (IOException e) {
                // A failed flush stops the copy loop, which then triggers the end-of-stream
                // callback.
                shutdown();
            }
        }

        /**
         * Clears the flag for the loop check and interrupts the thread in case it is blocked.
         */
        public void shutdown() {
            running = false;
            interrupt();
        }
    }

    /**
     * Returns the bytes of a string in the default charset, in which the login data was decoded,
     * first, one per read(), then continues with the wrapped stream.
     */
    private static class PrependedInputStream extends InputStream {

        /**
         * Holds each byte as a char in 0..255, so unboxing in read yields a valid stream byte.
         */
        private final LinkedList<Character> dataToPrepend;
        private final InputStream wrappedInputStream;

        public PrependedInputStream(@NonNull final InputStream streamToWrap, @NonNull final String prependWith) {
            this.dataToPrepend = new LinkedList<>();
            // For example, "ab" becomes [97, 98], replayed before any byte of the wrapped stream.
            for (byte b : prependWith.getBytes(Charset.defaultCharset())) {
                // Masking turns a negative byte such as -61 into 195. Without it, read could
                // return a negative value, and 0xFF would read as -1, a false end of stream.
                this.dataToPrepend.add((char) (b & 0xFF));
            }
            this.wrappedInputStream = streamToWrap;
        }

        @Override
        public int read() throws IOException {
            if (!this.dataToPrepend.isEmpty()) {
                // The Character is unboxed and widened to an int in 0..255.
                return this.dataToPrepend.poll();
            }
            return this.wrappedInputStream.read();
        }
    }

    /**
     * Delegates to an already authenticated adapter, except that its input stream replays the
     * login data first and a second connect or availability check is refused.
     */
    private static class ConnectionAdapterWrapperThatPrependsLoginDataToInputStream implements ConnectionAdapter {

        @NonNull
        private final ConnectionAdapter delegate;
        @NonNull
        private final String loginData;
        /**
         * Created lazily and then reused, so the login prefix is emitted only once, however many
         * times the stream is requested.
         */
        private InputStream inputStream;

        public ConnectionAdapterWrapperThatPrependsLoginDataToInputStream(@NonNull final ConnectionAdapter delegate, @NonNull final String loginData) {
            this.delegate = delegate;
            this.loginData = loginData;
        }

        @Override
        @NonNull
        public ServiceAvailabilityResult isServiceAvailable() {
            // The wrapper exists only after authentication, so a new availability check is not
            // supported.
            throw new IllegalStateException();
        }

        @Override
        @NonNull
        public ConnectAndAuthenticateResult connectAndAuthenticate(@NonNull ConnectionAuthenticationManager connectionAuthenticationManager) {
            // Re-authenticating through the wrapper is refused for the same reason.
            throw new IllegalStateException();
        }

        @Override
        @NonNull
        public CliProperties getCliProperties() {
            return this.delegate.getCliProperties();
        }

        @Override
        @NonNull
        public String getCommandSubmissionSequence() {
            return this.delegate.getCommandSubmissionSequence();
        }

        @Override
        @NonNull
        public String getAddress() {
            return this.delegate.getAddress();
        }

        @Override
        public int getPort() {
            return this.delegate.getPort();
        }

        @Override
        public boolean isConnected() {
            return this.delegate.isConnected();
        }

        @Override
        public void disconnect() {
            this.delegate.disconnect();
        }

        /**
         * Reads straight from the delegate and bypasses the prefix; only getInputStream replays
         * the login data.
         */
        @Override
        public int read() throws IOException {
            return this.delegate.read();
        }

        @Override
        public void write(String data) throws IOException {
            this.delegate.write(data);
        }

        @Override
        @NonNull
        public InputStream getInputStream() throws IOException {
            if (this.inputStream == null) {
                // Wraps the delegate's stream on first request only.
                this.inputStream = new PrependedInputStream(this.delegate.getInputStream(), this.loginData);
            }
            return this.inputStream;
        }

        @Override
        @NonNull
        public OutputStream getOutputStream() throws IOException {
            return this.delegate.getOutputStream();
        }

        @Override
        public void setTerminalWindowSize(int width, int height) {
            this.delegate.setTerminalWindowSize(width, height);
        }
    }

    /**
     * Starts the two copy threads for one proxied session and returns at once, without joining
     * them.
     */
    private static class IOTransferService {

        public static void start(@NonNull final ClientProxyCliConnection dravevanConnection,
                                 @NonNull final Connection deviceConnection) {

            final InputStream fromDevice;
            final OutputStream toDevice;

            try {
                // Both device streams are fetched before any thread starts, so a failure here
                // leaves no thread running.
                fromDevice = deviceConnection.getInputStream();
                toDevice = deviceConnection.getOutputStream();
            } catch (IOException e) {
                // Both sides are closed, then the error is wrapped unchecked and propagated to the
                // caller. No threads have been started at this point.
                deviceConnection.disconnect();
                dravevanConnection.close(ProxyCliCloseReason.PROTOCOL_CONNECTION_ERROR);
                throw new RuntimeException(e);
            }

            final InputStream fromDravevan = dravevanConnection.getInputStream();
            final OutputStream toDravevan = dravevanConnection.getOutputStream();

            log.trace("Starting transfer thread FROM device '{}':'{}' TO Dravevan", deviceConnection.getAddress(), deviceConnection.getPort());

            // Copies device output to the client. When the device stream ends, the proxy side is
            // closed with PIPE_CLOSED, the device is disconnected, and this thread is shut down.
            IOTransferThread deviceToDravevanTransferThread = new IOTransferThread(
                    fromDevice,
                    toDravevan,
                    t -> {
                        log.debug("Device connection lost, closing Dravevan connection");
                        dravevanConnection.close(ProxyCliCloseReason.PIPE_CLOSED);
                        deviceConnection.disconnect();
                        t.shutdown();
                    }
            );
            deviceToDravevanTransferThread.start();

            log.trace("Starting transfer thread FROM Dravevan TO device device '{}':'{}'", deviceConnection.getAddress(), deviceConnection.getPort());

            // Copies client input to the device. When the client stream ends, the proxy side is
            // closed without a reason and the device is disconnected.
            IOTransferThread dravevanToDeviceTransferThread = new IOTransferThread(
                    fromDravevan,
                    toDevice,
                    t -> {
                        log.debug("Dravevan connection lost, closing device connection '{}':'{}'", deviceConnection.getAddress(),
                                deviceConnection.getPort());
                        dravevanConnection.close();
                        deviceConnection.disconnect();
                        t.shutdown();
                    }
            );
            dravevanToDeviceTransferThread.start();
        }
    }
}
