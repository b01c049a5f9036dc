/*
 * Handles output listing the configure-mode options. A match is confirmed only when the device
 * sends nothing more within five seconds. The state then answers with the line "terminal" and
 * reports success, recording that the data went out as a line. Priority 14 is the largest among
 * the regex-based states shown, so it sorts after the invalid-command, permission-denied and bell
 * states but before the menu state.
 */
package net.dravevan.core.cli.mode.resolvers.states;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.sf.expectit.ExpectIOException;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.interaction.util.matchers.NonConsumingMatcher;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConfigureModeOptionState extends AbstractModeChangeResolverState {

    private static final Logger log = LoggerFactory.getLogger(ConfigureModeOptionState.class);

    private static final int PRIORITY = 14;
    private static final Matcher<?> STEP_DETECTION_PATTERN = Matchers.regexp(CliConstants.CONFIGURE_MODE_OPTIONS_REGEX);

    private static final String resolutionString = "terminal";

    ConfigureModeOptionState() {
        super(PRIORITY, STEP_DETECTION_PATTERN);
    }

    @Override
    public boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException {
        try {
            // Waits up to 5000 ms for any further output; arriving data means the options list was
            // not the final output, so validation fails.
            deviceCli.withTimeout(5000L, TimeUnit.MILLISECONDS).expect(NonConsumingMatcher.from(Matchers.anyString()));
        } catch (ExpectIOException ignored) {
            // The expect timing out, reported as ExpectIOException, is the accepted case: the
            // device is idle and waiting for a choice.
            return true;
        }

        return false;
    }

    @Override
    public StateResolutionResult resolveState(DeviceCommandLine deviceCli, ModeChangeStateSequence stateSequence) throws IOException {
        log.debug("Configure mode options found after mode change command, no more data retrieved, sending 'terminal'");

        // sendLine appends the line submission, so the result marks sentAsLine(true), unlike the
        // bell state, which uses send.
        deviceCli.sendLine(resolutionString);

        return StateResolutionResult.builder()
                .sentData(resolutionString)
                .sentAsLine(true)
                .resolutionSuccessful(true)
                .build();
    }

    @Override
    public States state() {
        return States.CONFIGURE_MODE_OPTION_STATE;
    }
}
