/*
 * Answers a prompt that wants a one-letter confirmation by sending "y" as a line. Of the call's
 * inputs, only deviceCli, the address and the port are read; the rest belong to the shared
 * StateResolver signature.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AcceptSimpleStatementResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(AcceptSimpleStatementResolver.class);

    /**
     * Created once when the class loads; the private constructor leaves getInstance as the only
     * way to obtain this resolver.
     */
    private static final StateResolver instance = new AcceptSimpleStatementResolver();

    private static final String ACCEPT = "y";

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        log.trace("Resolving 'Accept simple statement prompt' on '{}:{}', sending '{}'",
                deviceAddress, devicePort, ACCEPT);

        deviceCli.sendLine(ACCEPT);
    }

    private AcceptSimpleStatementResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
