/*
 * Stand-in for the maker's proxy CLI request listener (software.pritanor.tcp_application.client.listener), which no registry serves.
 */
package software.pritanor.tcp_application.client.listener;

import javax.annotation.Nullable;

import software.pritanor.tcp_application.data.ConnectionType;
import software.pritanor.tcp_application.data.Credential;
import software.pritanor.tcp_application.data.NetxmsProxyConfig;

public interface ProxyCliRequestListener {

    /** True when the proxy connection attempt was started. */
    boolean onProxyCliRequest(String address, int port, String id, ConnectionType connectionType, Credential credential,
                              @Nullable NetxmsProxyConfig netxmsProxyConfig);
}
