/*
 * Signals, as a JSch exception, that the remote side asked for a password change.
 */
package net.dravevan.core.service.connection.exceptions;

import com.jcraft.jsch.JSchException;

public class PasswordChangeRequestedException extends JSchException {

    public PasswordChangeRequestedException(String message) {
        super(message);
    }
}
