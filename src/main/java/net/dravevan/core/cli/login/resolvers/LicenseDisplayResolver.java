/*
 * Declines the offer to show a license agreement during login by sending the single character "n"
 * and logging the choice at trace level.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LicenseDisplayResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(LicenseDisplayResolver.class);

    /**
     * The single shared instance returned by getInstance.
     */
    private static final StateResolver instance = new LicenseDisplayResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        log.trace("'{}:{}' asking to show EULA during login, resolving by sending 'n'",
                deviceAddress, devicePort);

        // Sent with send, not sendLine, so only the one character goes out; PasswordChangeResolver
        // answers its own prompt the same way.
        deviceCli.send("n");
    }

    private LicenseDisplayResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
