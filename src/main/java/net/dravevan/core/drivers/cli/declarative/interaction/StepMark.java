/*
 * Holds a step reference set after creation; notInitialized gives a mark whose getStep returns
 * null until setStep is called.
 */
package net.dravevan.core.drivers.cli.declarative.interaction;

public final class StepMark {

    private AbstractStep step;

    public static StepMark notInitialized() {
        return new StepMark();
    }

    public void setStep(final AbstractStep step) {
        this.step = step;
    }

    public AbstractStep getStep() {
        return step;
    }

    StepMark() {
    }
}
