/*
 * Runs the backup of one device as a fixed sequence of steps, with subclasses supplying the
 * device-specific parts through abstract methods and overridable hooks. backup() prepares the job
 * result, looks up the device family specification and runs a feasibility check. It then builds a
 * CLI connection, optionally routed through a proxy session, and checks that the service is
 * available before connecting and authenticating. It then runs the subclass backup, checks the
 * result, and passes every segment through a formatting pipeline before storing it. Each failing
 * step writes a BackupError to the shared BackupJobResult and returns early; CliConnectionWrapper
 * keeps the connection and proxy session together so every exit path after setup can release both.
 */
package net.dravevan.core.service.backup.processor;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.drivers.cli.SegmentsBackupResult;
import net.dravevan.core.drivers.definitions.CliDeviceFamilySpecificationHolder;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.BackupExceptionTranslator;
import net.dravevan.core.service.backup.BackupCharsetProvider;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactory;
import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.netxms.NetxmsSessionAdapter;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.operation.backup.BackupJobResult;
import software.pritanor.core_api.operation.backup.BackupSegment;
import software.pritanor.core_api.shared.BackupType;
import software.pritanor.core_api.shared.ConnectorType;

/**
 * Handles executing the backup of a single device in a singular Job
 */
@Slf4j
@RequiredArgsConstructor
public abstract class AbstractBackupProcessor {

    /**
     * {@link NetxmsSessionProvider} for acquiring proxy connection (if set)
     */
    @NonNull
    private final NetxmsSessionProvider netxmsSessionProvider;

    /**
     * {@link CliConnectionFactoryProvider} for acquiring {@link CliConnectionFactory} based on
     * {@link ConnectorType}
     */
    @NonNull
    private final CliConnectionFactoryProvider cliConnectionFactoryProvider;

    /**
     * {@link CliDeviceFamilySpecificationHolder} for acquiring the {@link DeviceFamilySpecification}
     */
    @NonNull
    private final CliDeviceFamilySpecificationHolder deviceFamilySpecificationHolder;

    /**
     * Called only after connect and authenticate succeeded, with the connection still open; the
     * connection is released as soon as this returns or throws. A null return is not an exception:
     * handleBackupError turns it into INTERNAL_ERROR.
     */
    protected abstract @Nullable SegmentsBackupResult performBackup(@NonNull BackupData backupData,
                                                                    @NonNull AbstractCliConnection cliConnection,
                                                                    @NonNull DeviceFamilySpecification deviceSpecification) throws InterruptedException;

    /**
     * A false return makes backup() stop before any connection or proxy session is created;
     * backup() writes no error itself in that case, so any error for the job must be set here.
     */
    protected abstract boolean handleFeasibilityCheck(@NonNull BackupData backupData,
                                                      @NonNull DeviceFamilySpecification deviceSpecification,
                                                      @NonNull BackupJobResult backupJobResult);

    /**
     * Runs first, before the device specification lookup, so it takes effect even for jobs that
     * fail at a later step.
     */
    protected abstract void prepareBackupJobResult(@NonNull BackupData backupData, @NonNull BackupJobResult backupJobResult);

