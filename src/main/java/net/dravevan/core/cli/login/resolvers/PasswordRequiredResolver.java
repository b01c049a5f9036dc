/*
 * Sends the stored password as a line when the device asks for one. A null password stops the step
 * with CliLoginResolverFailedException before anything is written, so the device gets no answer at
 * all. An empty string passes the check and goes to sendLine unchanged.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.exceptions.CliLoginResolverFailedException;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PasswordRequiredResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(PasswordRequiredResolver.class);

    private static final StateResolver instance = new PasswordRequiredResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws CliLoginResolverFailedException, IOException {
        if (password == null) {
            throw new CliLoginResolverFailedException("Device requests password, but credentials do not contain any password");
        }

        // The log names only the address and port, so the password itself never reaches the trace
        // output.
        log.trace("Sending login password to '{}:{}'", deviceAddress, devicePort);

        deviceCli.sendLine(password);
    }

    private PasswordRequiredResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
