/*
 * Turns a $(wait-echo yes|no) part into an echo-wait command part.
 */
package net.dravevan.core.service.push.modifiers;

import java.util.regex.Matcher;

import net.dravevan.core.cli.interaction.command.CommandPart;
import net.dravevan.core.cli.interaction.command.CommandPartFactory;

/**
 * $(wait-echo yes|no)
 */
public final class EchoWaitMacro extends AbstractCommandMacro {

    private static final String MODIFIER_NAME = "wait-echo";

    public EchoWaitMacro() {
        super(MODIFIER_NAME);
    }

    @Override
    public CommandPart createCommandPart(String commandLinePart, int index) {
        Matcher matcher = this.getDetectionPattern().matcher(commandLinePart);

        if (matcher.find()) {

            // Group 1 can only be yes or no, so the flag is true exactly for yes.
            boolean echoWait = matcher.group(1).equals("yes");

            return CommandPartFactory.echoWait(commandLinePart, echoWait, index);
        } else {
            // Reached only when the part does not end with a wait-echo macro.
            throw new IllegalStateException("Unable to find mode change modifier");
        }
    }
}
