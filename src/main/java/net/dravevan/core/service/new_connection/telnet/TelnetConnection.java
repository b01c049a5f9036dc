/*
 * Adapts an Apache Commons Net TelnetClient to the Connection interface. Reads and writes go
 * straight to the client's streams, and disconnect errors are logged rather than thrown. Address
 * and port are cached from the client whenever they are read while it is connected. Because of
 * this, logging and toString still show the last known endpoint after the connection drops.
 */
package net.dravevan.core.service.new_connection.telnet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.NonNull;

import net.dravevan.core.service.new_connection.Connection;

import org.apache.commons.net.telnet.InvalidTelnetOptionException;
import org.apache.commons.net.telnet.TelnetClient;
import org.apache.commons.net.telnet.TelnetOption;
import org.apache.commons.net.telnet.WindowSizeOptionHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TelnetConnection implements Connection {
  private static final Logger log = LoggerFactory.getLogger(TelnetConnection.class);

  @NonNull private final TelnetClient client;

  /**
   * Starts empty and holds the last remote address seen while connected, so it is never null.
   */
  @NonNull private String address = "";

  /**
   * Stays 0 until getPort is called at least once while connected.
   */
  private int port;

  public TelnetConnection(@NonNull TelnetClient client) {
    this.client = client;
  }

  @Override
  public @NonNull String getAddress() {
    if (client.isConnected() && client.getRemoteAddress() != null) {
      address = client.getRemoteAddress().getHostAddress();
    }
    return address;
  }

  @Override
  public int getPort() {
    if (client.isConnected()) {
      port = client.getRemotePort();
    }
    return port;
  }

  @Override
  public boolean isConnected() {
    return client.isConnected();
  }

  @Override
  public void disconnect() {
    // The address and port are read before disconnect, which refreshes the cached endpoint while
    // the client is still connected.
    log.debug("Disconnecting TELNET from '{}':'{}'", getAddress(), getPort());
    try {
      client.disconnect();
    } catch (IOException e) {
      log.warn(
          "Exception occurred when trying to disconnect telnet connection '{}':'{}'",
          getAddress(),
          getPort(),
          e);
    }
  }

  @Override
  public int read() throws IOException {
    // Returns one byte as 0-255, or -1 at end of stream.
    return getInputStream().read();
  }

  @Override
  public void write(String data) throws IOException {
    // Encodes with the platform default charset, and this method does not flush the stream.
    getOutputStream().write(data.getBytes());
  }

  @Override
  public @NonNull InputStream getInputStream() throws IOException {
    return client.getInputStream();
  }

  @Override
  public @NonNull OutputStream getOutputStream() throws IOException {
    return client.getOutputStream();
  }

  @Override
  public void setTerminalWindowSize(int width, int height) {
    log.debug(
        "Setting TELNET terminal window size on '{}':'{}' to w={}, h={}",
        getAddress(),
        getPort(),
        width,
        height);
    try {
      // The client allows only one handler per option code, so the existing window-size handler
      // must be removed before a new one can be added.
      client.deleteOptionHandler(TelnetOption.WINDOW_SIZE);
      // Width and height are divided by 8 and 20 before being sent, so 800 by 600 sends 100 by 30.
      // Integer division drops any remainder.
      client.addOptionHandler(
          new WindowSizeOptionHandler(width / 8, height / 20, true, false, true, false));
    } catch (InvalidTelnetOptionException | IOException e) {
      log.warn("Could not set TELNET terminal window size", e);
    }
  }

  @Override
  public String toString() {
    return "TelnetConnection{"
        + "address="
        + getAddress()
        + ", port="
        + getPort()
        + ", connected="
        + isConnected()
        + '}';
  }
}
