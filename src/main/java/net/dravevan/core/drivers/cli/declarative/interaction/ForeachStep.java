/*
 * Repeats a sequence of command steps once for every match that the last pushed matcher finds in
 * its output. Function-based sendCommand calls append command steps to the loop body, each chained
 * after the one before it, and endfor closes the body. Until endfor is called, the inherited
 * string-based command, pattern and mode-change builders throw IllegalStateException. At run time
 * the loop either passes on a skip from a skipped match or foreach step before it, or walks the
 * matcher with find and runs every body step in order for each match.
 */
package net.dravevan.core.drivers.cli.declarative.interaction;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.NonNull;

/**
 * Default implementation of an foreach step
 *
 * @see AbstractMatchingStep
 *
 */
public final class ForeachStep extends AbstractMatchingStep {

    /**
     * Loop body in run order; each entry's previous link points at the entry before it, or at this
     * step for the first entry.
     */
    private final List<ForeachCommandStep> commandSteps = new ArrayList<>();
    /**
     * Set by endfor and never cleared; gates the builders that continue the chain after the loop.
     */
    private boolean forEnded = false;

    /**
     * Constructor
     *
     * @param previous a {@link AbstractStep} representing the previous step
     */
    ForeachStep(@NonNull final AbstractStep previous) {
        super(previous);
    }

    @Override
    public ForeachStep mark(@NonNull final StepMark mark) {
        return (ForeachStep) super.mark(mark);
    }

    /**
     * Defines the step to send a command
     *
     * @param commandFunction a {@link Function} to map a {@link MatchResult} to a command string
     * @return this {@link ForeachStep}
     */
    @SafeVarargs
    public final ForeachStep sendCommand(@NonNull final Function<MatchResult, String> commandFunction, @Nullable final Function<MatchResult, String>... failoverFunctions) {
        // Linking to the last body step keeps the previous chain walkable: two calls give command2
        // -> command1 -> this foreach, which ConditionalStep follows through getPrevious when it
        // looks for a marked step.
        final AbstractStep previousStep = commandSteps.isEmpty() ? this : commandSteps.get(commandSteps.size() - 1);

        // Not optional: if neither the command nor any failover yields output, running the loop
        // throws.
        final ForeachCommandStep commandForeachStep = new ForeachCommandStep(previousStep, commandFunction, false, failoverFunctions);
        commandSteps.add(commandForeachStep);
        return this;
    }

    /**
     * Defines the step to send a command
     *
     * @param commandFunction a {@link Function} to map a {@link MatchResult} to a command string
     * @return this {@link ForeachStep}
     */
    public ForeachStep sendCommandIgnoreFailure(@NonNull final Function<MatchResult, String> commandFunction) {
        final AbstractStep previousStep = commandSteps.isEmpty() ? this : commandSteps.get(commandSteps.size() - 1);

        // Optional and without failovers, so a missing output only marks that command step
        // skipped.
        final ForeachCommandStep commandForeachContext = new ForeachCommandStep(previousStep, commandFunction, true);
        commandSteps.add(commandForeachContext);
        return this;
    }

    @Override
    public CommandStep sendCommand(@NonNull final String command, @Nullable final String... failoverCommands) {
        // Refused until endfor, so that steps after the loop cannot be chained while the body is
        // still open; the same guard repeats in each override below.
        if (!forEnded) {
            throw new IllegalStateException("endfor() must be called before");
        }
        return super.sendCommand(command, failoverCommands);
    }

    @Override
    public CommandStep sendCommandIgnoreFailure(@NonNull final String command) {
        if (!forEnded) {
            throw new IllegalStateException("endfor() must be called before");
        }
        return super.sendCommandIgnoreFailure(command);
    }

    @Override
    public MatchStep matchPattern(@NonNull final Pattern pattern) {
        if (!forEnded) {
            throw new IllegalStateException("endfor() must be called before");
        }
        return super.matchPattern(pattern);
    }

    @Override
    public MatchStep matchPatternIgnoreFailure(@NonNull final Pattern pattern) {
        if (!forEnded) {
            throw new IllegalStateException("endfor() must be called before");
        }
        return super.matchPatternIgnoreFailure(pattern);
    }

    @Override
    public MatchStep matchPatternIgnoreFailure(@NonNull final String pattern) {
        if (!forEnded) {
            throw new IllegalStateException("endfor() must be called before");
        }
        return super.matchPatternIgnoreFailure(pattern);
    }

    @Override
    public ModeChangeStep switchToEnable() {
        if (!forEnded) {
            throw new IllegalStateException("endfor() must be called before");
        }
        return super.switchToEnable();
    }

    @Override
    public ModeChangeStep switchToConfigure() {
        if (!forEnded) {
            throw new IllegalStateException("endfor() must be called before");
        }
        return super.switchToConfigure();
    }

    /**
     * Closes the for loop
     *
     * @return a {@link ForeachStep}
     */
    public ForeachStep endfor() {
        forEnded = true;
        return this;
    }

    @Override
    protected void execute(@NonNull final InteractionContext context) throws CliInteractionException {
        if (this.getPrevious() != null && this.getPrevious().isSkip()) {
            // Only a skipped match or foreach step passes its skip on; in that case this loop runs
            // no body and hands control straight to the next step.
            if (this.getPrevious() instanceof ForeachStep || this.getPrevious() instanceof MatchStep) {
                this.setSkip(true);
                if (this.getNext() != null) {
                    this.getNext().execute(context);
                }
                return;
            }
        }
        final Matcher matcher = context.getLastMatcher();
        if (matcher == null) {
            throw new CliInteractionException(this);
        }
        // MatchStep resets the matcher before pushing it, so find starts at the beginning of the
        // output; with three matches every body step runs three times, each reading the current
        // match through this same matcher from the context.
        while (matcher.find()) {
            for (ForeachCommandStep commandStep : commandSteps) {
                commandStep.execute(context);
            }
        }
    }

    @Override
    public String toString() {
        if (this.isSkip()) {
            return "foreach(skip=true)";
        }
        return "foreach()";
    }
}
