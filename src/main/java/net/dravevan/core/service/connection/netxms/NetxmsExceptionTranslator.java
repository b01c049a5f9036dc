/*
 * Maps a NetXMS client exception to the shared ConnectionError value by reading its numeric error
 * code, so callers can report failures with one common error type.
 */
package net.dravevan.core.service.connection.netxms;

import org.netxms.client.NXCException;

import software.pritanor.core_api.operation.discovery.data.ConnectionError;

public final class NetxmsExceptionTranslator {

    public static ConnectionError translate(NXCException e) {
        // cases are NetXMS error codes
        switch (e.getErrorCode()) {
            case 2:
                return ConnectionError.NX_ACCESS_DENIED;
            case 4:
                return ConnectionError.NX_OPERATION_TIMED_OUT;
            case 7:
                return ConnectionError.NX_PROXY_OBJECT_NOT_FOUND;
            case 9:
                return ConnectionError.NX_SERVER_AGENT_CONNECTION_ERROR;
            case 17:
                return ConnectionError.NX_INCOMPATIBLE_OPERATION;
            // Codes 80 and 172 share one result, and any code not listed here falls to the generic
            // NX_ERROR at default.
            case 80:
            case 172:
                return ConnectionError.NX_AGENT_DEVICE_CONNECTION_ERROR;
            case 82:
                return ConnectionError.NX_ZONE_PROXY_NOT_AVAILABLE;
            default:
                return ConnectionError.NX_ERROR;
        }
    }

    /**
     * The private constructor keeps this a static-only utility.
     */
    private NetxmsExceptionTranslator() {
    }
}
