/*
 * Sends the username as a line when the device asks for it, logging only the address and port at
 * trace level. The value goes to sendLine exactly as given; the password and the received data are
 * not read here.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.exceptions.CliLoginResolverFailedException;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UsernameRequiredResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(UsernameRequiredResolver.class);

    /**
     * Created when the class loads; getInstance hands this one object to every caller.
     */
    private static final StateResolver instance = new UsernameRequiredResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username, String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException, CliLoginResolverFailedException {
        log.trace("Sending username to '{}:{}'", deviceAddress, devicePort);

        deviceCli.sendLine(username);
    }

    private UsernameRequiredResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
