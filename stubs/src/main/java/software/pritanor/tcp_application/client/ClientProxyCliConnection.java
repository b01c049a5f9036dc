/*
 * Stand-in for the maker's core end of a proxy CLI connection (software.pritanor.tcp_application.client), which no registry serves.
 */
package software.pritanor.tcp_application.client;

import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nullable;

import software.pritanor.tcp_application.client.listener.TerminalWindowResizeListener;
import software.pritanor.tcp_application.data.ProxyCliCloseReason;

public interface ClientProxyCliConnection {

    boolean close();

    boolean close(ProxyCliCloseReason reason);

    InputStream getInputStream();

    OutputStream getOutputStream();

    void setTerminalWindowResizeListener(@Nullable TerminalWindowResizeListener listener);
}
