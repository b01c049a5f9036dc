/*
 * Answers a password prompt by taking the next candidate password from a queue shared with the
 * caller, typing it, pausing briefly and then submitting the line; once the queue is empty the
 * state reports an unsuccessful resolution.
 */
package net.dravevan.core.cli.mode.resolvers.states;

import java.io.IOException;
import java.util.Queue;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.shared.CliModeChangePassword;

/**
 * Resolving password required prompt.
 */
public final class PasswordRequiredState extends AbstractModeChangeResolverState {

    /**
     * Priority 22, one above the username state's 21.
     */
    private static final int PRIORITY = 22;
    /**
     * A single static matcher for the shared password prompt pattern, reused by every instance.
     */
    private static final Matcher<?> STEP_DETECTION_PATTERN = Matchers.regexp(CliConstants.PASSWORD_PROMPT_REGEX);

    /**
     * The caller's queue, not a copy; each resolution removes one element.
     */
    private final Queue<CliModeChangePassword> candidateModePasswords;

    PasswordRequiredState(Queue<CliModeChangePassword> candidateModePasswords) {
        super(PRIORITY, STEP_DETECTION_PATTERN);

        this.candidateModePasswords = candidateModePasswords;
    }

    @Override
    public boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException {
        return true;
    }

    @Override
    public StateResolutionResult resolveState(DeviceCommandLine deviceCli, ModeChangeStateSequence stateSequence) throws IOException, InterruptedException {

        // poll returns null on an empty queue, which is how running out of candidates is detected.
        final CliModeChangePassword pwd = candidateModePasswords.poll();

        if (pwd == null) {
            // resolution failed, we've provided all password candidates
            return StateResolutionResult.builder()
                    .resolutionSuccessful(false)
                    .build();
        }

        // The password is written without a terminator, then after a 10 ms pause the line ending
        // is sent as a separate write; the result still reports the data as sent as a line.
        deviceCli.send(pwd.getPassword());
        Thread.sleep(10);
        deviceCli.sendLine();

        return StateResolutionResult.builder()
                .sentData(pwd.getPassword())
                .sentAsLine(true)
                .resolutionSuccessful(true)
                .build();
    }


    @Override
    public States state() {
        return States.PASSWORD_REQUIRED_STATE;
    }

    /**
     * Returns the live queue, so it shows only the passwords not yet tried.
     */
    public Queue<CliModeChangePassword> getCandidateModePasswords() {
        return candidateModePasswords;
    }
}
