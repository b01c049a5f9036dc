/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.discovery.data;

public enum DeviceInfoDiscoveryError {
    CONNECTION_ERROR,
    DEVICE_INTERACTION_ERROR,
    ENABLE_OR_CONFIGURE_MODE_SWITCH_FAILED,
    NX_ACCESS_DENIED,
    NX_AGENT_DEVICE_CONNECTION_ERROR,
    NX_ERROR,
    NX_INCOMPATIBLE_OPERATION,
    NX_OPERATION_TIMED_OUT,
    NX_PROXY_OBJECT_NOT_FOUND,
    NX_SERVER_AGENT_CONNECTION_ERROR,
    NX_SERVER_CONNECTION_ERROR,
    NX_ZONE_PROXY_NOT_AVAILABLE,
    PERMISSION_DENIED_TO_REQUIRED_COMMAND,
    UNSUPPORTED_DEVICE
}
