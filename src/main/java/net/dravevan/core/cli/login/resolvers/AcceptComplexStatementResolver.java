/*
 * Answers a prompt that wants a full-word confirmation by sending "yes" as a line, and logs the
 * step at trace level. One shared instance is handed out through getInstance, and the class has no
 * instance fields, so that instance can serve any number of connections.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AcceptComplexStatementResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(AcceptComplexStatementResolver.class);

    private static final StateResolver instance = new AcceptComplexStatementResolver();

    /**
     * This is the full-word answer; AcceptSimpleStatementResolver sends the one-letter form
     * instead.
     */
    private static final String ACCEPT = "yes";

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException {
        log.trace("Resolving 'Accept complex statement prompt' on '{}:{}', sending '{}'",
                deviceAddress, devicePort, ACCEPT);

        deviceCli.sendLine(ACCEPT);
    }

    private AcceptComplexStatementResolver() {

    }

    public static StateResolver getInstance() {
        return instance;
    }
}
