/*
 * Turns a $(wait-reply yes|no) part into a wait-reply command part carrying the yes or no value as
 * a flag.
 */
package net.dravevan.core.service.push.modifiers;

import java.util.regex.Matcher;

import net.dravevan.core.cli.interaction.command.CommandPart;
import net.dravevan.core.cli.interaction.command.CommandPartFactory;

/**
 * $(wait-reply yes|no)
 */
public final class OutputWaitMacro extends AbstractCommandMacro {

    private static final String MODIFIER_NAME = "wait-reply";

    public OutputWaitMacro() {
        super(MODIFIER_NAME);
    }

    @Override
    public CommandPart createCommandPart(String commandLinePart, int index) {
        Matcher matcher = this.getDetectionPattern().matcher(commandLinePart);

        if (matcher.find()) {

            // Group 1 can only be yes or no, so the flag is true exactly for yes.
            boolean waitReply = matcher.group(1).equals("yes");

            return CommandPartFactory.waitReply(commandLinePart, waitReply, index);
        } else {
            // Reached only when the part does not end with a wait-reply macro.
            throw new IllegalStateException("Unable to find mode change modifier");
        }
    }
}
