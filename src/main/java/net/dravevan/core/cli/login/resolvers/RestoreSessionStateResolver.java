/*
 * Answers a session restore prompt by calling sendLine with no text and logging the step at trace
 * level. Like the other resolvers, it returns one static instance from getInstance, and the
 * private constructor prevents any other.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RestoreSessionStateResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(RestoreSessionStateResolver.class);

    private static final StateResolver instance = new RestoreSessionStateResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        log.trace("Resolving 'session restore' on '{}:{}', sending ENTER",
                deviceAddress, devicePort);

        // No choice is typed, so the reply is the same whatever dataSincePreviousState holds.
        deviceCli.sendLine();
    }

    private RestoreSessionStateResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
