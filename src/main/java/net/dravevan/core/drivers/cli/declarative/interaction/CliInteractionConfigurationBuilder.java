package net.dravevan.core.drivers.cli.declarative.interaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Created only through CliInteractionConfiguration.builder(), because this constructor is
 * package-private.
 */
public final class CliInteractionConfigurationBuilder {
    private final List<InitialStep> steps = new ArrayList<>();

    /**
     * Creates initial step for the CLI interaction. The first created step is always run regardless of conditions.
     *
     * @return context of this interaction configuration
     */
    public InitialStep interaction() {
        // Only the first interaction gets alwaysRun=true, because the list is empty only on the
        // first call.
        InitialStep initialStep = new InitialStep(this, this.steps.isEmpty());
        this.steps.add(initialStep);
        return initialStep;
    }

    /**
     * Creates {@link CliInteractionConfiguration} from prepared steps for CLI interaction.
     *
     * @return new interaction configuration
     */
    public CliInteractionConfiguration build() {
        // Hands over the builder's own list without copying it.
        return new CliInteractionConfiguration(this.steps);
    }

    CliInteractionConfigurationBuilder() {
    }

    /**
     * Conditional step used as the initial step in order to allow user-like flow since technically this builder only
     * wrapper for the {@link CliInteractionConfiguration}
     * <p>
     * It MUST be used as the first step in the flow!
     */
    public static class InitialStep extends ConditionalStep {

        private final CliInteractionConfigurationBuilder builder;

        /**
         * Instantiates a new Initial step.
         *
         * @param builder   context of the interaction configuration
         * @param alwaysRun if set to true, this step context will be executed regardless any condition defined in
         *                  previous steps
         */
        public InitialStep(CliInteractionConfigurationBuilder builder, boolean alwaysRun) {
            super(alwaysRun);
            this.builder = builder;
        }

        /**
         * Returns context of the interaction configuration.
         *
         * @return interaction configuration context
         */
        @Override
        public CliInteractionConfigurationBuilder success() {
            // Ends the walk back through 'previous' that AbstractStep.success starts, returning to
            // the top-level builder.
            return builder;
        }
    }
}