    /**
     * Failures are reported by setting an error on backupJobResult and returning normally;
     * InterruptedException is rethrown after the connection is released.
     */
    public void backup(@NonNull BackupData backupData,
                       @NonNull CliProperties cliProperties,
                       @NonNull BackupJobResult backupJobResult) throws InterruptedException {
        log.debug("Starting backup for '{}':'{}'", backupData.getAddress(), backupData.getPort());

        prepareBackupJobResult(backupData, backupJobResult);
        DeviceFamilySpecification deviceSpecification = deviceFamilySpecificationHolder.getDeviceSpecificationOf(backupData.getDeviceType());

        if (!handleFeasibilityCheck(backupData, deviceSpecification, backupJobResult)) {
            log.debug("Device '{}':'{}' didn't pass feasible check", backupData.getAddress(), backupData.getPort());
            return;
        }

        // From here on a connection and possibly a proxy session are held, so every exit path
        // below must reach releaseConnection.
        final CliConnectionWrapper connectionWrapper = setupConnection(backupData, cliProperties);

        boolean serviceAvailable;
        // Only the interrupt case releases here; the success path keeps the connection open for
        // authentication, so a finally block would close it too early.
        try {
            serviceAvailable = handleConnectionAvailabilityCheck(connectionWrapper, backupData, backupJobResult);
        } catch (InterruptedException e) {
            connectionWrapper.releaseConnection();
            throw e;
        }
        // The availability check has already written the translated error to the job result, so
        // only cleanup remains.
        if (!serviceAvailable) {
            log.info("Service '{}' not available for device '{}':'{}'", backupData.getConnectorType(),
                    backupData.getAddress(), backupData.getPort());
            connectionWrapper.releaseConnection();
            return;
        }

        SegmentsBackupResult performBackupResult;
        // The finally block runs on the early return after a failed login and when performBackup
        // throws, so raw output is recorded and the connection released on all three paths.
        try {
            AbstractCliConnection cliConnection = connectionWrapper.getCliConnection();
            Credential credentials = backupData.getCredentials();
            ConnectAndAuthenticateResult connectAndAuthenticateResult = cliConnection.connectAndAuthenticate(credentials);

            if (!handleConnectAndAuthenticateError(connectAndAuthenticateResult, backupData, backupJobResult)) {
                log.info("Connection '{}' on device '{}':'{}' could not be established", backupData.getConnectorType(),
                        backupData.getAddress(), backupData.getPort());
                return;
            }
            log.trace("Opened '{}' connection on device '{}':'{}'", backupData.getConnectorType(),
                    backupData.getAddress(), backupData.getPort());

            performBackupResult = performBackup(backupData, cliConnection, deviceSpecification);
        } finally {
            // Must read the session data before releasing: releaseConnection nulls the connection,
            // after which getCliConnection throws from requireNonNull.
            backupJobResult.setRawDeviceOutput(connectionWrapper.getCliConnection().getSessionData());
            connectionWrapper.releaseConnection();
        }


        // Runs after the connection is closed, so error handling and formatting below never touch
        // the device.
        if (!handleBackupError(performBackupResult, backupData, backupJobResult)) {
            log.info("Backup error for device '{}':'{}': '{}'", backupData.getAddress(), backupData.getPort(),
                    performBackupResult != null ? performBackupResult.getError() : "Empty backup");
            return;
        }

        log.debug("Backup downloaded from '{}':'{}' with '{}'", backupData.getAddress(), backupData.getPort(),
                backupData.getCredentials());
        // performBackupResult cannot be null here, because handleBackupError returns false for a
        // null result and the method returns before this line.
        List<BackupSegment> backupSegments = Objects.requireNonNull(performBackupResult).getBackup();

        try {
            // If the stripping hook throws, the job gets SENSITIVE_DATA_STRIPPING_ERROR and no
            // backup segments are stored.
            backupSegments = formatBackup(backupSegments, backupData, deviceSpecification, cliProperties);
        } catch (UnsupportedSensitiveDataStrippingException e) {
            handleUnsupportedSensitiveDataStrippingError(e, backupData, backupJobResult);
            return;
        }

        log.debug("Backup successfully retrieved for device '{}':'{}'", backupData.getAddress(), backupData.getPort());
        handleSuccessfulBackup(backupSegments, backupData, backupJobResult);
    }

    private CliConnectionWrapper setupConnection(@NonNull BackupData backupData, @NonNull CliProperties cliProperties) {
        return CliConnectionWrapper.createConnection(backupData, cliConnectionFactoryProvider, netxmsSessionProvider, cliProperties);
    }

