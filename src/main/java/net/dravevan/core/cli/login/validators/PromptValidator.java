/*
 * Accepts the state once the device stays quiet for a validation window, which is lengthened when
 * the current data holds a line that is only a prompt character.
 */
package net.dravevan.core.cli.login.validators;

import java.io.IOException;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.data.CliLoginDataCollector;
import net.dravevan.core.cli.login.states.State;

public final class PromptValidator implements StateValidator {

    private static final StateValidator instance = new PromptValidator();

    /**
     * Multiline mode: a whole line of one of #, >, : or %, with an optional trailing space.
     */
    private static final Pattern PROMPT_REGEX = Pattern.compile("(?m)^[#>:%] ?$");

    @Override
    public boolean validateState(CliLoginDataCollector dataCollector,
                                 State stateToCheck,
                                 String currentData,
                                 String allCollectedData) throws IOException {

        boolean matchesRegex = PROMPT_REGEX.matcher(currentData).find();

        // For example, a limit of 1000 ms becomes 12000 ms when such a line is present and stays
        // 1000 ms otherwise.
        int validationLimit = matchesRegex
                ? dataCollector.getLoginPromptValidationLimit() * 12
                : dataCollector.getLoginPromptValidationLimit();

        return !dataCollector.anyNewDataReceived(validationLimit);
    }

    private PromptValidator() {
    }

    public static StateValidator getInstance() {
        return instance;
    }
}
