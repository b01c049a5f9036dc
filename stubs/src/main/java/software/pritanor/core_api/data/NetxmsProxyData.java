/*
 * Stand-in for the maker's data API (software.pritanor.core_api), which no registry serves.
 */
package software.pritanor.core_api.data;

import com.fasterxml.jackson.annotation.JsonView;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import software.pritanor.tcp.JsonObject;

/** NetXMS server through which devices are reached, and the node that proxies the TCP connection. */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class NetxmsProxyData {

    private String address;
    private int port;
    private String username;
    @ToString.Exclude
    @JsonView(JsonObject.Secret.class)
    private String password;
    private Long tcpProxyNodeId;
}
