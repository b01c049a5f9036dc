package net.dravevan.core.drivers.cli.declarative.interaction;

import lombok.NonNull;

public final class CliInteractionConfigurationUtils {

    /**
     * An empty configuration needs no mode change.
     */
    public static boolean requiresEnableMode(@NonNull CliInteractionConfiguration configuration) {
        if (configuration.getSteps().isEmpty()) {
            return false;
        }
        for (var step : configuration.getSteps()) {
            // iterate through and follow the AbstractStep#next field until there are no more steps or a step requiring
            // enable mode is discovered
            AbstractStep cStep = step;
            // Walks each interaction's chain through 'next' and returns true at the first
            // ModeChangeStep towards enable.
            while (cStep != null) {
                if (cStep instanceof ModeChangeStep && ((ModeChangeStep) cStep).isToEnable()) {
                    return true;
                }
                cStep = cStep.getNext();
            }
        }
        return false;
    }

    public static boolean requiresConfigureMode(@NonNull CliInteractionConfiguration configuration) {
        if (configuration.getSteps().isEmpty()) {
            return false;
        }
        for (var step : configuration.getSteps()) {
            // iterate through and follow the AbstractStep#next field until there are no more steps or a step requiring
            // configure mode is discovered
            AbstractStep cStep = step;
            // Same walk as requiresEnableMode, but tests for a change to configure mode.
            while (cStep != null) {
                if (cStep instanceof ModeChangeStep && ((ModeChangeStep) cStep).isToConfigure()) {
                    return true;
                }
                cStep = cStep.getNext();
            }
        }
        return false;
    }

}
