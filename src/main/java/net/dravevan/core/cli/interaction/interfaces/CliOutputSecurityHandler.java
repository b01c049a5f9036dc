/*
 * Pairs a pattern with a resolve step run on a DeviceCommandLine, which may throw IOException;
 * getMaxPage defaults to 0.
 */
package net.dravevan.core.cli.interaction.interfaces;

import java.io.IOException;
import java.util.regex.Pattern;

import net.dravevan.core.service.connection.cli.DeviceCommandLine;

public interface CliOutputSecurityHandler {
    Pattern getRegex();

    void resolve(DeviceCommandLine commandLine) throws IOException;

    default int getMaxPage() {
        return 0;
    }
}