    /**
     * Rewrites each segment's content in place and returns the same list; the summed sizes before
     * and after are only logged. Text is decoded and re-encoded with the same backup charset, so
     * the charset is used in both directions.
     */
    protected List<BackupSegment> formatBackup(@NonNull List<BackupSegment> backupSegments,
                                               @NonNull BackupData backupData,
                                               @NonNull DeviceFamilySpecification deviceSpecification,
                                               @NonNull CliProperties cliProperties) throws UnsupportedSensitiveDataStrippingException {
        int backupLength = backupSegments.stream().mapToInt(BackupSegment::getSize).sum();
        log.debug("Backup length before formatting from '{}':'{}' - '{}'", backupData.getAddress(), backupData.getPort(), backupLength);

        for (int i = 0; i < backupSegments.size(); i++) {
            BackupSegment backupSegment = backupSegments.get(i);
            String rawBackup = new String(backupSegment.getContent(), BackupCharsetProvider.getBackupCharset());
            log.trace("Backup content length of '{}'. backupSegment before formatting from '{}':'{}' - '{}'", i, backupData.getAddress(), backupData.getPort(), rawBackup.length());

            String backup = rawBackup;
            // Order of the pipeline: driver and pagination cleanup on the raw text, generic
            // trimming and line-ending deduplication, the subclass hook, normalisation again of
            // the hook's output, and sensitive data stripping last so it sees the final text.
            backup = specificationFormattingHook(backup, backupData, deviceSpecification, cliProperties);
            backup = CliOutputFormatter.trimBeginningEmptyLines(backup);
            backup = CliOutputFormatter.trimTailingWhitespace(backup);
            backup = CliOutputFormatter.deduplicateLineTermination(backup);
            backup = backupFormattingHook(backup, backupData, deviceSpecification, cliProperties);
            backup = CliOutputFormatter.deduplicateLineTermination(backup);
            backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);
            // This is the only step that can throw UnsupportedSensitiveDataStrippingException; a
            // throw here leaves earlier segments already rewritten in the shared list.
            backup = sensitiveDataStrippingFormattingHook(backup, backupData, deviceSpecification, cliProperties);
            log.trace("Backup content length of '{}'. BackupSegment after formatting from '{}':'{}' - '{}'", i, backupData.getAddress(), backupData.getPort(), backup.length());
            // Overwrites the segment content in place, so callers holding the list see the
            // formatted bytes.
            backupSegment.setContent(backup.getBytes(BackupCharsetProvider.getBackupCharset()));
        }

