/*
 * Answers a setup wizard shown at login by sending an empty line through sendLine and logging the
 * step at trace level.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MikrotikWizardResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(MikrotikWizardResolver.class);

    /**
     * A shared instance; the class has no mutable fields.
     */
    private static final StateResolver instance = new MikrotikWizardResolver();

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        log.trace("Resolving MikroTik wizard on '{}:{}', sending new line", deviceAddress, devicePort);

        // The call passes no text, so nothing from the username or password reaches the wizard.
        deviceCli.sendLine();
    }

    private MikrotikWizardResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
