/*
 * Builds the shared set of output terminations. Six patterns from CliConstants are each wrapped in
 * an anonymous CliOutputTermination that reports the caller's class name as its specification
 * name. The factory keeps no state, and a single instance is created eagerly and reached through
 * getInstance. Each call returns a new HashSet, so a caller can add its own terminations without
 * affecting other callers.
 */
package net.dravevan.core.service;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import lombok.NonNull;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;

public final class CommonOutputTerminationFactory {

    private static final CommonOutputTerminationFactory instance = new CommonOutputTerminationFactory();

    public Set<CliOutputTermination> getCommonOutputTerminations(final String className) {
        // A new set on every call; nothing is cached between callers.
        Set<CliOutputTermination> outputTermination = new HashSet<>();

        outputTermination.add(createOutputTermination(CliConstants.PASSWORD_PROMPT_REGEX, className));
        outputTermination.add(createOutputTermination(CliConstants.CONFIRM_YES_NO_REGEX, className));
        outputTermination.add(createOutputTermination(CliConstants.ANY_KEY_CONTINUE_REGEX, className));
        outputTermination.add(createOutputTermination(CliConstants.CTRL_PLUS_CHAR_CONTINUE_REGEX, className));
        outputTermination.add(createOutputTermination(CliConstants.LINE_OVERFLOW_REGEX, className));
        outputTermination.add(createOutputTermination(CliConstants.ARUBA_CONNECTING, className));

        return outputTermination;
    }

    // Termination that matches the pattern, sends nothing and does not continue to a prompt
    private CliOutputTermination createOutputTermination(final @NonNull Pattern pattern, final String className) {
        // Lombok's @NonNull makes a null pattern fail with NullPointerException before the object
        // is built; className has no such check and is stored as it is.
        return new CliOutputTermination() {
            @Override
            public Pattern getRegex() {
                return pattern;
            }

            @Override
            public String sendToContinue(String submissionSequence) {
                // The submission sequence argument is ignored.
                return null;
            }

            @Override
            public boolean continuesToPrompt() {
                return false;
            }

            @Override
            public String getSpecificationName() {
                return className;
            }
        };
    }

    private CommonOutputTerminationFactory() {
    }

    /**
     * Returns the one instance created when the class loads.
     */
    public static CommonOutputTerminationFactory getInstance() {
        return instance;
    }
}
