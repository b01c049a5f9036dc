/*
 * There is one implementation per kind of login prompt. The caller passes the connection, the
 * target address and port, the credentials, the state just left and the output received since it.
 * A resolver signals a failed answer with CliLoginResolverFailedException.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;

import net.dravevan.core.cli.login.exceptions.CliLoginResolverFailedException;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

/**
 * Answers the device for a detected login state (sends username, password, keystrokes...).
 */
public interface StateResolver {

    void resolveStep(DeviceCommandLine deviceCli,
                     String deviceAddress,
                     int devicePort,
                     String username,
                     String password,
                     States previousState,
                     String dataSincePreviousState) throws IOException, CliLoginResolverFailedException;
}
