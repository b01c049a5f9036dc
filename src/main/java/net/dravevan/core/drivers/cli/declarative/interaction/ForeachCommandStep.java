/*
 * Runs one command inside a foreach loop, for the regex match that the loop's matcher currently
 * sits on. It builds the command text from that match and asks the context's output collector for
 * the output. If no result comes back, or the collector rejects the command for permission or
 * support, it tries each failover function in order until one yields a result. That result is
 * pushed to the context with the command that produced it and the match; if none yields one, an
 * optional step marks itself skipped and any other step throws.
 */
package net.dravevan.core.drivers.cli.declarative.interaction;

import java.io.IOException;
import java.util.Arrays;
import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CollectionResult;

/**
 * Default implementation of an for-each command step representing command execution from collection results
 *
 * @see AbstractStep
 *
 */
public final class ForeachCommandStep extends AbstractStep {

    /**
     * When true, a missing result marks this step skipped instead of failing the interaction.
     */
    private final boolean optional;
    @NonNull
    private final Function<MatchResult, String> commandFunction;
    @NonNull
    private final Function<MatchResult, String>[] failoverFunctions;

    /**
     * Constructor
     *
     * @param previous       a {@link AbstractStep} representing the previous step
     * @param commandFunction a {@link Function} to map a {@link MatchResult} to a command string
     * @param optional        true if this is an optional step
     */
    @SafeVarargs
    ForeachCommandStep(@NonNull final AbstractStep previous, @NonNull final Function<MatchResult, String> commandFunction, final boolean optional, @Nullable final Function<MatchResult, String>... failoverFunctions) {
        super(previous);
        this.optional = optional;
        this.commandFunction = commandFunction;
        this.failoverFunctions = failoverFunctions;
    }

    @Override
    protected void execute(@NonNull final InteractionContext context) throws CliInteractionException {
        // The matcher is shared with the enclosing loop, so the snapshot taken below relies on the
        // caller having already advanced it with find.
        final Matcher matcher = context.getLastMatcher();
        if (matcher == null) {
            throw new CliInteractionException(this);
        }
        final MatchResult matchResult = matcher.toMatchResult();
        String lastCommand = commandFunction.apply(matchResult);
        CollectionResult result = null;
        // Permission and unsupported-command rejections are swallowed so that result stays null
        // and the failovers still get a chance; I/O and interrupt failures abort the step.
        try {
            result = context.getOutputCollector().getOutputOf(lastCommand);
        } catch (PermissionDeniedException | UnsupportedCommandException ignored) {
        } catch (IOException e) {
            throw new CliInteractionException(e, this);
        } catch (InterruptedException e) {
            throw new CliInteractionException(e, this);
        }
        if (result == null && failoverFunctions != null) {
            for (Function<MatchResult, String> failoverFunction : failoverFunctions) {
                // lastCommand is overwritten on each attempt, so the command pushed below names
                // the one that actually produced the result.
                lastCommand = failoverFunction.apply(matchResult);
                try {
                    result = context.getOutputCollector().getOutputOf(lastCommand);
                    if (result != null) {
                        break;
                    }
                } catch (PermissionDeniedException | UnsupportedCommandException ignored) {
                } catch (IOException e) {
                    throw new CliInteractionException(e, this);
                } catch (InterruptedException e) {
                    throw new CliInteractionException(e, this);
                }
            }
        }

        if (result == null) {
            if (optional) {
                // The skip flag stays set on this instance and shows up as skip=true in toString.
                this.setSkip(true);
                return;
            }
            throw new CliInteractionException("Command[s] unavailable.", this);
        }
        // push the result
        context.pushCommandResult(lastCommand, result, matchResult);
    }

    @Override
    public String toString() {
        // Commands are rendered against a placeholder match, so a function such as m -> "show " +
        // m.group(1) appears as 'show <match>', joined with its failovers by OR.
        if (failoverFunctions != null && failoverFunctions.length > 0) {
            final String failoverFunctionsString = Arrays.stream(failoverFunctions)
                    .map(f -> f.apply(new MockMatchResult()))
                    .collect(Collectors.joining("' OR '"));
            return "sendCommand(" + (isSkip() ? "skip=true, " : "") + "'" + commandFunction.apply(new MockMatchResult()) +
                    "' OR '" + failoverFunctionsString + "')";
        }
        return "sendCommand(" + (isSkip() ? "skip=true, " : "") + "'" + commandFunction.apply(new MockMatchResult()) + "')";
    }
    
    /**
     * Placeholder match used only for rendering: every group reads as <match> and every position
     * as 0, so command functions can be applied without real output.
     */
    private static class MockMatchResult implements MatchResult {

        @Override
        public int start() {
            return 0;
        }

        @Override
        public int start(int group) {
            return 0;
        }

        @Override
        public int end() {
            return 0;
        }

        @Override
        public int end(int group) {
            return 0;
        }

        @Override
        public String group() {
            return "<match>";
        }

        @Override
        public String group(int group) {
            return "<match>";
        }

        @Override
        public int groupCount() {
            return 0;
        }
    }
    
}
