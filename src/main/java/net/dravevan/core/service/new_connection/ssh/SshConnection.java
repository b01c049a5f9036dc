/*
 * Wraps an already connected JSch session, its shell channel and that channel's streams, all
 * handed in by the constructor. Reads and writes go straight to those streams, address and port
 * come from the session, and disconnect closes the channel before the session.
 */
package net.dravevan.core.service.new_connection.ssh;

import com.jcraft.jsch.ChannelShell;
import com.jcraft.jsch.Session;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import lombok.NonNull;

import net.dravevan.core.service.new_connection.Connection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The SSH implementation of the {@link Connection} interface.
 */
public final class SshConnection implements Connection {

  private static final Logger log = LoggerFactory.getLogger(SshConnection.class);

  @NonNull private final InputStream inputStream;
  @NonNull private final OutputStream outputStream;
  @NonNull private final Session session;
  @NonNull private final ChannelShell shell;

  @Override
  public @NonNull String getAddress() {
    return session.getHost();
  }

  @Override
  public int getPort() {
    return session.getPort();
  }

  @Override
  public @NonNull InputStream getInputStream() {
    return inputStream;
  }

  @Override
  public @NonNull OutputStream getOutputStream() {
    return outputStream;
  }

  @Override
  public int read() throws IOException {
    return inputStream.read();
  }

  @Override
  public void write(final String data) throws IOException {
    // Text is encoded as UTF-8, so "é" is written as two bytes.
    outputStream.write(data.getBytes(StandardCharsets.UTF_8));
  }

  @Override
  public boolean isConnected() {
    // Reports the shell channel's state, not the session's.
    return shell.isConnected();
  }

  @Override
  public void disconnect() {
    log.debug("Disconnecting SSH from '{}':'{}'", getAddress(), getPort());
    /* close shell channel */
    shell.disconnect();
    /* then disconnect session */
    session.disconnect();
  }

  @Override
  public void setTerminalWindowSize(final int width, final int height) {
    log.debug("Setting SSH terminal window size on '{}':'{}' to w={}, h={}", getAddress(), getPort(), width, height);
    // Width and height are taken as pixels and turned into character cells by integer division:
    // 800x600 gives 100 columns and 30 rows, and a width under 8 gives 0 columns.
    shell.setPtySize(width / 8, height / 20, width, height);
  }

  @Override
  public String toString() {
    return "SshConnection{" +
        "address=" + getAddress() +
        ", port=" + getPort() +
        ", connected=" + isConnected() +
        '}';
  }

  public SshConnection(
      @NonNull final InputStream inputStream,
      @NonNull final OutputStream outputStream,
      @NonNull final Session session,
      @NonNull final ChannelShell shell) {
    this.inputStream = inputStream;
    this.outputStream = outputStream;
    this.session = session;
    this.shell = shell;
  }
}
