/*
 * Signals an unmet step condition; the runner ignores it and tries the next interaction.
 */
package net.dravevan.core.drivers.cli.declarative.interaction;

import lombok.NonNull;

public final class ConditionalCliInteractionException extends CliInteractionException {

    ConditionalCliInteractionException(@NonNull AbstractStep step) {
        super(step);
    }
}
