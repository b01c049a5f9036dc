/*
 * Stand-in for the maker's proxy CLI close message (either way, proxy link) (software.pritanor.tcp_application.data), which no registry serves.
 */
package software.pritanor.tcp_application.data;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import software.pritanor.tcp.JsonObject;

/** reason is null for a close without reason. */
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ProxyCliClose extends JsonObject {

    private ProxyCliCloseReason reason;
}
