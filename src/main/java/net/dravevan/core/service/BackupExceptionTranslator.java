/*
 * Maps failures from the connection, login and command stages onto the single BackupError enum
 * reported for a backup. Two overloads switch over ConnectionError and AuthenticationError values.
 * They fold generic causes into one value each and pass every NX_ value through to the BackupError
 * of the same name. The third overload takes an IOException plus the ProxyType used and picks a
 * direct or proxy branch. All members are static and the constructor is private, so no state is
 * held.
 */
package net.dravevan.core.service;

import java.io.IOException;
import java.util.Objects;

import net.sf.expectit.ExpectIOException;
import net.dravevan.core.cli.exceptions.DeviceInteractionException;
import net.dravevan.core.service.connection.ProxyType;

import org.netxms.client.NXCException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;

/**
 * Class for translating {@link ConnectionError} and {@link AuthenticationError} to a {@link BackupError}.
 */
public class BackupExceptionTranslator {

    private static final Logger log = LoggerFactory.getLogger(BackupExceptionTranslator.class);

    /**
     * Four generic connection failures collapse into CONNECTION_ERROR. UNKNOWN_HOSTNAME,
     * OPERATION_DENIED and each NX_ value map to the BackupError of the same name.
     */
    public static BackupError from(final ConnectionError connectionError) {
        log.trace("Translating connection error to backup error '{}'", connectionError);

        switch (connectionError) {
            case UNAVAILABLE:
            case CONNECTION_ERROR:
            case UNSUPPORTED_ALGORITHM:
            case INTERNAL_ERROR:
                return BackupError.CONNECTION_ERROR;
            case UNKNOWN_HOSTNAME:
                return BackupError.UNKNOWN_HOSTNAME;
            case OPERATION_DENIED:
                return BackupError.OPERATION_DENIED;
            case NX_SERVER_CONNECTION_ERROR:
                return BackupError.NX_SERVER_CONNECTION_ERROR;
            case NX_SERVER_AGENT_CONNECTION_ERROR:
                return BackupError.NX_SERVER_AGENT_CONNECTION_ERROR;
            case NX_AGENT_DEVICE_CONNECTION_ERROR:
                return BackupError.NX_AGENT_DEVICE_CONNECTION_ERROR;
            case NX_INCOMPATIBLE_OPERATION:
                return BackupError.NX_INCOMPATIBLE_OPERATION;
            case NX_ACCESS_DENIED:
                return BackupError.NX_ACCESS_DENIED;
            case NX_PROXY_OBJECT_NOT_FOUND:
                return BackupError.NX_PROXY_OBJECT_NOT_FOUND;
            case NX_ZONE_PROXY_NOT_AVAILABLE:
                return BackupError.NX_ZONE_PROXY_NOT_AVAILABLE;
            case NX_OPERATION_TIMED_OUT:
                return BackupError.NX_OPERATION_TIMED_OUT;
            case NX_ERROR:
                return BackupError.NX_ERROR;
            // Any ConnectionError value not listed above ends here with IllegalArgumentException
            // instead of a default BackupError. A null argument never gets this far, because
            // switching on null throws NullPointerException.
            default:
                throw new IllegalArgumentException("Unable to convert '" + connectionError + "' to BackupError");
        }
    }

