/*
 * Turns a $(enter yes|no) part into an enter command part whose send-as-line flag comes from the
 * yes or no value.
 */
package net.dravevan.core.service.push.modifiers;

import java.util.regex.Matcher;

import net.dravevan.core.cli.interaction.command.CommandPart;
import net.dravevan.core.cli.interaction.command.CommandPartFactory;

/**
 * $(enter yes|no)
 */
public final class EnterMacro extends AbstractCommandMacro {

    private static final String MODIFIER_NAME = "enter";

    public EnterMacro() {
        super(MODIFIER_NAME);
    }

    @Override
    public CommandPart createCommandPart(String commandLinePart, int index) {
        Matcher matcher = this.getDetectionPattern().matcher(commandLinePart);

        if (matcher.find()) {
            
            // Group 1 can only be yes or no, so the flag is true exactly for yes.
            boolean sendAsLine = matcher.group(1).equals("yes");

            return CommandPartFactory.enterCommandPart(commandLinePart, sendAsLine, index);
        } else {
            // Reached only when the part does not end with an enter macro.
            throw new IllegalStateException("Unable to find mode change modifier");
        }
    }
}
