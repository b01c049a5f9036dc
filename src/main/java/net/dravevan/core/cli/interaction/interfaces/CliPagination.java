package net.dravevan.core.cli.interaction.interfaces;

import java.util.regex.Pattern;

/**
 * A pagination prompt and the keystroke (without line ending) that asks for the next page. Higher
 * priority is tried first; requiresValidation() makes a match count only after the output goes quiet.
 */
public interface CliPagination {

    Pattern getRegex();

    boolean requiresValidation();

    String sendToContinue(String submissionSequence);

    int getPaginationPriority();
}
