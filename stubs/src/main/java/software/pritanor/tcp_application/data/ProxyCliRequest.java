/*
 * Stand-in for the maker's proxy CLI request message (server to core, main link) (software.pritanor.tcp_application.data), which no registry serves.
 */
package software.pritanor.tcp_application.data;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import software.pritanor.tcp.JsonObject;

/** Asks the core to open a proxy link for request id to the device address:port. */
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ProxyCliRequest extends JsonObject {

    private String id;
    private String address;
    private int port;
    private ConnectionType connectionType;
    private Credential credential;
    private NetxmsProxyConfig netxmsProxyConfig;
}
