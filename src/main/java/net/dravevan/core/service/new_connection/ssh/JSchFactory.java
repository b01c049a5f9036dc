package net.dravevan.core.service.new_connection.ssh;

import com.jcraft.jsch.JSch;

/**
 * Very simple factory interface to produce {@link JSch}
 */
public interface JSchFactory {

  /**
   * Called once per connect, so each session gets its own JSch instance.
   */
  JSch create();
}
