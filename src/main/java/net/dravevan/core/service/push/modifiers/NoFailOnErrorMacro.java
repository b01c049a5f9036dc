/*
 * Turns a $(fail-on-error yes|no) part into a fail-on-error command part. The flag is true for
 * yes.
 */
package net.dravevan.core.service.push.modifiers;

import java.util.regex.Matcher;

import net.dravevan.core.cli.interaction.command.CommandPart;
import net.dravevan.core.cli.interaction.command.CommandPartFactory;

/**
 * $(fail-on-error yes|no)
 */
public final class NoFailOnErrorMacro extends AbstractCommandMacro {

    private static final String MODIFIER_NAME = "fail-on-error";

    public NoFailOnErrorMacro() {
        super(MODIFIER_NAME);
    }

    @Override
    public CommandPart createCommandPart(String commandLinePart, int index) {
        Matcher matcher = this.getDetectionPattern().matcher(commandLinePart);

        if (matcher.find()) {
            
            // Group 1 can only be yes or no, so $(fail-on-error no) gives false.
            boolean failOnError = matcher.group(1).equals("yes");

            return CommandPartFactory.failOnError(commandLinePart, failOnError, index);
        } else {
            // Reached only when the part does not end with a fail-on-error macro.
            throw new IllegalStateException("Unable to find mode change modifier");
        }
    }
}
