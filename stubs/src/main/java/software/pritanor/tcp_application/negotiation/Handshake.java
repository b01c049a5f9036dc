/*
 * Stand-in for the maker's TCP-level negotiation opener (client to server) (software.pritanor.tcp_application.negotiation), which no registry serves.
 */
package software.pritanor.tcp_application.negotiation;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import software.pritanor.tcp.JsonObject;

/** First line of every link: access key and versions; proxyRequestId is null on the main link. */
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class Handshake extends JsonObject {

    private String coreId;
    @ToString.Exclude
    private String accessKey;
    private String coreVersion;
    private String coreApiVersion;
    private boolean deviceCliDisabled;
    private String proxyRequestId;
}
