package net.dravevan.core.drivers.cli.declarative.interaction;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.NonNull;

import net.dravevan.core.cli.interaction.CollectionResult;

/**
 * Default implementation of an {@link AbstractMatchingStep} representing a pattern match step
 *
 * @see AbstractMatchingStep
 *
 */
public final class MatchStep extends AbstractMatchingStep {

    private final boolean optional;
    @NonNull
    private final Pattern pattern;
    /**
     * When true, the pattern is applied to the prompt matched after the command instead of to the
     * full command output.
     */
    private final boolean seekMatchInPrompt;

    /**
     * Constructor
     *
     * @param previous        {@link AbstractStep} representing the previous step
     * @param pattern         a {@link Pattern} to be used to verify a CLI output
     * @param optional        true if the implementation is optional, false if not
     * @param seekMatchInPrompt boolean whether the pattern should be matched only on the Prompt received from the device or the entire response.
     */
    MatchStep(@NonNull final AbstractStep previous, @NonNull final Pattern pattern, final boolean optional, final boolean seekMatchInPrompt) {
        super(previous);
        this.pattern = pattern;
        this.optional = optional;
        this.seekMatchInPrompt = seekMatchInPrompt;
    }

    @Override
    public MatchStep mark(@NonNull final StepMark mark) {
        return (MatchStep) super.mark(mark);
    }

    /**
     * ForEach step
     *
     * @return a {@link ForeachStep}
     */
    public ForeachStep foreach() {
        // The foreach becomes this step's next, so it runs right after a successful match with the
        // matcher pushed here.
        final ForeachStep foreachContext = new ForeachStep(this);
        this.setNext(foreachContext);
        return foreachContext;
    }

    @Override
    protected void execute(@NonNull final InteractionContext context) throws CliInteractionException {
        // A skipped MatchStep or CommandStep before this one leaves no fresh output to match, so
        // this step is skipped and the chain continues.
        if (this.getPrevious() != null && this.getPrevious().isSkip()) {
            if (this.getPrevious() instanceof MatchStep || this.getPrevious() instanceof CommandStep) {
                this.setSkip(true);
                if (this.getNext() != null) {
                    this.getNext().execute(context);
                }
                return;
            }
        }
        final CollectionResult collectionResult = context.getLastCollectionResult();
        if (collectionResult == null) {
            throw new CliInteractionException(this);
        }

        final String output;
        if (!seekMatchInPrompt) {
            output = collectionResult.getOutput();
            if (output == null) {
                throw new CliInteractionException("collection result output is empty", this);
            }
        } else {
            output = collectionResult.getMatchedPrompt();
            if (output == null) {
                throw new CliInteractionException("matched prompt is empty", this);
            }
        }

        final Matcher matcher = pattern.matcher(output);
        // find() succeeds if the pattern occurs anywhere in the output; it does not need to match
        // the whole text.
        final boolean found = matcher.find();
        // On an optional miss the step is marked skipped before the next step runs, so a following
        // MatchStep or ForeachStep skips as well.
        if (!found && optional) {
            this.setSkip(true);
            if (this.getNext() != null) {
                this.getNext().execute(context);
            }
            return;
        }
        if (!found) {
            throw new CliInteractionException("Did not found expected pattern.", this);
        }
        // reset the matcher state before pushing it to the context
        matcher.reset();
        // Without the reset, ForeachStep's first find() would resume after this match and miss it.
        context.pushMatcher(matcher);
        if (this.getNext() != null) {
            this.getNext().execute(context);
        }
    }

    @Override
    public String toString() {
        if (this.isSkip()) {
            return "matchPattern(skip=true)";
        }
        return "matchPattern()";
    }
}
