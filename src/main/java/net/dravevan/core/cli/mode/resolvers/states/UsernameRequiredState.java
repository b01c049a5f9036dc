/*
 * Answers a username prompt by sending the login username, up to a limit set at construction, and
 * reports an unsuccessful resolution once the limit is used up or when no username is set.
 */
package net.dravevan.core.cli.mode.resolvers.states;

import java.io.IOException;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

/**
 * Resolving username required prompt.
 */
public final class UsernameRequiredState extends AbstractModeChangeResolverState {

    /**
     * Priority 21, just below the password state's 22.
     */
    private static final int PRIORITY = 21;
    private static final Matcher<?> STEP_DETECTION_PATTERN = Matchers.regexp(CliConstants.USERNAME_PROMPT_REGEX);

    private final String loginUsername;

    /**
     * Remaining number of username answers; it is decremented after each one sent and is never
     * reset.
     */
    private int maxStateOccurrence;

    /**
     * The factory passes the number of password candidates as the limit, so a limit of zero makes
     * every username prompt fail.
     */
    UsernameRequiredState(String loginUsername, int maxStateOccurrence) {
        super(PRIORITY, STEP_DETECTION_PATTERN);

        this.loginUsername = loginUsername;
        this.maxStateOccurrence = maxStateOccurrence;
    }

    @Override
    public boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException {
        return true;
    }

    @Override
    public StateResolutionResult resolveState(DeviceCommandLine deviceCli, final ModeChangeStateSequence stateSequence) throws IOException {

        // Can be called multiple times, for each password we are trying out. Then we run out of try limit and this state fails.
        if (loginUsername != null && maxStateOccurrence > 0) {
            // With a limit of 2, the first two username prompts are answered and decrement the
            // counter to 0, and the third prompt falls through to the failure branch.
            deviceCli.sendLine(loginUsername);

            this.maxStateOccurrence--;

            return StateResolutionResult.builder()
                    .sentData(loginUsername)
                    .sentAsLine(true)
                    .resolutionSuccessful(true)
                    .build();
        } else {
            // Failure sends no data, so the sequence ends without answering the prompt.
            return StateResolutionResult.builder()
                    .resolutionSuccessful(false)
                    .build();
        }
    }


    @Override
    public States state() {
        return States.USERNAME_REQUIRED_STATE;
    }

}
