package net.dravevan.core.cli.mode.resolvers;

import java.util.LinkedList;
import java.util.Queue;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.mode.prompts.AbstractModeChangePromptResolver;
import net.dravevan.core.cli.mode.results.SingleCliModeChangeResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.shared.CliModeChangePassword;

/**
 * Mode change state machine that tries the candidate mode change passwords (followed by an
 * empty password and the login password) and reports the resolved state sequence along with
 * the used passwords on success.
 */
@Slf4j
public final class LearningModeChangeStateMachine extends AbstractModeChangeStateMachine {

    private final CliModeChangePassword loginPassword;

    private final Set<CliModeChangePassword> cliModeChangePasswords;

    @Builder
    public LearningModeChangeStateMachine(@NonNull String deviceAddress,
            @NonNull String loginUsername,
            String loginPassword,
            @NonNull Set<String> modeChangeCommands,
            @NonNull DeviceCommandLine deviceCli,
            @NonNull AbstractModeChangePromptResolver promptResolver,
            @NonNull Set<CliModeChangePassword> candidateModePasswords,
            @Nullable Set<AbstractMenuDefinition> menuDefinitions,
            @Nullable Set<CliPagination> paginationSet) {

        super(LearningModeChangeStateMachine.log,
                deviceAddress,
                loginUsername,
                new LinkedList<>(modeChangeCommands),
                buildPasswordCandidateQueue(candidateModePasswords, loginPassword),
                deviceCli,
                promptResolver,
                menuDefinitions,
                paginationSet);

        if (loginPassword != null) {
            // Uses id -1L, the same id the queue gives its added empty and login entries.
            this.loginPassword = new CliModeChangePassword(-1L, loginPassword);
        } else {
            this.loginPassword = null;
        }

        // The result reports the original candidate set, without the empty and login entries that
        // were added to the queue.
        this.cliModeChangePasswords = candidateModePasswords;
    }

    /**
     * Passwords are tried in this order: the given candidates in the set's iteration order, then
     * an empty password, then the login password if present. For example, two candidates plus a
     * login password give a queue of four.
     */
    private static Queue<CliModeChangePassword> buildPasswordCandidateQueue(Set<CliModeChangePassword> candidateModePasswords, String loginPassword) {
        Queue<CliModeChangePassword> candidateModePasswordsQueue = new LinkedList<>(candidateModePasswords);
        // add an empty password candidate so it is tested as well
        candidateModePasswordsQueue.add(new CliModeChangePassword(-1L, ""));

        if (loginPassword != null) {
            // add login password to candidatePasswords so it can be retried during mode change (appended to end)
            candidateModePasswordsQueue.add(new CliModeChangePassword(-1L, loginPassword));
        }

        return candidateModePasswordsQueue;
    }

    @Override
    SingleCliModeChangeResult getSuccessfulModeChangeResult(ModeChangeStateSequence stateSequence) {
        return SingleCliModeChangeResult.successful(stateSequence, this.loginPassword, this.cliModeChangePasswords);
    }
}
