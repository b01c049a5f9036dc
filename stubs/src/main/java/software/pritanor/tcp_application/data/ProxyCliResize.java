/*
 * Stand-in for the maker's terminal resize message (server to core, proxy link) (software.pritanor.tcp_application.data), which no registry serves.
 */
package software.pritanor.tcp_application.data;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import software.pritanor.tcp.JsonObject;

@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ProxyCliResize extends JsonObject {

    private int width;
    private int height;
}
