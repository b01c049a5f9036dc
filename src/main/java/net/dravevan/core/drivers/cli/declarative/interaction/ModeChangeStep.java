/*
 * Switches the device's CLI mode as one link in a chain of interaction steps, then hands the same
 * context to the next step. A skipped MatchStep just before it makes this step mark itself skipped
 * and forward control without switching. Otherwise it asks the context's ModeChangeServiceHelper
 * to change mode using the two flags, and any failure or non-successful result stops the chain
 * with an exception that names this step.
 */
package net.dravevan.core.drivers.cli.declarative.interaction;

import java.io.IOException;

import lombok.NonNull;

import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ModeChangeStep extends AbstractCommandStep {

    private static final Logger log = LoggerFactory.getLogger(ModeChangeStep.class);

    private final boolean toEnable;
    private final boolean toConfigure;

    /**
     * The two flags are passed unchanged to changeMode; toString checks toConfigure first, so with
     * both set the step reports itself as toConfigure.
     */
    ModeChangeStep(@NonNull AbstractStep previous, boolean toEnable, boolean toConfigure) {
        super(previous);

        this.toEnable = toEnable;
        this.toConfigure = toConfigure;
    }

    @Override
    public ModeChangeStep mark(@NonNull final StepMark mark) {
        return (ModeChangeStep) super.mark(mark);
    }

    @Override
    protected void execute(@NonNull final InteractionContext context) throws CliInteractionException {

        // Skip propagates only from a skipped MatchStep; when there is no next step, this branch
        // falls through and the mode change still runs.
        if (this.getPrevious() != null && this.getPrevious().isSkip() && this.getPrevious() instanceof MatchStep) {
            this.setSkip(true);
            if (this.getNext() != null) {
                this.getNext().execute(context);
                return;
            }
        }

        final ModeChangeServiceHelper modeChangeServiceHelper = context.getModeChangeServiceHelper();

        // A null helper means the context has mode switching turned off, so the step fails at once
        // instead of continuing the chain.
        if (modeChangeServiceHelper == null) {
            throw new CliInteractionException("Could not switch device to desired mode, mode switch disabled.", this);
        }

        log.debug("Device not in required cli mode, changing device cli mode.");

        final ModeChangeServiceHelper.ModeChangeMessage modeChangeMessage;
        // I/O failures become ModeChangeCliInteractionException carrying the requested flags;
        // interruption and driver hook errors are wrapped as a plain CliInteractionException.
        try {
            modeChangeMessage = context
                    .getModeChangeServiceHelper()
                    .changeMode(this.toEnable, this.toConfigure);
        } catch (IOException e) {
            throw new ModeChangeCliInteractionException(e, this, this.toEnable, this.toConfigure);
        } catch (InterruptedException e) {
            throw new CliInteractionException(e, this);
        } catch (DriverHookException e) {
            throw new CliInteractionException(e, this);
        }

        // Any result other than SUCCESSFUL is a failure and gets the same exception type as an I/O
        // error.
        if (modeChangeMessage != ModeChangeServiceHelper.ModeChangeMessage.SUCCESSFUL) {
            throw new ModeChangeCliInteractionException(
                    "Mode switch not successful.",
                    this,
                    this.toEnable,
                    this.toConfigure
            );
        }

        if (this.getNext() != null) {
            this.getNext().execute(context);
        }
    }

    @Override
    public String toString() {
        // Example: a skipped configure step prints toConfigure(skip=true), and an unskipped enable
        // step prints toEnable().
        if (this.toConfigure) {
            return "toConfigure(" + (this.isSkip() ? "skip=true" : "") + ")";
        } else {
            return "toEnable(" + (this.isSkip() ? "skip=true" : "") + ")";
        }
    }

    boolean isToEnable() {
        return this.toEnable;
    }

    boolean isToConfigure() {
        return this.toConfigure;
    }
}
