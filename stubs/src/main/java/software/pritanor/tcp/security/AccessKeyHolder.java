/*
 * Stand-in for the maker's parsed access key (software.pritanor.tcp.security), which no registry serves:
 * the core id and the secret the TCP handshake presents to the server.
 */
package software.pritanor.tcp.security;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.ToString;

@Getter
@ToString
@RequiredArgsConstructor
public final class AccessKeyHolder {

    @NonNull
    private final String coreId;
    @NonNull
    @ToString.Exclude
    private final String secret;

    /** The key as configured: {@code <coreId>:<secret>}. */
    public String getAccessKey() {
        return coreId + ":" + secret;
    }
}
