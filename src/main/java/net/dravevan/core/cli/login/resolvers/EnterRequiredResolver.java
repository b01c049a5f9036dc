/*
 * Gets past a press-enter pause by calling sendLine with no text, which is the whole step. The
 * username, password, previous state and received data are ignored, so the reply is the same
 * whatever the device printed before the pause.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EnterRequiredResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(EnterRequiredResolver.class);

    private static final StateResolver instance = new EnterRequiredResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        log.trace("Resolving 'Press enter to continue' on '{}:{}', sending ENTER",
                deviceAddress, devicePort);

        // Unlike AnyKeyRequiredResolver, this calls sendLine rather than send with a character.
        deviceCli.sendLine();
    }

    private EnterRequiredResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
