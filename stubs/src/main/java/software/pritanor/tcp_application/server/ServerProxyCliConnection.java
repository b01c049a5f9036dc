/*
 * Stand-in for the maker's server end of a proxy CLI connection (software.pritanor.tcp_application.server), which no registry serves.
 */
package software.pritanor.tcp_application.server;

import javax.annotation.Nullable;

import software.pritanor.tcp.JsonObject;
import software.pritanor.tcp_application.HeartbeatListener;
import software.pritanor.tcp_application.ProxyCliCloseListener;
import software.pritanor.tcp_application.ReceiveListener;
import software.pritanor.tcp_application.data.ProxyCliCloseReason;

public interface ServerProxyCliConnection {

    void setTerminalWindowSize(int width, int height);

    boolean isOpen();

    boolean send(JsonObject data);

    boolean send(byte[] bytes);

    void setReceiveListener(@Nullable ReceiveListener listener);

    void setCloseListener(@Nullable ProxyCliCloseListener listener);

    boolean close();

    boolean close(ProxyCliCloseReason reason);

    void setHeartbeatListener(@Nullable HeartbeatListener heartbeatListener);
}
