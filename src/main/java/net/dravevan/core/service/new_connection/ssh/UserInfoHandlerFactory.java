package net.dravevan.core.service.new_connection.ssh;

public interface UserInfoHandlerFactory {
  /**
   * UserInfoHandler is an interface required by jsch to supply credentials to the SSH session.
   * This method should supply fresh instances of the UserInfoHandler.
   *
   * @return new copy of UserInfoHandler
   */
  UserInfoHandler create();
}
