/*
 * Stand-in for the maker's proxy CLI service (server side entry point) (software.pritanor.tcp_application), which no registry serves.
 */
package software.pritanor.tcp_application;

import javax.annotation.Nullable;

import software.pritanor.tcp_application.data.ConnectionType;
import software.pritanor.tcp_application.data.Credential;
import software.pritanor.tcp_application.data.NetxmsProxyConfig;
import software.pritanor.tcp_application.server.CancellableProxyCliRequest;
import software.pritanor.tcp_application.server.listener.ProxyCliConnectionFailureListener;
import software.pritanor.tcp_application.server.listener.ProxyCliConnectionNegotiatedListener;

public interface ProxyCliService {

    CancellableProxyCliRequest openProxyCliConnection(String address, int port, ConnectionType connectionType,
                                                      Credential credential, @Nullable NetxmsProxyConfig netxmsProxyConfig,
                                                      ProxyCliConnectionNegotiatedListener onSuccess,
                                                      ProxyCliConnectionFailureListener onError);
}
