/*
 * Pairs a pattern with input to send for continuing, a continue-to-prompt flag and a name.
 */
package net.dravevan.core.cli.interaction.interfaces;

import java.util.regex.Pattern;

public interface CliOutputTermination {

    Pattern getRegex();

    String sendToContinue(String input);

    boolean continuesToPrompt();

    String getSpecificationName();
}
