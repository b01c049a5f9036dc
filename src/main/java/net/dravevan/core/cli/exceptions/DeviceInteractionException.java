/*
 * An IOException that carries only a message and no prior output.
 */
package net.dravevan.core.cli.exceptions;

import java.io.IOException;

public class DeviceInteractionException extends IOException {

    public DeviceInteractionException(String message) {
        super(message);
    }
}
