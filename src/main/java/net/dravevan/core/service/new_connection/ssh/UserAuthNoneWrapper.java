/*
 * Replaces JSch's "none" authentication step. When the step runs, the session's lifecycle monitor
 * moves from transport to authentication. A socket timeout during the step is logged and returned
 * as false instead of being thrown.
 */
package net.dravevan.core.service.new_connection.ssh;

import com.jcraft.jsch.Session;
import com.jcraft.jsch.UserAuthNone;

import java.net.SocketTimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UserAuthNoneWrapper extends UserAuthNone {
  private static final Logger log = LoggerFactory.getLogger(UserAuthNoneWrapper.class);

  @Override
  public boolean start(Session session) throws Exception {
    // Transport will now be completed so bump the state to Auth
    SshSessionLifecycleMonitor lifecycleMonitor = SshLifecycleManager.getInstance().getSessionMonitor(session);
    // Sessions with no registered monitor skip the state change.
    if (lifecycleMonitor != null) {
      // Throws IllegalStateException if the monitor has already left TRANSPORT, and that aborts
      // this start.
      lifecycleMonitor.startAuthentication();
    }

    try {
      return super.start(session);
    } catch (SocketTimeoutException e) {
      log.debug("SocketTimeoutException encountered during authentication. Consider increasing dravevan.core.connect-timeout (default: 10000 ms).", e);
      return false;
    }
  }
}
