package net.dravevan.core.cli.login.resolvers;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.exceptions.CliLoginResolverFailedException;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Answers "press Y to continue" statements with the letter captured by group 1 of the detection
 * regex, taken from its last match, as a single keystroke.
 */
public final class CharRequiredResolver implements StateResolver {

    private static final Logger log = LoggerFactory.getLogger(CharRequiredResolver.class);

    private final Pattern charDetectionRegex;

    @Override
    public void resolveStep(DeviceCommandLine deviceCli,
                            String deviceAddress,
                            int devicePort,
                            String username,
                            String password,
                            States previousState,
                            String dataSincePreviousState) throws IOException, CliLoginResolverFailedException {
        final String letter = lastGroup(charDetectionRegex, dataSincePreviousState);

        log.trace("Resolving 'Press char to continue' on '{}:{}', sending '{}'", deviceAddress, devicePort, letter);

        deviceCli.send(letter);
    }

    /**
     * Group 1 of the last match; fails the step when the data holds no match.
     */
    static String lastGroup(final Pattern pattern, final String data) throws CliLoginResolverFailedException {
        final Matcher m = pattern.matcher(data == null ? "" : data);
        String group = null;
        while (m.find()) {
            group = m.group(1);
        }
        if (group == null) {
            throw new CliLoginResolverFailedException("Key to continue not found in the received data");
        }
        return group;
    }

    public CharRequiredResolver(final Pattern charDetectionRegex) {
        this.charDetectionRegex = charDetectionRegex;
    }
}
