package net.dravevan.core.drivers.cli.declarative.interaction;

import javax.annotation.Nullable;

import lombok.NonNull;

/**
 * Steps form a chain linked both ways: 'next' drives execution, and 'previous' leads back to the
 * interaction's initial step.
 */
public abstract class AbstractStep {
    private final AbstractStep previous;
    private @Nullable AbstractStep next;
    private boolean skip = false;

    AbstractStep(AbstractStep previous) {
        this.previous = previous;
    }

    /**
     * Method used to indicate the flow of the configuration has finished the step and is in a state where further
     * steps can be executed.
     * <p>
     * This method uses the {@link #previous} contexts to return the {@link CliInteractionConfigurationBuilder} to
     * provide a link into the entire flow, enabling more complex interactions.
     *
     * @return main builder-context of this configuration.
     */
    public CliInteractionConfigurationBuilder success() {
        // Walks back through 'previous' until a step that overrides success, normally the
        // InitialStep, returns the builder. A chain without such a root ends in
        // IllegalStateException.
        var p = getPrevious();
        if (p != null) {
            return p.success();
        } else {
            throw new IllegalStateException();
        }
    }

    /**
     * Marks current context using the given StepMark.
     * <p>
     * The StepMark can then be used to execute a previously marked step.
     *
     * @param mark mark to set the marked step as
     * @return context of this step
     */
    public AbstractStep mark(@NonNull StepMark mark) {
        // The mark keeps a reference to this step object, not a copy of it.
        mark.setStep(this);
        return this;
    }

    protected void execute(@NonNull InteractionContext context) throws CliInteractionException {
        // The default behaviour only forwards to the next step, and the chain stops when 'next' is
        // null.
        if (getNext() != null) {
            getNext().execute(context);
        }
    }

    AbstractStep getPrevious() {
        return previous;
    }

    void setNext(@Nullable final AbstractStep next) {
        this.next = next;
    }

    @Nullable
    AbstractStep getNext() {
        return next;
    }

    boolean isSkip() {
        return skip;
    }

    /**
     * Set by a step whose optional command was unavailable; CommandStep shows it in its toString.
     */
    void setSkip(final boolean skip) {
        this.skip = skip;
    }
}
