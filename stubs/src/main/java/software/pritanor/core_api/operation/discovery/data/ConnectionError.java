/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.discovery.data;

public enum ConnectionError {
    UNAVAILABLE,
    CONNECTION_ERROR,
    UNSUPPORTED_ALGORITHM,
    INTERNAL_ERROR,
    UNKNOWN_HOSTNAME,
    OPERATION_DENIED,
    NX_SERVER_CONNECTION_ERROR,
    NX_SERVER_AGENT_CONNECTION_ERROR,
    NX_AGENT_DEVICE_CONNECTION_ERROR,
    NX_INCOMPATIBLE_OPERATION,
    NX_ACCESS_DENIED,
    NX_PROXY_OBJECT_NOT_FOUND,
    NX_ZONE_PROXY_NOT_AVAILABLE,
    NX_OPERATION_TIMED_OUT,
    NX_ERROR
}
