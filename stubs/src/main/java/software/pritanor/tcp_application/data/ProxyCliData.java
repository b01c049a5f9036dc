/*
 * Stand-in for the maker's proxy CLI payload message (software.pritanor.tcp_application.data), which no registry serves.
 */
package software.pritanor.tcp_application.data;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NoArgsConstructor;

import software.pritanor.tcp.JsonObject;

/** Terminal bytes, either way; base64 on the wire. */
@Getter
@NoArgsConstructor(access = AccessLevel.PRIVATE)
public class ProxyCliData extends JsonObject {

    private byte[] data;

    public ProxyCliData(byte[] data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ProxyCliData(" + (data == null ? 0 : data.length) + " bytes)";
    }
}
