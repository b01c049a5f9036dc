/*
 * Refuses a password change offered at login by sending the single character "n" with send, so no
 * line ending is added.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PasswordChangeResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(PasswordChangeResolver.class);

    /**
     * The single instance returned by getInstance; the private constructor stops any other from
     * being made.
     */
    private static final StateResolver instance = new PasswordChangeResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        log.trace("Resolving login password change prompt on '{}:{}', sending 'n'",
                deviceAddress, devicePort);

        // No credentials are read, and the answer is fixed: the prompt text arrives in
        // dataSincePreviousState but is ignored.
        deviceCli.send("n");
    }

    private PasswordChangeResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
