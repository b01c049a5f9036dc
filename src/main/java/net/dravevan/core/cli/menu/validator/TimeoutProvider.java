/*
 * Holds the three timeouts used while matching and validating CLI states, fixed at construction
 * and read through generated getters.
 */
package net.dravevan.core.cli.menu.validator;

import lombok.Getter;
import lombok.NonNull;

import net.dravevan.core.service.connection.CliProperties;

/**
 * Class encapsulating different timeouts for the validation of states
 *
 */
public final class TimeoutProvider {

    @Getter
    private final int expectTimeout;
    @Getter
    private final int promptValidationTimeout;
    @Getter
    private final int menuValidationTimeout;

    public TimeoutProvider(@NonNull CliProperties cliProperties) {
        this.expectTimeout = cliProperties.getExpectTimeout();
        // Both validation timeouts come from the same login prompt validation limit, so prompt and
        // menu validation wait equally long here.
        this.promptValidationTimeout = cliProperties.getLoginPromptValidationLimit();
        this.menuValidationTimeout = cliProperties.getLoginPromptValidationLimit();
    }

    /**
     * Lets callers set each timeout independently; values are stored as given.
     */
    public TimeoutProvider(final int expectTimeout, final int promptValidationTimeout, final int menuValidationTimeout) {
        this.expectTimeout = expectTimeout;
        this.promptValidationTimeout = promptValidationTimeout;
        this.menuValidationTimeout = menuValidationTimeout;
    }
}