        int backupLengthAfterFormatting = backupSegments.stream().mapToInt(BackupSegment::getSize).sum();
        log.debug("Backup length after formatting from '{}':'{}' - '{}'", backupData.getAddress(), backupData.getPort(), backupLengthAfterFormatting);
        return backupSegments;
    }

    /**
     * Pagination is removed only when the specification reports YES or MUST_BE_DISCOVERED; for any
     * other value that step is skipped. The driver formatting hook always runs, with the
     * configured terminal width.
     */
    protected String specificationFormattingHook(@NonNull String backup,
                                                 @NonNull BackupData backupData,
                                                 @NonNull DeviceFamilySpecification deviceSpecification,
                                                 @NonNull CliProperties cliProperties) {
        if (deviceSpecification.getUsesPagination() == CliPagingUsed.YES || deviceSpecification.getUsesPagination() == CliPagingUsed.MUST_BE_DISCOVERED) {
            log.debug("Removing pagination from '{}':'{}'", backupData.getAddress(), backupData.getPort());
            backup = deviceSpecification.getPaginationRemover().removePagination(backup);
        }

        return deviceSpecification.driverSpecFormattingHook(backup, cliProperties.getCliTerminalWidth());
    }

    /**
     * Default passes the text through unchanged; subclasses override it to add their own
     * formatting between the two generic normalisation passes.
     */
    protected String backupFormattingHook(@NonNull String backup,
                                          @NonNull BackupData backupData,
                                          @NonNull DeviceFamilySpecification deviceSpecification,
                                          @NonNull CliProperties cliProperties) {
        return backup;
    }

    /**
     * Default returns the text unchanged and never throws; an override that throws makes backup()
     * fail the job with SENSITIVE_DATA_STRIPPING_ERROR.
     */
    protected String sensitiveDataStrippingFormattingHook(@NonNull String backup,
                                                          @NonNull BackupData backupData,
                                                          @NonNull DeviceFamilySpecification deviceSpecification,
                                                          @NonNull CliProperties cliProperties) throws UnsupportedSensitiveDataStrippingException {
        return backup;
    }

    /**
     * Asks the connection whether the service is reachable; on failure, translates the reported
     * error into a BackupError on the job result and returns false, otherwise returns true without
     * touching the result.
     */
    private boolean handleConnectionAvailabilityCheck(@NonNull CliConnectionWrapper connectionWrapper,
                                                      @NonNull BackupData backupData,
                                                      @NonNull BackupJobResult backupJobResult) throws InterruptedException {
        String address = backupData.getAddress();
        int port = backupData.getPort();

        AbstractCliConnection cliConnection = connectionWrapper.getCliConnection();
        ServiceAvailabilityResult availabilityResult = cliConnection.isServiceAvailable();

        if (!availabilityResult.isAvailable()) {
            log.warn("'{}' not available on '{}':'{}'", cliConnection.getType(), address, port);

            // BackupExceptionTranslator maps the connection-level error to the job-level
            // BackupError stored on the result.
            BackupError error = BackupExceptionTranslator.from(availabilityResult.getError());
            backupJobResult.setError(error);
            return false;
        }


        return true;
    }

    /**
     * Handle connect and authenticate errors
     *
     * @param authenticateResult {@link ConnectAndAuthenticateResult}
     * @param backupData         {@link BackupData}
     * @param backupJobResult    {@link BackupJobResult} updated with translated errors
     * @return True if the authentication result does NOT contain any authentication or
     * connection error and the login was successful, otherwise false
     */
    private boolean handleConnectAndAuthenticateError(@NonNull ConnectAndAuthenticateResult authenticateResult,
                                                      @NonNull BackupData backupData,
                                                      @NonNull BackupJobResult backupJobResult) {
        String address = backupData.getAddress();
        int port = backupData.getPort();
        ConnectorType connectorType = backupData.getConnectorType();

        // Connection errors are checked before authentication errors, so when both are present the
        // job reports the connection error.
        if (authenticateResult.getConnectionError() != null) {
            log.warn("Error during '{}' connection of '{}':'{}': '{}'", connectorType, address, port, authenticateResult.getConnectionError());
            BackupError backupError = BackupExceptionTranslator.from(authenticateResult.getConnectionError());
            backupJobResult.setError(backupError);
            return false;
        }

        if (authenticateResult.getAuthenticationError() != null) {
            log.warn("Error during '{}' authentication of '{}':'{}': '{}'", connectorType, address, port, authenticateResult.getAuthenticationError());
            BackupError backupError = BackupExceptionTranslator.from(authenticateResult.getAuthenticationError());
            backupJobResult.setError(backupError);
            return false;
        }

        // Reached only when neither error is set; a login that simply fails without an error is
        // reported as CREDENTIALS_REFUSED.
        if (!authenticateResult.getLoginResult().isLoginSuccessful()) {
            log.warn("Error during '{}' authentication of '{}':'{}': '{}'", connectorType, address, port, BackupError.CREDENTIALS_REFUSED);
            backupJobResult.setError(BackupError.CREDENTIALS_REFUSED);
            return false;
        }

        return true;
    }

    /**
     * Checks the {@link SegmentsBackupResult} from the executed backup script
     *
     * @param backup          {@link SegmentsBackupResult} to handle
     * @param backupData      {@link BackupData} for additional information
     * @param backupJobResult {@link BackupJobResult} for setting error if any
     * @return true if no error, false if the backup result is missing, {@link SegmentsBackupResult#getError()}
     * contains any error or the backup is empty
     */
    protected boolean handleBackupError(@Nullable SegmentsBackupResult backup,
                                        @NonNull BackupData backupData,
                                        @NonNull BackupJobResult backupJobResult) {
        String address = backupData.getAddress();
        int port = backupData.getPort();
        Credential credentials = backupData.getCredentials();

        // Checks run in order: null result gives INTERNAL_ERROR, then a reported error is copied
        // with its context, then an empty backup gives RETRIEVED_BACKUP_EMPTY.
        if (backup == null) {
            log.warn("Unable to download backup from '{}':'{}' with '{}'", address, port, credentials);
            backupJobResult.setError(BackupError.INTERNAL_ERROR);
            return false;
        }

        if (backup.getError() != null) {
            log.warn("Unable to download backup from '{}':'{}' with '{}' - '{}'", address, port, credentials, backup.getError());
            // The error and its context come straight from the subclass result rather than being
            // translated.
            backupJobResult.setError(backup.getError());
            backupJobResult.setErrorContext(backup.getErrorContext());
            return false;
        }

        // isEmptyBackupCheck is only reached with a non-null result that carries no error.
        if (isEmptyBackupCheck(backup)) {
            log.warn("Backup downloaded from '{}':'{}' was empty, failing job", address, port);
            backupJobResult.setError(BackupError.RETRIEVED_BACKUP_EMPTY);
            return false;
        }

        return true;
    }

    /**
     * Checks whether the backup is empty
     *
     * @param backup {@link SegmentsBackupResult} backup to check
     * @return true if backup is empty
     */
    protected abstract boolean isEmptyBackupCheck(SegmentsBackupResult backup);

    /**
     * Called when stripping of any sensitive data is requested but the driver does not support it
     *
     * @param e               {@link UnsupportedSensitiveDataStrippingException} thrown by the driver
     * @param backupData      {@link BackupData} for logging device address and port
     * @param backupJobResult {@link BackupJobResult} to set the error
     */
    protected void handleUnsupportedSensitiveDataStrippingError(@NonNull UnsupportedSensitiveDataStrippingException e,
                                                                @NonNull BackupData backupData,
                                                                @NonNull BackupJobResult backupJobResult) {
        log.warn("Stripping error occurred for device '{}':'{}': '{}'",
                backupData.getAddress(), backupData.getPort(), e.getMessage());
        log.debug("Error: ", e);
        // Only the error is set; no backup or backup type is written for this job.
        backupJobResult.setError(BackupError.SENSITIVE_DATA_STRIPPING_ERROR);
    }

    /**
     * Sets the backup to {@link BackupJobResult}
     *
     * @param backupSegments {@link BackupSegment} list with backup
     * @param backupData {@link BackupData} of the backed up device
     * @param backupJobResult {@link BackupJobResult} to set the success to
     */
    protected void handleSuccessfulBackup(@NonNull List<BackupSegment> backupSegments,
                                          @NonNull BackupData backupData,
                                          @NonNull BackupJobResult backupJobResult) {
        // Every successful backup is stored with type TEXT, matching the text-based formatting
        // pipeline above.
        backupJobResult.setBackup(backupSegments);
        backupJobResult.setBackupType(BackupType.TEXT);
    }

    /**
     * Wrapping class for {@link AbstractCliConnection} and {@link NetxmsSessionAdapter} so there isn't a need
     * to return a tuple or map with both values
     */
    @AllArgsConstructor
    private static class CliConnectionWrapper {

        /**
         * Nullable because releaseConnection clears it; after release, getCliConnection throws
         * instead of returning null.
         */
        @Nullable
        private AbstractCliConnection cliConnection;

        /**
         * Null when the job has no proxy data or after the session has been returned to the
         * provider.
         */
        @Nullable
        private NetxmsSessionAdapter proxyConnection;

        @NonNull
        @Getter
        private final NetxmsSessionProvider netxmsSessionProvider;

        /**
         * Acquires a proxy session only when the backup data carries proxy data, then picks a
         * connection factory by connector type and that session. It builds a new
         * CliConnectionManager for each call and asks for the connection with
         * CliCachingPolicy.FORBIDDEN. The connection is created but not opened; connecting happens
         * later in backup().
         */
        @NonNull
        public static CliConnectionWrapper createConnection(@NonNull BackupData backupData,
                                                            @NonNull CliConnectionFactoryProvider cliConnectionFactoryProvider,
                                                            @NonNull NetxmsSessionProvider netxmsSessionProvider,
                                                            @NonNull CliProperties cliProperties) {
            log.debug("Building '{}' connector to '{}':'{}'", backupData.getConnectorType(),
                    backupData.getAddress(), backupData.getPort());

            String address = backupData.getAddress();
            int port = backupData.getPort();
            ConnectorType connectorType = backupData.getConnectorType();

            NetxmsSessionAdapter proxyConnection = null;
            if (backupData.getNetxmsProxyData() != null) {
                // The session is keyed by the device UUID and proxy data, and must later go back
                // to the same provider through releaseConnection.
                proxyConnection = netxmsSessionProvider.acquire(backupData.getDeviceUuid(), backupData.getNetxmsProxyData());
            }

            CliConnectionFactory connectionFactory = cliConnectionFactoryProvider.get(connectorType, proxyConnection);
            CliConnectionManager connectionManager = new CliConnectionManager(cliProperties);
            AbstractCliConnection cliConnection = connectionFactory.get(address, port, connectionManager, cliProperties, CliCachingPolicy.FORBIDDEN);

            return new CliConnectionWrapper(cliConnection, proxyConnection, netxmsSessionProvider);
        }

        @NonNull
        public AbstractCliConnection getCliConnection() {
            // Throws NullPointerException once releaseConnection has run, which is why backup()
            // reads session data before releasing.
            return Objects.requireNonNull(cliConnection);
        }

        /**
         * Clearing each field after use makes repeated calls harmless: a second call finds both
         * null and does nothing. The CLI connection is disconnected before the proxy session is
         * returned to the provider.
         */
        private void releaseConnection() {
            if (cliConnection != null) {
                cliConnection.disconnect();
                cliConnection = null;
            }

            if (proxyConnection != null) {
                netxmsSessionProvider.release(proxyConnection);
                proxyConnection = null;
            }
        }

        @Nullable
        public NetxmsSessionAdapter getProxyConnection() {
            // Returns null when no proxy was used or after release.
            return proxyConnection;
        }
    }
}
