/*
 * Handles data that matched no known state. When the previous state was CONNECTED, it sends an
 * empty line through sendLine and logs at debug level. After any other state it does nothing,
 * leaving the unknown output unanswered.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UnknownDataReceivedResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(UnknownDataReceivedResolver.class);

    private static final StateResolver instance = new UnknownDataReceivedResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        // This is the same CONNECTED check as in NoDataReceivedResolver; a null previousState
        // fails the == comparison and nothing is sent.
        if (previousState == States.CONNECTED) {
            log.debug("No known data received from '{}:{}', trying to give it ENTER", deviceAddress, devicePort);

            deviceCli.sendLine();
        }
    }

    private UnknownDataReceivedResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
