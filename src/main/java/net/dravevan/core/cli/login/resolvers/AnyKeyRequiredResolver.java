/*
 * Gets past a press-any-key pause by sending a single space through send, with no line-ending
 * call, and logs the step at trace level.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AnyKeyRequiredResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(AnyKeyRequiredResolver.class);

    private static final StateResolver instance = new AnyKeyRequiredResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        log.trace("Resolving 'Press any key to continue' on '{}:{}', sending '{}'",
                deviceAddress, devicePort, " ");

        // The space is the key that gets pressed; the same literal appears in the log arguments
        // above, so changing one means changing both to keep the log accurate.
        deviceCli.send(" ");
    }

    private AnyKeyRequiredResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
