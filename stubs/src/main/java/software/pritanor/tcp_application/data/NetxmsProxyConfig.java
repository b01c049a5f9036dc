/*
 * Stand-in for the maker's NetXMS proxy settings of a proxy CLI request (software.pritanor.tcp_application.data), which no registry serves.
 */
package software.pritanor.tcp_application.data;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class NetxmsProxyConfig {

    private String address;
    private int port;
    private String username;
    @ToString.Exclude
    private String password;
    private Long tcpProxyNodeId;
}
