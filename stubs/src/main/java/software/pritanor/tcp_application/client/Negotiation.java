/*
 * Stand-in for the maker's TCP-level negotiation (software.pritanor.tcp_application.client), which no
 * registry serves: the Handshake / HandshakeResult exchange described in DravevanTcpClient.
 */
package software.pritanor.tcp_application.client;

import java.io.IOException;
import java.util.UUID;

import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp.JsonSocket;
import software.pritanor.tcp.security.AccessKeyHolder;
import software.pritanor.tcp_application.negotiation.Handshake;
import software.pritanor.tcp_application.negotiation.HandshakeResult;

final class Negotiation {

    record Negotiated(JsonSocket socket, String connectionId, String serverVersion) {
    }

    private Negotiation() {
    }

    /** Connects, presents key and versions, and returns the accepted link (read timeout = soTimeout). */
    static Negotiated open(String address, int port, int connectTimeout, int soTimeout, AccessKeyHolder accessKeyHolder,
                           VersionExchangeProvider versions, String proxyRequestId) throws IOException {
        JsonSocket socket = JsonSocket.connect(address, port, connectTimeout, connectTimeout > 0 ? connectTimeout : soTimeout);
        try {
            socket.write(new Handshake(accessKeyHolder.getCoreId(), accessKeyHolder.getAccessKey(), versions.getCoreVersion(),
                    versions.getCoreApiVersion(), versions.isDeviceCliDisabled(), proxyRequestId));
            JsonObject answer = socket.read();
            if (!(answer instanceof HandshakeResult)) {
                throw new IOException("Expected HandshakeResult but received "
                        + (answer == null ? "end of stream" : answer.getClass().getSimpleName()));
            }
            HandshakeResult result = (HandshakeResult) answer;
            if (!result.isAccepted()) {
                throw new IOException("Server refused the connection: " + result.getReason());
            }
            socket.setSoTimeout(soTimeout);
            String connectionId = result.getConnectionId() != null ? result.getConnectionId() : UUID.randomUUID().toString();
            return new Negotiated(socket, connectionId, result.getServerVersion());
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
    }
}
