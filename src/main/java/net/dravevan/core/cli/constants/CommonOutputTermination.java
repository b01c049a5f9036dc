/*
 * Lists pager end markers found in device output, each with its own regex. Whatever submission
 * sequence is passed in, each marker is continued by sending a single space.
 */
package net.dravevan.core.cli.constants;

import java.util.regex.Pattern;

import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;

public enum CommonOutputTermination implements CliOutputTermination {

    LINE_WITH_NUMBER_END(Pattern.compile("(?i)lines? \\d+-\\d+\\/\\d+:? ?(?:.{0,5}END.{0,5})? ?$")),
    GENERIC_END(Pattern.compile("(?i)\\h*\\(\\h?END\\h?\\)\\h*$"));

    private final Pattern regex;

    @Override
    public Pattern getRegex() {
        return regex;
    }

    @Override
    public String sendToContinue(String submissionSequence) {
        return CliConstants.NEXT_PAGE_COMMAND;
    }

    @Override
    public boolean continuesToPrompt() {
        return true;
    }

    @Override
    public String getSpecificationName() {
        // Returns 'CommonOutputTermination' for both constants, not the constant's own name.
        return this.getClass().getSimpleName();
    }

    CommonOutputTermination(final Pattern regex) {
        this.regex = regex;
    }

}
