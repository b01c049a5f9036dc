/*
 * Catch-all state for the device menus it is given. Detection succeeds when output fits any menu
 * definition's regex. Resolution feeds the previously consumed menu text into a
 * ModeChangeMenuStateMachine built for this device, these menus and the target prompt pattern,
 * then confirms with an extra new line. Its priority of 254 is the largest of the states shown, so
 * ascending sorting places it after every other next state.
 */
package net.dravevan.core.cli.mode.resolvers.states;

import java.io.IOException;
import java.util.Set;
import java.util.regex.Pattern;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.menu.CliMenuResult;
import net.dravevan.core.cli.menu.ModeChangeMenuStateMachine;
import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

public final class MenuState extends AbstractModeChangeResolverState {

    private static final int PRIORITY = 254; // the priority of the menu state is always the lowest - any nested state should be handled first

    private final Set<AbstractMenuDefinition> menuDefinitions;
    private final Pattern targetPromptRegex;

    public MenuState(@NonNull Set<AbstractMenuDefinition> menuDefinitions, @NonNull Pattern targetPromptRegex) {
        // The detection matcher is the union of one regexp matcher per menu definition, so an
        // instance recognises only the menus it was constructed with.
        super(PRIORITY, Matchers.anyOf(menuDefinitions.stream()
                .map(menu -> Matchers.regexp(menu.getMenuRegex()))
                .toArray(Matcher[]::new)));
        this.menuDefinitions = menuDefinitions;
        this.targetPromptRegex = targetPromptRegex;
    }

    @Override
    public States state() {
        return States.MENU_STATE;
    }

    @Override
    public boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException {
        return true;
    }

    @Override
    public StateResolutionResult resolveState(DeviceCommandLine deviceCli, ModeChangeStateSequence stateSequence) throws IOException, InterruptedException {

        // we need a consumed content of the last expect, the current result will be empty
        String lastMatchedData = stateSequence.getLastMatchedData();
        // Without the previously consumed text there is nothing to give the menu machine, so
        // resolution aborts rather than guessing.
        if (lastMatchedData == null) throw new IllegalStateException("Cannot resolve state");

        // A new state machine is created on each resolution, so no menu progress carries over
        // between calls.
        ModeChangeMenuStateMachine cliMenuStateMachine = new ModeChangeMenuStateMachine(deviceCli, menuDefinitions, targetPromptRegex);

        CliMenuResult cliMenuResult = cliMenuStateMachine.resolveMenu(lastMatchedData);

        // send a new line to confirm the menu option
        deviceCli.sendLine();

        return StateResolutionResult.builder()
                .sentData(cliMenuResult.getSentData())
                .sentAsLine(cliMenuResult.getSentData().contains(deviceCli.getSubmissionSequence()))
                .resolutionSuccessful(true)
                .build();
    }
}
