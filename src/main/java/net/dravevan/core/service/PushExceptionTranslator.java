/*
 * Converts failures seen during a push job into PushError values: discovery connection errors,
 * discovery authentication errors, and IOExceptions raised while talking to a device. The two enum
 * translators map each listed constant one to one or fold a group into a single generic error, and
 * they throw IllegalArgumentException for any unlisted constant. The IOException translator picks
 * a path by proxy type. Direct connections always fall back to the caller's default. Proxied
 * connections look for a NetXMS client exception in the cause and map its error code.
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

import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;
import software.pritanor.core_api.operation.push.PushError;

/**
 * Stateless, with only static methods and a private constructor.
 */
public class PushExceptionTranslator {

    private static final Logger log = LoggerFactory.getLogger(PushExceptionTranslator.class);

    /**
     * Translates discovery connection error to a push job connection error
     *
     * @param connectionError connection error from discovery operation
     * @return connection error push error
     */
    public static PushError from(ConnectionError connectionError) {

        log.trace("Translating connection error to push error '{}'", connectionError);

        // A null argument makes this switch throw a NullPointerException before any case is
        // matched.
        switch (connectionError) {
            case UNAVAILABLE:
            case CONNECTION_ERROR:
            case UNSUPPORTED_ALGORITHM:
            // These four discovery causes are not told apart for a push; each one is reported as
            // the generic CONNECTION_ERROR.
            case INTERNAL_ERROR: {
                return PushError.CONNECTION_ERROR;
            }
            case UNKNOWN_HOSTNAME: {
                return PushError.UNKNOWN_HOSTNAME;
            }
            case OPERATION_DENIED: {
                return PushError.OPERATION_DENIED;
            }
            case NX_SERVER_CONNECTION_ERROR: {
                return PushError.NX_SERVER_CONNECTION_ERROR;
            }
            case NX_SERVER_AGENT_CONNECTION_ERROR: {
                return PushError.NX_SERVER_AGENT_CONNECTION_ERROR;
            }
            case NX_AGENT_DEVICE_CONNECTION_ERROR: {
                return PushError.NX_AGENT_DEVICE_CONNECTION_ERROR;
            }
            case NX_INCOMPATIBLE_OPERATION: {
                return PushError.NX_INCOMPATIBLE_OPERATION;
            }
            case NX_ACCESS_DENIED: {
                return PushError.NX_ACCESS_DENIED;
            }
            case NX_PROXY_OBJECT_NOT_FOUND: {
                return PushError.NX_PROXY_OBJECT_NOT_FOUND;
            }
            case NX_ZONE_PROXY_NOT_AVAILABLE: {
                return PushError.NX_ZONE_PROXY_NOT_AVAILABLE;
            }
            case NX_OPERATION_TIMED_OUT: {
                return PushError.NX_OPERATION_TIMED_OUT;
            }
            case NX_ERROR: {
                return PushError.NX_ERROR;
            }
            // Reached by any ConnectionError constant not listed above, which makes an unmapped
            // value fail loudly instead of producing a wrong error.
            default: {
                throw new IllegalArgumentException("Unable to convert '" + connectionError + "' to PushError");
            }
        }
    }

