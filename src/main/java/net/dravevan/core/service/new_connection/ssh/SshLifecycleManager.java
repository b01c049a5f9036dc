/*
 * Keeps a process-wide registry, reached through getInstance, that maps a JSch Session to its
 * SshSessionLifecycleMonitor in a ConcurrentHashMap, so threads can add, look up and remove
 * monitors concurrently.
 */
package net.dravevan.core.service.new_connection.ssh;

import com.jcraft.jsch.Session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.NonNull;

public final class SshLifecycleManager {

  private static final SshLifecycleManager instance = new SshLifecycleManager();

  private final Map<Session, SshSessionLifecycleMonitor> sessionLifecycleMonitorMap = new ConcurrentHashMap<>();

  public void addSessionMonitor(@NonNull final Session session, @NonNull final SshSessionLifecycleMonitor sessionLifecycleMonitor) {
    // A second monitor for the same session is ignored, and the first stays until
    // removeSessionMonitor; get and remove return null for an unknown session.
    sessionLifecycleMonitorMap.putIfAbsent(session, sessionLifecycleMonitor);
  }

  public SshSessionLifecycleMonitor removeSessionMonitor(@NonNull final Session session) {
    return sessionLifecycleMonitorMap.remove(session);
  }

  public SshSessionLifecycleMonitor getSessionMonitor(@NonNull final Session session) {
    return sessionLifecycleMonitorMap.get(session);
  }

  public static SshLifecycleManager getInstance() {
    return instance;
  }
}
