package net.dravevan.core.drivers.cli.declarative.interaction;

import java.util.List;

/**
 * Holds the initial steps in the order the builder created them, and the runner tries them in that
 * order.
 */
public final class CliInteractionConfiguration {
    private final List<CliInteractionConfigurationBuilder.InitialStep> steps;

    /**
     * Initializes a new instance of {@link CliInteractionConfigurationBuilder} to be used to create a new
     * {@link CliInteractionConfiguration}.
     *
     * @return builder to create the interaction configuration.
     */
    public static CliInteractionConfigurationBuilder builder() {
        return new CliInteractionConfigurationBuilder();
    }

    /**
     * Stores the list as given; the builder hands over its own list, so interactions added after
     * build() appear here as well.
     */
    public CliInteractionConfiguration(final List<CliInteractionConfigurationBuilder.InitialStep> steps) {
        this.steps = steps;
    }

    List<CliInteractionConfigurationBuilder.InitialStep> getSteps() {
        return steps;
    }
}
