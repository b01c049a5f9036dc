/*
 * Maps IOExceptions raised during discovery to the API error enums for two stages, device info
 * discovery and CLI mode change. Each public method picks a direct or proxy branch from the
 * ProxyType. The two stages follow the same rules step for step, differing only in the enum they
 * return. Everything is static and the constructor is private.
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

import software.pritanor.core_api.operation.discovery.data.CliModeChangeError;
import software.pritanor.core_api.operation.discovery.data.DeviceInfoDiscoveryError;

public final class DiscoveryExceptionTranslator {

    private static final Logger log = LoggerFactory.getLogger(DiscoveryExceptionTranslator.class);

    public static DeviceInfoDiscoveryError deviceInfoDiscoveryError(final IOException exception,
                                                                    final ProxyType proxyType) {
        // The exception is the trailing argument, so SLF4J logs it as a throwable rather than as a
        // placeholder value.
        log.trace("Translating to device info discovery error, proxy type '{}'", proxyType, exception);

        // A null proxyType fails the equality with DIRECT and goes to the proxy branch.
        if (Objects.equals(ProxyType.DIRECT, proxyType)) {
            return translateDirectDeviceInfoDiscoveryError(exception);
        } else {
            return translateProxyDeviceInfoDiscoveryError(exception);
        }
    }

    public static CliModeChangeError cliModeChangeError(final IOException exception,
                                                        final ProxyType proxyType) {
        log.trace("Translating to cli mode change error, proxy type '{}'", proxyType, exception);

        // A null proxyType takes the proxy branch here too.
        if (Objects.equals(ProxyType.DIRECT, proxyType)) {
            return translateDirectCliModeChangeError(exception);
        } else {
            return translateProxyCliModeChangeError(exception);
        }
    }

    /**
     * With a direct connection, only ExpectIOException counts as device interaction; every other
     * IOException is reported as a connection failure.
     */
    private static DeviceInfoDiscoveryError translateDirectDeviceInfoDiscoveryError(final IOException exception) {
        if (exception instanceof ExpectIOException) {
            return DeviceInfoDiscoveryError.DEVICE_INTERACTION_ERROR;
        } else {
            return DeviceInfoDiscoveryError.CONNECTION_ERROR;
        }
    }

    /**
     * Unlike the backup translator, which reports DeviceInteractionException as INTERACTION_ERROR,
     * this branch maps it to CONNECTION_ERROR. ExpectIOException still comes first and means a
     * device interaction error.
     */
    private static DeviceInfoDiscoveryError translateProxyDeviceInfoDiscoveryError(final IOException exception) {
        if (exception instanceof ExpectIOException) {
            return DeviceInfoDiscoveryError.DEVICE_INTERACTION_ERROR;
        }

        if (exception instanceof DeviceInteractionException) {
            return DeviceInfoDiscoveryError.CONNECTION_ERROR;
        }

        // Only the immediate cause is examined; an NXCException wrapped more deeply falls through
        // to NX_SERVER_CONNECTION_ERROR.
        Throwable cause = exception.getCause();
        if (cause instanceof NXCException) {
            NXCException nxcException = (NXCException) cause;

            // NetXMS error codes
            switch (nxcException.getErrorCode()) {
                // For example, a cause with code 4 yields NX_OPERATION_TIMED_OUT, and a cause with
                // code 2 yields NX_ACCESS_DENIED.
                case 2:
                    return DeviceInfoDiscoveryError.NX_ACCESS_DENIED;
                case 9:
                    return DeviceInfoDiscoveryError.NX_SERVER_AGENT_CONNECTION_ERROR;
                case 80:
                    return DeviceInfoDiscoveryError.NX_AGENT_DEVICE_CONNECTION_ERROR;
                case 17:
                    return DeviceInfoDiscoveryError.NX_INCOMPATIBLE_OPERATION;
                case 4:
                    return DeviceInfoDiscoveryError.NX_OPERATION_TIMED_OUT;
                case 82:
                    return DeviceInfoDiscoveryError.NX_ZONE_PROXY_NOT_AVAILABLE;
                case 7:
                    return DeviceInfoDiscoveryError.NX_PROXY_OBJECT_NOT_FOUND;
                default:
                    // Codes not listed above become NX_ERROR.
                    return DeviceInfoDiscoveryError.NX_ERROR;
            }
        }

        // Reached when the cause is null or is not an NXCException.
        return DeviceInfoDiscoveryError.NX_SERVER_CONNECTION_ERROR;
    }

    /**
     * Same split as translateDirectDeviceInfoDiscoveryError, returning CliModeChangeError values.
     */
    private static CliModeChangeError translateDirectCliModeChangeError(final IOException exception) {
        if (exception instanceof ExpectIOException) {
            return CliModeChangeError.DEVICE_INTERACTION_ERROR;
        } else {
            return CliModeChangeError.CONNECTION_ERROR;
        }
    }

    /**
     * Same checks in the same order as translateProxyDeviceInfoDiscoveryError. A code added there
     * needs a matching case here, or it falls to NX_ERROR.
     */
    private static CliModeChangeError translateProxyCliModeChangeError(final IOException exception) {
        if (exception instanceof ExpectIOException) {
            return CliModeChangeError.DEVICE_INTERACTION_ERROR;
        }

        if (exception instanceof DeviceInteractionException) {
            return CliModeChangeError.CONNECTION_ERROR;
        }

        Throwable cause = exception.getCause();
        if (cause instanceof NXCException) {
            NXCException nxcException = (NXCException) cause;

            // NetXMS error codes
            switch (nxcException.getErrorCode()) {
                case 2:
                    return CliModeChangeError.NX_ACCESS_DENIED;
                case 9:
                    return CliModeChangeError.NX_SERVER_AGENT_CONNECTION_ERROR;
                case 80:
                    return CliModeChangeError.NX_AGENT_DEVICE_CONNECTION_ERROR;
                case 17:
                    return CliModeChangeError.NX_INCOMPATIBLE_OPERATION;
                case 4:
                    return CliModeChangeError.NX_OPERATION_TIMED_OUT;
                case 82:
                    return CliModeChangeError.NX_ZONE_PROXY_NOT_AVAILABLE;
                case 7:
                    return CliModeChangeError.NX_PROXY_OBJECT_NOT_FOUND;
                default:
                    return CliModeChangeError.NX_ERROR;
            }
        }

        // Reached when the cause is null or is not an NXCException.
        return CliModeChangeError.NX_SERVER_CONNECTION_ERROR;
    }

    /**
     * Private so that the class is used only through its static methods.
     */
    private DiscoveryExceptionTranslator() {
    }
}
