/*
 * Turns a $(delay N) part into a delay command part, with N parsed from the first match.
 */
package net.dravevan.core.service.push.actions;

import java.util.regex.Matcher;

import net.dravevan.core.cli.interaction.command.CommandPart;
import net.dravevan.core.cli.interaction.command.CommandPartFactory;

/**
 * $(delay &lt;num&gt;)
 */
public final class DelayActionMacro extends AbstractCommandActionMacro {

    /**
     * Two to seven digits, so $(delay 5) is not detected and the largest value, 9999999, fits in
     * an int.
     */
    private static final String MODIFIER_NAME = "delay (\\d{2,7})";

    public DelayActionMacro() {
        super(MODIFIER_NAME);
    }

    @Override
    public CommandPart createCommandPart(String commandLinePart, int index) {
        Matcher matcher = this.getDetectionPattern().matcher(commandLinePart);

        if (matcher.find()) {

            // Group 1 holds only digits within int range, so parsing cannot fail.
            int delayValue = Integer.parseInt(matcher.group(1));

            return CommandPartFactory.actionDelay(commandLinePart, delayValue, index);
        } else {
            // Reached only when the part holds no delay macro.
            throw new IllegalStateException("Unable to find mode change modifier");
        }
    }
}
