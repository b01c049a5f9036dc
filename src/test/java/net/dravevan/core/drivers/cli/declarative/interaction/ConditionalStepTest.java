/*
 * Runs a declarative interaction configuration against a mocked output collector. It checks that
 * an interaction guarded by ifInteractionFailsBeforeMark runs when the earlier interaction stops
 * on a command before its marked step.
 */
package net.dravevan.core.drivers.cli.declarative.interaction;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.mode.CliModeAnalyzer;

import org.junit.jupiter.api.Test;

/**
 * A conditional interaction runs when an earlier interaction failed before reaching its mark.
 */
class ConditionalStepTest {

    @Test
    void runsWhenTheFailureComesBeforeAMarkOnTheLastStep() throws Exception {
        // Records each command the runner sends, in order, to show which steps ran.
        List<String> sent = new ArrayList<>();
        CliOutputCollector oc = mock(CliOutputCollector.class);
        // "bad" is unavailable on the device (no result), every other command answers
        when(oc.getOutputOf(anyString())).thenAnswer(call -> {
            String command = call.getArgument(0);
            sent.add(command);
            // Returning null for "bad" is how the mock makes that command fail; every other
            // command gets one line of output.
            return command.equals("bad") ? null : new CollectionResult("ok\n", 1, "sw# ", null);
        });
        // The mark starts uninitialised and is attached to the "show run" step by mark(mark)
        // below.
        StepMark mark = StepMark.notInitialized();
        CliInteractionConfiguration config = CliInteractionConfiguration.builder()
                .interaction()
                .sendCommand("bad")
                .sendCommand("show run").mark(mark)
                .success()
                .interaction()
                .ifInteractionFailsBeforeMark(mark)
                .sendCommand("fallback")
                .success()
                .build();

        InteractionContext context = new CliInteractionConfigurationRunner(oc, new CliModeAnalyzer(null, null), null)
                .execute(config);

        // "show run" is never sent because the first interaction stopped at "bad", before its
        // marked step, so the guarded interaction ran and sent "fallback" next.
        assertThat(sent).containsExactly("bad", "fallback");
        // The context must hold exactly one stored result for a command matching "fallback".
        assertThat(context.findCommandResults(Pattern.compile("fallback"), false)).hasSize(1);
    }
}