    /**
     * Every non-NX authentication failure, from refused credentials to a requested password
     * change, becomes LOGIN_ERROR. The backup result therefore does not say which login step
     * failed, while NX_ values keep their own names.
     */
    public static BackupError from(final AuthenticationError authenticationError) {
        log.trace("Translating authentication error to backup error '{}'", authenticationError);

        switch (authenticationError) {
            case KNOWN_CREDENTIALS_REFUSED:
            case LOGIN_TIMED_OUT:
            case CONNECTION_ERROR:
            case CREDENTIAL_FORMAT_INVALID_ERROR:
            case LOGIN_SEQUENCE_ERROR:
            case INTERNAL_ERROR:
            case REQUESTED_PASSWORD_CHANGE:
            case OPERATION_DENIED:
            case MENU_RESOLUTION_ERROR:
                return BackupError.LOGIN_ERROR;
            case NX_SERVER_CONNECTION_ERROR:
                return BackupError.NX_SERVER_CONNECTION_ERROR;
            case NX_SERVER_AGENT_CONNECTION_ERROR:
                return BackupError.NX_SERVER_AGENT_CONNECTION_ERROR;
            case NX_AGENT_DEVICE_CONNECTION_ERROR:
                return BackupError.NX_AGENT_DEVICE_CONNECTION_ERROR;
            case NX_INCOMPATIBLE_OPERATION:
                return BackupError.NX_INCOMPATIBLE_OPERATION;
            case NX_ACCESS_DENIED:
                return BackupError.NX_ACCESS_DENIED;
            case NX_PROXY_OBJECT_NOT_FOUND:
                return BackupError.NX_PROXY_OBJECT_NOT_FOUND;
            case NX_ZONE_PROXY_NOT_AVAILABLE:
                return BackupError.NX_ZONE_PROXY_NOT_AVAILABLE;
            case NX_OPERATION_TIMED_OUT:
                return BackupError.NX_OPERATION_TIMED_OUT;
            case NX_ERROR:
                return BackupError.NX_ERROR;
            default:
                // Unlisted AuthenticationError values throw instead of being mapped; a null
                // argument throws NullPointerException at the switch.
                throw new IllegalArgumentException("Unable to convert '" + authenticationError + "' to BackupError");
        }
    }

    /**
     * Translates the provided {@link IOException} to its corresponding {@link BackupError}.
     * Translation depends on the {@link ProxyType} which was used during the backup execution.
     *
     * @param exception exception which was thrown during backup execution
     * @param proxyType proxy type used during execution
     * @return translated backup error
     */
    public static BackupError from(final IOException exception,
                                   final ProxyType proxyType) {
        // SLF4J takes a trailing Throwable left over after the placeholders as the exception to
        // log, so the stack trace is written with the proxy type.
        log.trace("Translating to backup error, proxy type '{}'", proxyType, exception);

        // DIRECT is the first argument to Objects.equals, so a null proxyType goes to the proxy
        // branch instead of throwing.
        if (Objects.equals(ProxyType.DIRECT, proxyType)) {
            return translateDirectBackupError(exception);
        } else {
            return translateProxyBackupError(exception);
        }
    }

    /**
     * With a direct connection, every IOException is reported as INTERACTION_ERROR.
     */
    private static BackupError translateDirectBackupError(final IOException exception) {
        return BackupError.INTERACTION_ERROR;
    }

    /**
     * Order matters. ExpectIOException and DeviceInteractionException are checked first and count
     * as INTERACTION_ERROR. Only after that is the cause searched for an NXCException error code,
     * and any other IOException is reported as a failure to reach the proxy server.
     */
    private static BackupError translateProxyBackupError(final IOException exception) {
        if (exception instanceof ExpectIOException || exception instanceof DeviceInteractionException) {
            return BackupError.INTERACTION_ERROR;
        }

        // Only the immediate cause is examined; an NXCException nested one level deeper falls
        // through to NX_SERVER_CONNECTION_ERROR.
        Throwable cause = exception.getCause();
        if (cause instanceof NXCException) {
            NXCException nxcException = (NXCException) cause;

            // NetXMS error codes
            switch (nxcException.getErrorCode()) {
                // For example, an IOException whose cause is an NXCException with code 80 yields
                // NX_AGENT_DEVICE_CONNECTION_ERROR.
                case 2:
                    return BackupError.NX_ACCESS_DENIED;
                case 9:
                    return BackupError.NX_SERVER_AGENT_CONNECTION_ERROR;
                case 80:
                    return BackupError.NX_AGENT_DEVICE_CONNECTION_ERROR;
                case 17:
                    return BackupError.NX_INCOMPATIBLE_OPERATION;
                case 4:
                    return BackupError.NX_OPERATION_TIMED_OUT;
                case 82:
                    return BackupError.NX_ZONE_PROXY_NOT_AVAILABLE;
                case 7:
                    return BackupError.NX_PROXY_OBJECT_NOT_FOUND;
                default:
                    // A code not listed above is still reported as a proxy-side failure, as the
                    // generic NX_ERROR.
                    return BackupError.NX_ERROR;
            }
        }

        // Reached when the cause is null or is not an NXCException.
        return BackupError.NX_SERVER_CONNECTION_ERROR;
    }

    /**
     * Private so that the class is used only through its static methods.
     */
    private BackupExceptionTranslator() {
    }
}