    /**
     * Translates a discovery authentication error to a push job authentication error
     *
     * @param authenticationError authentication error from discovery operation
     * @return login error push error
     */
    public static PushError from(AuthenticationError authenticationError) {

        log.trace("Translating authentication error to push error '{}'", authenticationError);

        switch (authenticationError) {

            case KNOWN_CREDENTIALS_REFUSED:
            case LOGIN_TIMED_OUT:
            case CONNECTION_ERROR:
            case CREDENTIAL_FORMAT_INVALID_ERROR:
            case LOGIN_SEQUENCE_ERROR:
            case INTERNAL_ERROR:
            case REQUESTED_PASSWORD_CHANGE:
            case OPERATION_DENIED:
            // Every listed non-NX authentication failure, including timeouts and connection
            // problems during login, collapses into LOGIN_ERROR; only the NX-specific errors keep
            // their own PushError.
            case MENU_RESOLUTION_ERROR: {
                return PushError.LOGIN_ERROR;
            }
            case NX_SERVER_CONNECTION_ERROR: {
                return PushError.NX_SERVER_CONNECTION_ERROR;
            }
            case NX_SERVER_AGENT_CONNECTION_ERROR: {
                return PushError.NX_SERVER_AGENT_CONNECTION_ERROR;
            }
            case NX_AGENT_DEVICE_CONNECTION_ERROR: {
                return PushError.NX_AGENT_DEVICE_CONNECTION_ERROR;
            }
            case NX_INCOMPATIBLE_OPERATION: {
                return PushError.NX_INCOMPATIBLE_OPERATION;
            }
            case NX_ACCESS_DENIED: {
                return PushError.NX_ACCESS_DENIED;
            }
            case NX_PROXY_OBJECT_NOT_FOUND: {
                return PushError.NX_PROXY_OBJECT_NOT_FOUND;
            }
            case NX_ZONE_PROXY_NOT_AVAILABLE: {
                return PushError.NX_ZONE_PROXY_NOT_AVAILABLE;
            }
            case NX_OPERATION_TIMED_OUT: {
                return PushError.NX_OPERATION_TIMED_OUT;
            }
            case NX_ERROR: {
                return PushError.NX_ERROR;
            }
            // Any AuthenticationError constant added without a case here ends up at this
            // exception.
            default: {
                throw new IllegalArgumentException("Unable to convert '" + authenticationError + "' to PushError");
            }
        }
    }

    /**
     * Translates an IOException into a PushError
     *
     * @param e            Exception to be analyzed
     * @param proxyType    Type of proxy the request was run through
     * @param defaultValue Default PushError value to return if there is no translation
     * @return push error
     */
    public static PushError from(IOException e, ProxyType proxyType, PushError defaultValue) {

        // Because e is the last argument and has no placeholder, SLF4J logs it as the exception
        // with its stack trace.
        log.trace("Translating to push error, proxy type '{}'", proxyType, e);

        // Objects.equals also handles a null proxyType, which does not equal DIRECT and so is sent
        // to the proxy translation.
        if (Objects.equals(ProxyType.DIRECT, proxyType)) {
            return translateDirectPushError(e, defaultValue);
        } else {
            return translateProxyPushError(e, defaultValue);
        }
    }

    /**
     * The exception is not inspected; a direct connection always yields the caller's defaultValue.
     */
    private static PushError translateDirectPushError(IOException e, PushError defaultValue) {

        return defaultValue;
    }

    private static PushError translateProxyPushError(IOException e, PushError defaultValue) {

        // Expect and device interaction failures come from the CLI dialogue itself rather than
        // from the proxy, so they keep the caller's default instead of being mapped to an NX
        // error.
        if (e instanceof ExpectIOException || e instanceof DeviceInteractionException) {
            return defaultValue;
        } else {
            // Only the immediate cause is examined; an NXCException nested further down the chain
            // is not found and ends in NX_SERVER_CONNECTION_ERROR.
            Throwable cause = e.getCause();

            if (cause instanceof NXCException) {
                NXCException nxcException = (NXCException) cause;

                // NXCException#getErrorCode returns NetXMS result codes
                switch (nxcException.getErrorCode()) {
                    case 2: {
                        return PushError.NX_ACCESS_DENIED;
                    }
                    case 4: {
                        return PushError.NX_OPERATION_TIMED_OUT;
                    }
                    case 7: {
                        return PushError.NX_PROXY_OBJECT_NOT_FOUND;
                    }
                    case 9: {
                        return PushError.NX_SERVER_AGENT_CONNECTION_ERROR;
                    }
                    case 17: {
                        return PushError.NX_INCOMPATIBLE_OPERATION;
                    }
                    case 80: {
                        return PushError.NX_AGENT_DEVICE_CONNECTION_ERROR;
                    }
                    case 82: {
                        return PushError.NX_ZONE_PROXY_NOT_AVAILABLE;
                    }
                    // Codes other than the seven mapped above become the generic NX_ERROR, so for
                    // example code 3 yields NX_ERROR while code 4 yields NX_OPERATION_TIMED_OUT.
                    default: {
                        return PushError.NX_ERROR;
                    }
                }
            } else {
                // Any other cause, or none at all, is treated as a failure to reach the NX server.
                return PushError.NX_SERVER_CONNECTION_ERROR;
            }
        }
    }


    /**
     * Private so the class cannot be instantiated; all its methods are static.
     */
    private PushExceptionTranslator() {

    }
}
