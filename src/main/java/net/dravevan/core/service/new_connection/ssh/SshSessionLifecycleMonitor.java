package net.dravevan.core.service.new_connection.ssh;

/**
 * Tracks the lifecycle of an SSH session through its distinct protocol phases:
 * {@code TRANSPORT → AUTHENTICATION → CONNECTION}.
 *
 * <p>An instance is looked up per session via {@link SshLifecycleManager} and enforces
 * correct protocol ordering (e.g. authentication cannot start before transport is
 * established).
 */
public final class SshSessionLifecycleMonitor {
  private ProtocolState currentState = ProtocolState.TRANSPORT;

  /**
   * Creates a new monitor in the initial {@link ProtocolState#TRANSPORT} state.
   *
   * @return a newly initialized monitor
   */
  public static SshSessionLifecycleMonitor initialize() {
    return new SshSessionLifecycleMonitor();
  }

  public void startAuthentication() {
    if (this.currentState != ProtocolState.TRANSPORT) {
      throw new IllegalStateException("Authentication can only be started after Transport.");
    }
    this.currentState = ProtocolState.AUTHENTICATION;
  }

  public void startConnection() {
    if (this.currentState != ProtocolState.AUTHENTICATION) {
      throw new IllegalStateException("Connection can only be started after Authentication.");
    }
    this.currentState = ProtocolState.CONNECTION;
  }

  private SshSessionLifecycleMonitor() {
  }

  public ProtocolState getCurrentState() {
    return currentState;
  }

  public enum ProtocolState {
    TRANSPORT,
    AUTHENTICATION,
    CONNECTION
  }
}
