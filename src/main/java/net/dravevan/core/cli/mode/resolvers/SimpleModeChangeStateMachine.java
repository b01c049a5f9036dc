/*
 * Configures the shared mode-change state machine for the simple case: a fixed set of commands and
 * at most one mode change password, each turned into a queue for the base class. On success it
 * builds the result straight from the recorded state sequence.
 */
package net.dravevan.core.cli.mode.resolvers;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.Builder;
import lombok.NonNull;

import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.mode.prompts.AbstractModeChangePromptResolver;
import net.dravevan.core.cli.mode.results.SingleCliModeChangeResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.CliModeChangePassword;

public final class SimpleModeChangeStateMachine extends AbstractModeChangeStateMachine {

    private static final Logger log = LoggerFactory.getLogger(SimpleModeChangeStateMachine.class);

    @Builder
    public SimpleModeChangeStateMachine(
            @NonNull String deviceAddress,
            @NonNull String loginUsername,
            @NonNull Set<String> modeChangeCommands,
            @NonNull DeviceCommandLine deviceCli,
            @NonNull AbstractModeChangePromptResolver promptResolver,
            @Nullable String modeChangePassword,
            @Nullable Set<AbstractMenuDefinition> menuDefinitions,
            @Nullable Set<CliPagination> paginationSet
    ) {
        // The command set is copied into a new LinkedList, so the queue follows the set's
        // iteration order and the caller's set is left unchanged.
        super(
                log,
                deviceAddress,
                loginUsername,
                new LinkedList<>(modeChangeCommands),
                buildPasswordCandidateQueue(modeChangePassword),
                deviceCli,
                promptResolver,
                menuDefinitions,
                paginationSet
        );

    }

    /**
     * Gives an empty queue for a null password, otherwise a queue holding one candidate with the
     * fixed id -1L; an empty string is still added because only null is checked.
     */
    private static Queue<CliModeChangePassword> buildPasswordCandidateQueue(String modeChangePassword) {
        Queue<CliModeChangePassword> candidateModePasswordsQueue = new LinkedList<>();

        if (modeChangePassword != null) {
            // Add the given mode change password as the only candidate
            candidateModePasswordsQueue.add(new CliModeChangePassword(-1L, modeChangePassword));
        }

        return candidateModePasswordsQueue;
    }

    @Override
    SingleCliModeChangeResult getSuccessfulModeChangeResult(ModeChangeStateSequence stateSequence) {
        // Success is reported from the state sequence alone, with null passed for the other two
        // arguments.
        return SingleCliModeChangeResult.successful(stateSequence, null, null);
    }
}
