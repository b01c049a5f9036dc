/*
 * Stand-in for the maker's keep-alive answer (software.pritanor.tcp), which no registry serves: the peer's
 * heartbeat, sent in reply to a KeepAliveRequest.
 */
package software.pritanor.tcp;

import lombok.ToString;

@ToString
public class KeepAliveResponse extends JsonObject {
}
