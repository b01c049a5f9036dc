package net.dravevan.core.service.connection;

/**
 * How a connection reaches the device: directly, or through a NetXMS TCP proxy.
 */
public enum ProxyType {
    DIRECT,
    NETXMS
}
