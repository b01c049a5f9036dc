package net.dravevan.core.drivers.cli.declarative.interaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.mode.CliModeAnalyzer;
import net.dravevan.core.service.ModeChangeServiceHelper;

/**
 * Contains parameters and data for subsequent {@link AbstractStep} execution
 *
 */
public final class InteractionContext {

    @NonNull
    private final CliOutputCollector outputCollector;
    @NonNull
    private final CliModeAnalyzer cliModeChangeAnalyzer;
    @Nullable
    private final ModeChangeServiceHelper modeChangeServiceHelper;
    /**
     * Command results in push order; the last one is what getLastCollectionResult returns.
     */
    private final List<CommandInteractionContext> contexts = new ArrayList<>();
    /**
     * Matchers in push order. Only the last is read; earlier ones are kept and never removed.
     */
    private final List<Matcher> matchers = new ArrayList<>();

    /**
     * Stores a command result to the context
     *
     * @param command a sent command
     * @param result a returned {@link CollectionResult}
     */
    void pushCommandResult(@NonNull final String command, @NonNull final CollectionResult result) {
        // For plain commands that were not built from a foreach match.
        pushCommandResult(command, result, null);
    }

    /**
     * Stores a command result to the context
     *
     * @param command a sent command
     * @param result a returned {@link CollectionResult}
     */
    void pushCommandResult(@NonNull final String command, @NonNull final CollectionResult result, @Nullable final MatchResult matchResult) {
        // matchResult is null for plain commands and holds the driving match for commands built in
        // a foreach.
        final CommandInteractionContext commandInteractionContext = new CommandInteractionContext(
                command, result, matchResult
        );
        contexts.add(commandInteractionContext);
    }

    /**
     * Stores a pattern matcher to the context
     *
     * @param matcher a pattern matcher
     */
    void pushMatcher(@NonNull final Matcher matcher) {
        matchers.add(matcher);
    }

    /**
     * Gets the last stored {@link CollectionResult}
     *
     * @return the last stored {@link CollectionResult}
     */
    @Nullable CollectionResult getLastCollectionResult() {
        // Null until a result has been pushed; MatchStep then fails with CliInteractionException.
        if (contexts.isEmpty()) {
            return null;
        }
        return contexts.get(contexts.size() - 1).getCollectionResult();
    }

    /**
     * Gets the last stored {@link Matcher}
     *
     * @return the last stored {@link Matcher}
     */
    @Nullable Matcher getLastMatcher() {
        if (matchers.isEmpty()) {
            return null;
        }
        return matchers.get(matchers.size() - 1);
    }

    /**
     * Finds command results based on a {@link Pattern}
     *
     * @param commandPattern a pattern to match the command by
     * @return a {@link List} containing {@link CommandInteractionContext}s
     */
    @NonNull
    public List<CommandInteractionContext> findCommandResults(@NonNull final Pattern commandPattern, final boolean pop) {
        // Results keep push order, and the list is empty, never null, when nothing matches. With
        // pop set, matched entries are removed so a later search will not return them again.
        final List<CommandInteractionContext> results = new ArrayList<>();
        final Iterator<CommandInteractionContext> it = contexts.iterator();
        while (it.hasNext()) {
            final CommandInteractionContext context = it.next();
            final String command = context.getCommand();
            // matches() requires the whole command to match. For example, the pattern "show run"
            // does not match "show running-config".
            if (commandPattern.matcher(command).matches()) {
                if (pop) {
                    it.remove();
                }
                results.add(context);
            }
        }
        return results;
    }

    /**
     * Constructor
     *
     * @param outputCollector        a {@link CliOutputCollector} to fetch command outputs
     * @param cliModeChangeAnalyzer  a {@link CliModeAnalyzer} to use
     * @param modeChangeServiceHelper a {@link ModeChangeServiceHelper} to use
     */
    public InteractionContext(
            @NonNull final CliOutputCollector outputCollector,
            @NonNull final CliModeAnalyzer cliModeChangeAnalyzer,
            @Nullable final ModeChangeServiceHelper modeChangeServiceHelper
    ) {
        this.outputCollector = outputCollector;
        this.cliModeChangeAnalyzer = cliModeChangeAnalyzer;
        this.modeChangeServiceHelper = modeChangeServiceHelper;
    }

    @NonNull
    CliOutputCollector getOutputCollector() {
        return outputCollector;
    }

    @NonNull
    CliModeAnalyzer getCliModeChangeAnalyzer() {
        return cliModeChangeAnalyzer;
    }

    @Nullable
    ModeChangeServiceHelper getModeChangeServiceHelper() {
        return modeChangeServiceHelper;
    }
}
