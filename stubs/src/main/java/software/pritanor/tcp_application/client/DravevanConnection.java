/*
 * Stand-in for the maker's negotiated main connection to the server (software.pritanor.tcp_application.client), which no registry serves.
 */
package software.pritanor.tcp_application.client;

import javax.annotation.Nullable;

import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp_application.CloseListener;
import software.pritanor.tcp_application.HeartbeatListener;
import software.pritanor.tcp_application.ReceiveListener;

public interface DravevanConnection {

    String getCoreId();

    String getConnectionId();

    /** Writes at once, bypassing the client's queue; false when closed or the write failed. */
    boolean send(JsonObject message);

    void close();

    void setReceiveListener(@Nullable ReceiveListener listener);

    void setCloseListener(@Nullable CloseListener listener);

    void setHeartbeatListener(@Nullable HeartbeatListener listener);
}
