/*
 * Backs out of a password change request by sending CliConstants.DEFAULT_CANCEL_SEQUENCE instead
 * of supplying a new password. The trace log names only the address and port.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MikrotikPasswordChangeResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(MikrotikPasswordChangeResolver.class);

    private static final StateResolver instance = new MikrotikPasswordChangeResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        log.trace("Resolving MikroTik password change on '{}:{}', sending default cancel sequence", deviceAddress, devicePort);

        // The sequence comes from CliConstants and goes out through send, so no line ending is
        // added after it; PasswordChangeResolver answers its own prompt with "n" instead.
        deviceCli.send(CliConstants.DEFAULT_CANCEL_SEQUENCE);
    }

    private MikrotikPasswordChangeResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
