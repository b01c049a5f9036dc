/*
 * Builds the graph of mode-change states for one attempt and returns its entry and final states:
 * the source prompt state and the target prompt state. Each state gets its list of possible
 * successor states, and most lists are re-sorted once they are filled. The command queue and the
 * password queue are handed to the states as they are, so those states consume the caller's queues
 * as candidates are tried. The username limit is copied from the number of passwords at build
 * time. Menu and pagination states are added only when their definition sets are non-null and
 * non-empty.
 */
package net.dravevan.core.cli.mode.resolvers.states;

import java.util.Queue;
import java.util.Set;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.interaction.util.matchers.prompt.ConditionalTailingRegexp;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.mode.prompts.AbstractModeChangePromptResolver;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.util.pair.UnmodifiablePair;

import software.pritanor.core_api.shared.CliModeChangePassword;

public final class ModeChangeStatesFactory {

    public static UnmodifiablePair<SourceModeState, TargetModeState> build(
            @NonNull final String loginUsername,
            @NonNull final AbstractModeChangePromptResolver promptResolver,
            @NonNull final Queue<String> modeChangeCommands,
            @NonNull final Queue<CliModeChangePassword> candidateModePasswords,
            @Nullable final Set<AbstractMenuDefinition> menuDefinitions,
            @Nullable final Set<CliPagination> paginationSet,
            @NonNull final DeviceCommandLine deviceCli) {

        // The source state owns the mode-change command queue and takes the next candidate from it
        // each time it has to send a command; its matcher receives both the source and the target
        // prompt patterns.
        final SourceModeState sourceModeState = new SourceModeState(
                new ConditionalTailingRegexp(
                        promptResolver.getSourcePromptRegex(),
                        promptResolver.getTargetPromptRegex()),
                modeChangeCommands
        );

        final InvalidCommandState invalidCommandState = new InvalidCommandState();
        final CommandPermissionDeniedState commandPermissionDeniedState = new CommandPermissionDeniedState();
        final BellCharMatchedState bellCharMatchedState = new BellCharMatchedState();
        final ConfigureModeOptionState configureModeOptionState = new ConfigureModeOptionState();
        // Passing the number of passwords ties the username answers to the password attempts: with
        // three candidate passwords the username is sent at most three times, and with none it is
        // never sent.
        final UsernameRequiredState usernameRequiredState = new UsernameRequiredState(loginUsername, candidateModePasswords.size());
        // The same queue object that the caller passed in is used here, so every password attempt
        // removes an element from the caller's queue.
        final PasswordRequiredState passwordRequiredState = new PasswordRequiredState(candidateModePasswords);
        final TargetModeState targetModeState = new TargetModeState(new TailingRegexp(promptResolver.getTargetPromptRegex()));

        // The source state lists itself as a successor, so the source prompt appearing again after
        // a sent command is a valid transition rather than a dead end.
        sourceModeState.addNextState(sourceModeState)
                .addNextState(invalidCommandState)
                .addNextState(commandPermissionDeniedState)
                .addNextState(bellCharMatchedState)
                .addNextState(configureModeOptionState)
                .addNextState(usernameRequiredState)
                .addNextState(passwordRequiredState)
                .addNextState(targetModeState)
                .sortNextStates();

        // Invalid-command and permission-denied outcomes lead only back to the source state, which
        // then moves on to the next queued command; pagination may be added below as a second
        // successor.
        invalidCommandState.addNextState(sourceModeState);
        commandPermissionDeniedState.addNextState(sourceModeState);

        bellCharMatchedState.addNextState(sourceModeState)
                .addNextState(invalidCommandState)
                .addNextState(commandPermissionDeniedState)
                .addNextState(usernameRequiredState)
                .addNextState(passwordRequiredState)
                .addNextState(targetModeState)
                .sortNextStates();

        configureModeOptionState.addNextState(sourceModeState)
                .addNextState(invalidCommandState)
                .addNextState(commandPermissionDeniedState)
                .addNextState(usernameRequiredState)
                .addNextState(passwordRequiredState)
                .addNextState(targetModeState)
                .sortNextStates();

        // Username and password states list themselves so that repeated prompts, one per password
        // candidate, stay inside the graph.
        usernameRequiredState.addNextState(sourceModeState)
                .addNextState(usernameRequiredState)
                .addNextState(passwordRequiredState)
                .addNextState(targetModeState);

        // A password prompt can also be followed by the configure-mode option prompt, which is not
        // a successor of the username state.
        passwordRequiredState.addNextState(sourceModeState)
                .addNextState(passwordRequiredState)
                .addNextState(configureModeOptionState)
                .addNextState(targetModeState)
                .sortNextStates();


        // "optional" states - resolvers are not present, if the device does not handle the features they resolve

        if (menuDefinitions != null && !menuDefinitions.isEmpty()) {

            // The menu state is given the target prompt pattern together with the menu
            // definitions.
            final MenuState menuState = new MenuState(menuDefinitions, promptResolver.getTargetPromptRegex());

            // The menu state is added after the lists above were sorted, so each list that
            // receives it is sorted again.
            sourceModeState.addNextState(menuState)
                    .sortNextStates();

            usernameRequiredState.addNextState(menuState)
                    .sortNextStates();

            passwordRequiredState.addNextState(menuState)
                    .sortNextStates();

            // After a menu the flow can return to the source prompt, reach the target prompt or
            // meet the configure-mode option prompt.
            menuState.addNextState(sourceModeState)
                    .addNextState(targetModeState)
                    .addNextState(configureModeOptionState)
                    .sortNextStates();
        }

        if (paginationSet != null && !paginationSet.isEmpty()) {

            // The 5000 value becomes the pagination state's validation timeout, the time it
            // watches for further output before treating a match as a waiting prompt.
            final PaginationState paginationState = new PaginationState(
                    PaginationState.PaginationMatcher.fromPagination(paginationSet, deviceCli),
                    5000L
            );

            // Pagination is reachable only from the invalid-command state; it lists itself so that
            // several pages in a row can be continued before returning to the source prompt.
            invalidCommandState.addNextState(paginationState).sortNextStates();
            paginationState.addNextState(paginationState).addNextState(sourceModeState).sortNextStates();
        }

        // The caller starts matching from the first element and recognises success on the second.
        return UnmodifiablePair.of(sourceModeState, targetModeState);
    }
}
