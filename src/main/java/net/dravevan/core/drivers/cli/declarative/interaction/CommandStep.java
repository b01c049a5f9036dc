/*
 * Sends one command through the context's output collector. When the collector reports the command
 * unavailable or returns null, each failover command is tried in turn. The first non-null result
 * is pushed into the context under the command that produced it, and then the next step in the
 * chain runs. If nothing yields output, an optional step marks itself skipped and continues;
 * otherwise it throws. I/O and interrupt failures abort at once.
 */
package net.dravevan.core.drivers.cli.declarative.interaction;

import java.io.IOException;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CollectionResult;

public final class CommandStep extends AbstractMatchingStep {
    private final boolean optional;
    @NonNull
    private final String command;
    @Nullable
    private final String[] failoverCommands;

    CommandStep(@NonNull AbstractStep parent, @NonNull String command, boolean optional, @Nullable String... failoverCommands) {
        super(parent);
        this.command = command;
        this.optional = optional;
        this.failoverCommands = failoverCommands;
    }

    @Override
    public CommandStep mark(@NonNull StepMark mark) {
        // Narrows the return type so builder chains keep CommandStep methods after mark.
        return (CommandStep) super.mark(mark);
    }

    @Override
    protected void execute(@NonNull final InteractionContext context) throws CliInteractionException {
        CollectionResult result = null;
        // Tracks which command produced the result, so pushed output carries the failover actually
        // used, e.g. 'b' when 'a' is unavailable and 'b' answers.
        String lastCommand = this.command;

        try {
            result = context.getOutputCollector().getOutputOf(lastCommand);
        } catch (PermissionDeniedException | UnsupportedCommandException ignored) {
            // command unavailable, failover commands are tried below
        } catch (IOException e) {
            throw new CliInteractionException(e, this);
        } catch (InterruptedException e) {
            throw new CliInteractionException(e, this);
        }

        // Failovers are tried only when the primary gave nothing; a null varargs array means there
        // are none.
        if (result == null && this.failoverCommands != null) {
            for (String failoverCommand : this.failoverCommands) {
                try {
                    // Assigned before the call, so after an unsuccessful loop it names the last
                    // failover tried, but it is read only when a result exists.
                    lastCommand = failoverCommand;
                    result = context.getOutputCollector().getOutputOf(failoverCommand);
                    if (result != null) {
                        break;
                    }
                } catch (PermissionDeniedException | UnsupportedCommandException ignored) {
                    // command unavailable, try the next one
                } catch (IOException e) {
                    throw new CliInteractionException(e, this);
                } catch (InterruptedException e) {
                    throw new CliInteractionException(e, this);
                }
            }
        }

        if (result == null) {
            if (this.optional) {
                // The skip flag makes toString show skip=true in the runner's failure backtrack
                // log.
                this.setSkip(true);
                if (getNext() != null) {
                    getNext().execute(context);
                }
                return;
            } else {
                // No cause is set, so the runner records this failure and moves on to the next
                // interaction instead of stopping.
                throw new CliInteractionException("Command[s] unavailable.", this);
            }
        }

        context.pushCommandResult(lastCommand, result);
        if (getNext() != null) {
            getNext().execute(context);
        }
    }

    @Override
    public String toString() {
        // An empty failover array renders like no failovers, e.g. sendCommand('a') without a
        // dangling OR.
        if (this.failoverCommands != null && this.failoverCommands.length > 0) {
            return "sendCommand(" + (isSkip() ? "skip=true, " : "") + "'" + command + "' OR '" + String.join("' OR '", this.failoverCommands) + "')";
        } else {
            return "sendCommand(" + (isSkip() ? "skip=true, " : "") + "'" + command + "')";
        }
    }
}
