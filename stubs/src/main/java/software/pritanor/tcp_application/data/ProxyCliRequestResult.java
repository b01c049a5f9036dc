/*
 * Stand-in for the maker's proxy CLI request answer (core to server, main link) (software.pritanor.tcp_application.data), which no registry serves.
 */
package software.pritanor.tcp_application.data;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import software.pritanor.tcp.JsonObject;

/** accepted = the core started connecting the proxy link for request id. */
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ProxyCliRequestResult extends JsonObject {

    private String id;
    private boolean accepted;
}
