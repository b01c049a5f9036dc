/*
 * Stand-in for the maker's TCP-level negotiation answer (server to client) (software.pritanor.tcp_application.negotiation), which no registry serves.
 */
package software.pritanor.tcp_application.negotiation;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import software.pritanor.tcp.JsonObject;

/** Server's answer to a Handshake; reason says why it was refused. */
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class HandshakeResult extends JsonObject {

    private boolean accepted;
    private String connectionId;
    private String serverVersion;
    private String reason;
}
