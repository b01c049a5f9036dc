/*
 * Clears a log message that interrupts login by sending an empty line through sendLine and logging
 * the step at trace level. Like the other resolvers here, it keeps one static instance behind a
 * private constructor and reads only the device CLI, address and port from its arguments.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LogMessageResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(LogMessageResolver.class);

    private static final StateResolver instance = new LogMessageResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        log.trace("Resolving log message on '{}:{}', sending ENTER",
                deviceAddress, devicePort);

        // No text is given, so the reply does not depend on what the message said.
        deviceCli.sendLine();
    }

    private LogMessageResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
