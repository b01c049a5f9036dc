/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.operation.discovery.data;

public enum DeviceCliMode {
    BASE,
    ENABLE,
    CONFIGURE,
    MENU
}
