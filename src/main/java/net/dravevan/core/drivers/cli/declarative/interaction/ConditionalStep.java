package net.dravevan.core.drivers.cli.declarative.interaction;

import java.util.List;

import javax.annotation.Nullable;

import lombok.NonNull;

/**
 * Default implementation of {@link AbstractCommandStep} representing a conditional command step
 *
 * @see AbstractCommandStep
 *
 */
public class ConditionalStep extends AbstractCommandStep {

    /**
     * alwaysRun is fixed at construction. When it is true, every conditional configurator below
     * throws IllegalStateException, so an always-run step never carries a condition.
     */
    private final boolean alwaysRun;
    private boolean previousInteractionFails = false;
    private boolean interactionFailsAtMark = false;
    private boolean interactionFailsBeforeMark = false;
    private boolean interactionFailsAfter = false;
    private boolean interactionFailsBetweenMarks = false;
    /**
     * The at, before, after and between conditions all share this mark, so configuring several of
     * them leaves only the mark from the last call. stepMark2 is set only by
     * ifInteractionFailsBetween.
     */
    private StepMark stepMark;
    private StepMark stepMark2;

    /**
     * Constructor
     *
     * @param alwaysRun true to always execute the step
     */
    public ConditionalStep(final boolean alwaysRun) {
        // The step is created with no previous step.
        super(null);
        this.alwaysRun = alwaysRun;
    }

    /**
     * Defines the conditional as a step that runs only if the previous interaction fails
     *
     * @return a {@link ConditionalStep} configured.
     *
     * @throws IllegalStateException when this step should always be executed
     */
    public ConditionalStep ifPreviousInteractionFails() {
        if (alwaysRun) {
            throw new IllegalStateException("Cannot configure step that should always run as conditional");
        }
        previousInteractionFails = true;
        return this;
    }

    /**
     * Defines the conditional as a step that runs only if the interaction fails at the step with the defined mark
     *
     * @param mark a marker to match
     * @return a {@link ConditionalStep} configured.
     *
     * @throws IllegalStateException when this step should always be executed
     */
    public ConditionalStep ifInteractionFailsAtMark(@NonNull final StepMark mark) {
        if (alwaysRun) {
            throw new IllegalStateException("Cannot configure step that should always run as conditional");
        }
        interactionFailsAtMark = true;
        stepMark = mark;
        return this;
    }

    /**
     * Defines the conditional as a step that runs only if an exception occurs before a defined mark and, as such, that
     * mark was not reached before it
     *
     * @param mark a marker to match
     * @return a {@link ConditionalStep} configured.
     *
     * @throws IllegalStateException when this step should always be executed
     */
    public ConditionalStep ifInteractionFailsBeforeMark(@NonNull final StepMark mark) {
        if (alwaysRun) {
            throw new IllegalStateException("Cannot configure step that should always run as conditional");
        }
        interactionFailsBeforeMark = true;
        stepMark = mark;
        return this;
    }

    /**
     * Defines the conditional as a step that runs if a given mark was already reached during interaction
     *
     * @param mark a defined mark
     * @return a {@link ConditionalStep} configured.
     *
     * @throws IllegalStateException when this step should always be executed
     */
    public ConditionalStep ifInteractionFailsAfterMark(@NonNull final StepMark mark) {
        if (alwaysRun) {
            throw new IllegalStateException("Cannot configure step that should always run as conditional");
        }
        interactionFailsAfter = true;
        stepMark = mark;
        return this;
    }

    /**
     * Defines the conditional as a step that runs only if the exception occurred, after the first mark and before the second mark
     *
     * @param mark1 first mark to use as a condition
     * @param mark2 second mark to use as a condition
     * @return a {@link ConditionalStep} configured.
     *
     * @throws IllegalStateException when this step should always be executed
     */
    public ConditionalStep ifInteractionFailsBetween(@NonNull final StepMark mark1, @NonNull final StepMark mark2) {
        if (alwaysRun) {
            throw new IllegalStateException("Cannot configure step that should always run as conditional");
        }
        interactionFailsBetweenMarks = true;
        stepMark = mark1;
        stepMark2 = mark2;
        return this;
    }

    /**
     * Conditions are checked in this order: alwaysRun, then previous failure, then each exception
     * in list order. The first condition that holds executes the step once and returns. If none
     * holds, ConditionalCliInteractionException is thrown.
     */
    protected void execute(@NonNull final InteractionContext context, @NonNull final List<CliInteractionException> exceptions, @Nullable final CliInteractionException previousException) throws CliInteractionException {
        if (alwaysRun) {
            super.execute(context);
            return;
        }

        // Only previousException decides this condition; the exceptions list is not consulted for
        // it.
        if (previousInteractionFails && previousException != null) {
            super.execute(context);
            return;
        }

        // With an empty exceptions list this loop does nothing and execution ends in the throw
        // below.
        for (CliInteractionException exception : exceptions) {
            if (stepMark == null) {
                break;
            }
            // True when the exception was raised at the marked step itself. The between condition
            // requires this to be false, so a failure at the first mark does not count as between
            // the marks.
            final boolean markedStepInclusive = stepMark.getStep().equals(exception.getStep());
            final AbstractStep markedStep = stepMark.getStep();
            AbstractStep cStep = exception.getStep();
            if ((interactionFailsAtMark || interactionFailsBeforeMark) && markedStep.equals(cStep)) {
                super.execute(context);
                return;
            }

            boolean markedStepFound = false;
            // Walks backward from the failing step. markedStepFound means the marked step is the
            // failing step or lies before it in the chain.
            while (cStep != null) {
                if (markedStep.equals(cStep)) {
                    markedStepFound = true;
                    break;
                }

                cStep = cStep.getPrevious();
            }

            if (interactionFailsAfter && markedStepFound) {
                super.execute(context);
                return;
            }

            // The mark was not found behind the failing step, so scan forward for it; finding it
            // there means the failure happened before the mark was reached.
            if (interactionFailsBeforeMark && !markedStepFound) {
                cStep = exception.getStep();
                while (cStep != null) {
                    if (markedStep.equals(cStep)) {
                        super.execute(context);
                        return;
                    }
                    cStep = cStep.getNext();
                }
            }

            // The failure is past the first mark (not at it), and the second mark must lie forward
            // from the failing step.
            if (interactionFailsBetweenMarks && markedStepFound && !markedStepInclusive) {
                cStep = exception.getStep();
                final AbstractStep markedStep2 = stepMark2.getStep();
                while (cStep != null) {
                    if (markedStep2.equals(cStep)) {
                        super.execute(context);
                        return;
                    }
                    cStep = cStep.getNext();
                }
            }
        }
        // No condition held for any of the exceptions.
        throw new ConditionalCliInteractionException(this);
    }

    @Override
    public String toString() {
        if (previousInteractionFails) {
            return "conditional(previousInteractionFails=true)";
        }
        if (interactionFailsAtMark) {
            return "conditional(interactionFailsAtMark=true)";
        }
        if (interactionFailsBeforeMark) {
            return "conditional(interactionFailsBeforeMark=true)";
        }
        if (interactionFailsAfter) {
            return "conditional(interactionFailsAfterMark=true)";
        }
        if (interactionFailsBetweenMarks) {
            return "conditional(interactionFailsBetweenMarks=true)";
        }
        return super.toString();
    }
}
