/*
 * Handles the case where nothing has arrived from the device. It nudges the device with sendLine
 * only when the previous state was CONNECTED. From any other state, including a null one, it sends
 * nothing and returns.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NoDataReceivedResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(NoDataReceivedResolver.class);

    private static final StateResolver instance = new NoDataReceivedResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        // Limiting the nudge to CONNECTED keeps later silent periods from each sending another
        // empty line.
        if (previousState == States.CONNECTED) {
            log.debug("No data received from '{}:{}', trying to give it ENTER", deviceAddress, devicePort);

            deviceCli.sendLine();
        }
    }

    private NoDataReceivedResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
