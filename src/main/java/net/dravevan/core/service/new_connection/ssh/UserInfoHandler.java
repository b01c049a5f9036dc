/*
 * Joins JSch's UserInfo and keyboard-interactive callbacks into one credential type.
 */
package net.dravevan.core.service.new_connection.ssh;

import com.jcraft.jsch.UIKeyboardInteractive;
import com.jcraft.jsch.UserInfo;

public interface UserInfoHandler extends UserInfo, UIKeyboardInteractive {
}
