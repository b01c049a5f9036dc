/*
 * Answers a CTRL+letter prompt during login. It takes group 1 from the last match of its detection
 * regex in the data received since the previous state, maps that letter to its VT100 control
 * character and sends it as one keystroke.
 */
package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;
import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.VT100Constants;
import net.dravevan.core.cli.login.exceptions.CliLoginResolverFailedException;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers "press CTRL+Y to continue" statements with the control character of the captured letter,
 * with no line ending.
 */
public final class CtrlPlusCharRequiredResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(CtrlPlusCharRequiredResolver.class);

    private final Pattern sequenceDetectionRegex;

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException, CliLoginResolverFailedException {
        // Uses CharRequiredResolver's search, so data without a match fails the step with
        // CliLoginResolverFailedException before anything is sent.
        final String letter = CharRequiredResolver.lastGroup(sequenceDetectionRegex, dataSincePreviousState);

        log.trace("Resolving 'Press CTRL+{} to continue' on '{}:{}'", letter, deviceAddress, devicePort);

        // Only the first captured character is used. For a captured 'y', ctrlPlus gives CTRL_Y,
        // which is sent as char 0x19.
        deviceCli.send(VT100Constants.ctrlPlus(letter.charAt(0)).getStringValue());
    }

    public CtrlPlusCharRequiredResolver(final Pattern sequenceDetectionRegex) {
        this.sequenceDetectionRegex = sequenceDetectionRegex;
    }
}
