/*
 * Collects the text that a device command line returns for a command. It sends each command part,
 * waits for and consumes the command echo, then builds a collection handler for each call that
 * reads the reply until it matches the prompt, a prompt-with-command line, a termination key or a
 * command bell. getFilteredOutputOf wraps the same steps in raw buffering and strips control
 * sequences and the prompt from the buffered stream. When caching is on, results and failures are
 * stored under the command string and served from the connection cache. Stored failures are thrown
 * again on later lookups. Callers here always run send, then echo handling, then collection.
 */
package net.dravevan.core.cli.interaction;

import java.io.IOException;
import java.time.Instant;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.interaction.command.Command;
import net.dravevan.core.cli.interaction.command.CommandPart;
import net.dravevan.core.cli.interaction.interfaces.CliOutputNormalization;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.interaction.util.matchers.echo.BellEndingMatcherFactory;
import net.dravevan.core.cli.interaction.util.matchers.echo.CharAppendingEchoMatcherFactory;
import net.dravevan.core.cli.interaction.util.matchers.echo.ExactCommandMatcherFactory;
import net.dravevan.core.cli.interaction.util.matchers.echo.QuestionMarkCommandMatcherFactory;
import net.dravevan.core.cli.interaction.util.matchers.echo.WordStartMatcherFactory;
import net.dravevan.core.cli.interaction.util.matchers.echo.WsSeparatedStringMatcherFactory;
import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.cli.timers.CliCollectorTimerProvider;
import net.dravevan.core.cli.util.CliDataObserver;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cache.CachedCollectionResult;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All settings arrive through the constructors and are reused for every command. Timers, regexes
 * and the page limit are rebuilt for each command inside getOutput.
 */
public final class CliOutputCollectorImpl implements CliOutputCollector {

    private static final Logger LOG = LoggerFactory.getLogger(CliOutputCollectorImpl.class);

    /**
     * Every send, expect, raw-buffering and cache operation in this class goes through this
     * connection.
     */
    private final DeviceCommandLine deviceCli;
    /**
     * Both timeouts go to the timer provider built in getOutput. A flag saying whether pagination
     * is in use goes with them.
     */
    private final int perPageTimeoutMs;
    private final int nonPagedTimeoutMs;
    /**
     * Stands in for a command page limit of -1. It is also handed to the collection handler as a
     * separate limit.
     */
    private final int paginationSecurityLimit;
    /**
     * This and promptValidationTime are passed to the CliCollectionUtils built in getOutput.
     */
    private final boolean requiredPromptValidation;
    private final int promptValidationTime;

    /**
     * Supplies the prompt regex used by every echo matcher and by the prompt, prompt-with-command
     * and prompt-with-termination patterns.
     */
    private final AbstractPromptRegexBuilder prb;
    /**
     * Decides the pagination flag given to the timer provider, and is also passed to each
     * collection handler.
     */
    private final Set<CliPagination> allPagination;
    /**
     * Each entry's continue key, for the connection's submission sequence, becomes one alternative
     * in the prompt-with-termination pattern.
     */
    private final Set<CliOutputTermination> outputTermination;
    private final List<CliOutputNormalization> outputNormalization;
    /**
     * Driver-wide echo matcher factories, which may be null or empty. Their matchers go after the
     * standard ones and before any command-specific ones.
     */
    private final Set<AbstractCommandEchoMatcherFactory> driverCommandEchoMatcherFactories;

    /**
     * Passed unchanged into every CollectionResult built here and into each collection handler.
     */
    private final DeviceFamilySpecification.DriverSpecCommandEchoFormattingHook driverSpecCommandEchoFormattingHook;
    //override this to force no line ending normalization happening on the text output
    private boolean normalizeLineEndings = true;

    /**
     * The returned output is the raw stream of the whole exchange, not the handler's assembled
     * output. Non-printable and VT100 sequences are removed unless they contain a retained
     * sequence, and the prompt is then handled by the given strategy. A cache hit is reused only
     * if it holds raw output; otherwise the command is sent again. Returns null when the command
     * does not wait for a reply.
     */
    @Override
    public CollectionResult getFilteredOutputOf(String command, PromptFilteringStrategy promptFilteringStrategy, ControlSequence... doNotFilterSequencesContaining) throws IOException, InterruptedException {

        final Command cmd = Command.of(command);

        // Cached raw output is filtered again with this call's retain list and prompt strategy.
        // Different callers can therefore get different views of one cached entry.
        if (this.deviceCli.isCachingEnabled()) {
            final CollectionResult ccr = this.checkCommandCacheForCommand(cmd);
            if (ccr != null && ccr.hasRawOutput()) {
                String filteredOutput = filterNonPrintableCharacters(doNotFilterSequencesContaining, ccr.getRawOutput());
                filteredOutput = promptFilteringStrategy.filterPrompt(ccr.getMatchedPrompt(), filteredOutput);

                return new CollectionResult(filteredOutput, ccr.getRawOutput(), ccr.getPagesRetrieved(), ccr.getMatchedPrompt(), ccr.getMatchedExtraTermination(), command, this.driverSpecCommandEchoFormattingHook);
            }
        }

        //output for command
        this.deviceCli.startRawBuffering();
        // Buffering was started above, so a failure while sending or detecting the echo stops it
        // before the exception propagates. Otherwise the buffer would keep collecting after the
        // call has ended.
        try {
            this.sendCommand(cmd);
            this.commandEchoHandling(cmd);
        } catch (IOException | RuntimeException e) {
            this.deviceCli.stopBufferingAndRetrieve();
            throw e;
        }

        // The echo has already been consumed even for a command with no reply. The buffer is
        // stopped before null is returned.
        if (!cmd.isWaitReply()) {
            LOG.debug("Raw output collection for command: '{}' is skipped", cmd.getCommand());
            this.deviceCli.stopBufferingAndRetrieve();
            return null;
        } else {
            LOG.debug("Raw output collection for command: '{}' is required", cmd.getCommand());
        }

        CollectionResult collectionResult;
        // An IOException is stored under the command string, so later cache lookups for the same
        // command throw it without contacting the device.
        try {
            collectionResult = this.getOutput(cmd);
        } catch (IOException ioe) {
            this.deviceCli.stopBufferingAndRetrieve();

            if (this.deviceCli.isCachingEnabled()) {
                this.deviceCli.getCache().put(cmd.getCommand(), CachedCollectionResult.from(ioe));
            }

            throw ioe;
        }
        //raw output means no filtering
        String rawOutput = this.deviceCli.stopBufferingAndRetrieve();
        //filtering of non-printable characters apart from the ones user wishes to keep
        String filteredOutput = filterNonPrintableCharacters(doNotFilterSequencesContaining, rawOutput);
        //use prompt filter strategy for applying this custom logic
        filteredOutput = promptFilteringStrategy.filterPrompt(collectionResult.getMatchedPrompt(), filteredOutput);

        // Only collections without an explicit page limit (-1) are cached, so output cut short by
        // a caller's page limit is never served to a later caller. The cached text is filtered
        // again with an empty retain list, so it holds no control sequences even if this caller
        // kept some.
        if (this.deviceCli.isCachingEnabled() && cmd.getPageLimit() == -1) {
            //cache the output, not the raw stream
            String cleanOutput = filterNonPrintableCharacters(ControlSequence.EMPTY_ARRAY(), filteredOutput);
            final CollectionResult rawCollectionResult = new CollectionResult(cleanOutput, rawOutput, collectionResult.getPagesRetrieved(),
                    collectionResult.getMatchedPrompt(), collectionResult.getMatchedExtraTermination(), command, this.driverSpecCommandEchoFormattingHook);

            this.deviceCli.getCache().put(cmd.getCommand(), CachedCollectionResult.from(rawCollectionResult));
        }

        // Unlike the cached copy, this output still contains any sequences the caller asked to
        // retain.
        return new CollectionResult(filteredOutput, rawOutput, collectionResult.getPagesRetrieved(), collectionResult.getMatchedPrompt(),
                collectionResult.getMatchedExtraTermination(), command, this.driverSpecCommandEchoFormattingHook);
    }

    @Override
    public CollectionResult getOutputOf(String command) throws IOException, InterruptedException {
        return this.getOutputOf(Command.of(command));
    }

    /**
     * Any page limit other than -1 also keeps the result out of the cache.
     */
    @Override
    public CollectionResult getOutputOf(String command, int pageLimit) throws IOException, InterruptedException {
        return this.getOutputOf(Command.of(command, pageLimit));
    }

    /**
     * Collects without raw buffering, so the output is whatever the collection handler assembles.
     * A cache hit, whether a result or a stored failure, is returned or thrown without sending
     * anything. A command that does not wait for a reply returns null after its echo is handled.
     */
    @Override
    public CollectionResult getOutputOf(final Command command) throws IOException, InterruptedException {

        if (this.deviceCli.isCachingEnabled()) {
            CollectionResult ccr = this.checkCommandCacheForCommand(command);
            if (ccr != null) {
                return ccr;
            }
        }

        this.sendCommand(command);
        this.commandEchoHandling(command);

        CollectionResult result = null;
        if (command.isWaitReply()) {
            LOG.debug("Output collection for command: '{}' is required", command.getCommand());
            try {
                result = this.getOutput(command);
            } catch (IOException e) {
                // Storing the failure makes repeated requests for this command fail at once.
                if (this.deviceCli.isCachingEnabled()) {
                    this.deviceCli.getCache().put(command.getCommand(), CachedCollectionResult.from(e));
                }
                throw e;
            }

            // As in getFilteredOutputOf, only results collected without an explicit page limit are
            // cached.
            if (this.deviceCli.isCachingEnabled() && command.getPageLimit() == -1) {
                this.deviceCli.getCache().put(command.getCommand(), CachedCollectionResult.from(result));
            }

        } else {
            LOG.debug("Output collection for command: '{}' is skipped", command.getCommand());
        }

        return result;
    }

    /**
     * Looks the command string up in the connection cache and throws a stored failure again.
     * Returns null on a miss, and also for a command that does not wait for a reply, so callers
     * send such commands again.
     */
    private CollectionResult checkCommandCacheForCommand(final Command command) throws IOException {
        //fast-return if command output has already been cached
        final CachedCollectionResult ccr = this.deviceCli.getCache().get(command.getCommand());

        if (ccr != null) {
            LOG.debug("Command '{}' output already cached, not sending", command.getCommand());
            if (!command.isWaitReply()) {
                return null;
            }

            if (ccr.hasError()) {
                throw ccr.getCollectionException();
            } else {
                return ccr.getCollectionResult();
            }
        }

        return null;
    }

    /**
     * Sends the command parts in order. The line flag from shouldCommandPartBeSentAsLine can be
     * true only for the last part. For three parts with sendAsLine set, parts 0 and 1 get false
     * and part 2 gets true.
     */
    void sendCommand(final Command command) throws IOException {
        LOG.debug("Sending command: '{}' to device, with applied modifiers", command.getCommand());

        final int commandPartCount = command.getCommandParts().size();

        for (int i = 0; i < commandPartCount; i++) {
            boolean shouldBeSentAsLine = shouldCommandPartBeSentAsLine(command, i);
            CommandPart commandPart = command.getCommandParts().get(i);

            commandPart.handleCommandPart(this.deviceCli, shouldBeSentAsLine);
        }
    }

    /**
     * Deal with detecting the command echo output and handling a bell character following the echo.
     */
    void commandEchoHandling(final Command command) throws IOException {
        //If command is empty/null, skip checking for an echo
        boolean isCommandEchoRequired = (command.isWaitEcho() && StringUtils.isNotBlank(command.getCommand()));

        LOG.debug("Command echo for command: '{}' is required: '{}'", command.getCommand(), isCommandEchoRequired);

        // The matchers sit in a LinkedHashSet, so insertion order (standard, then driver, then
        // command-specific) is the order of results in the MultiResult read below. The expect call
        // returns once any one matcher succeeds on the stream.
        if (isCommandEchoRequired) {
            //base command echo matchers
            Set<Matcher<Result>> allMatchers = addStandardMatchers(command.getCommand());

            /**
             * Now match the command against the driver-provided matcher factories
             */
            if (this.driverCommandEchoMatcherFactories != null && !this.driverCommandEchoMatcherFactories.isEmpty()) {
                addExtraMatchers(allMatchers, this.driverCommandEchoMatcherFactories, command.getCommand());
            }

            /**
             * Add in the command-specific matchers after that
             */
            if (command.getCommandEchoMatcherFactories() != null && !command.getCommandEchoMatcherFactories().isEmpty()) {
                addExtraMatchers(allMatchers, command.getCommandEchoMatcherFactories(), command.getCommand());
            }


            MultiResult mr = this.deviceCli.expect(Matchers.anyOf(allMatchers.toArray(new Matcher[0])));

            if (mr.getResults().get(3).isSuccessful()) {
                /**
                 * Index 3 is the bell-ending matcher, so the command echo ended with a bell character.
                 * We observe the output after the bell for a while; if the device sends no more data,
                 * CTRL+C is sent.
                 */
                final Result r = mr.getResults().get(3);

                long timeoutAt = Instant.now().toEpochMilli() + CliCollectorTimerProvider.BELL_VALIDATION_TIME_MS;

                // The text already read, everything before the echo plus the echo itself, is
                // passed in. Only output arriving after it counts as new data before the deadline.
                boolean newDataReceived = CliDataObserver.anyNewDataReceived(timeoutAt, this.deviceCli, r.getBefore() + r.group());

                if (!newDataReceived) {
                    LOG.debug("Bell character found after commandEcho '{}', no more data retrieved, sending CTRL+C", command.getCommand());
                    // Sent only when nothing followed the bell. If more data arrives, the exchange
                    // is left to output collection.
                    this.deviceCli.send(CliConstants.DEFAULT_CANCEL_SEQUENCE);
                }
            }
        }
    }

    /**
     * Adds one matcher per non-null factory, each built from the command and the prompt regex. A
     * null set or null entries are skipped, and since the target is a set, a matcher equal to one
     * already present is not added again.
     */
    private void addExtraMatchers(Set<Matcher<Result>> allMatchers, Set<AbstractCommandEchoMatcherFactory> cemfs, String command) {
        if (cemfs != null) {
            for (AbstractCommandEchoMatcherFactory cemf : cemfs) {
                if (cemf == null) {
                    continue;
                }
                allMatchers.add(cemf.from(command, this.prb.getFullPromptRegex(true, false)));
            }
        }
    }

    /**
     * Builds the six standard echo matchers in a fixed order. The bell-ending matcher is fourth,
     * which is why commandEchoHandling reads result index 3.
     */
    private Set<Matcher<Result>> addStandardMatchers(String command) {
        Set<Matcher<Result>> allMatchers = new LinkedHashSet<>();
        allMatchers.add(ExactCommandMatcherFactory.getInstance().from(command, this.prb.getFullPromptRegex(true, false)));
        allMatchers.add(WsSeparatedStringMatcherFactory.getInstance().from(command, this.prb.getFullPromptRegex(true, false)));
        allMatchers.add(WordStartMatcherFactory.getInstance().from(command, this.prb.getFullPromptRegex(true, false)));
        allMatchers.add(BellEndingMatcherFactory.getInstance().from(command, this.prb.getFullPromptRegex(true, false)));
        allMatchers.add(CharAppendingEchoMatcherFactory.getInstance().from(command, this.prb.getFullPromptRegex(true, false)));
        allMatchers.add(QuestionMarkCommandMatcherFactory.getInstance().from(command, this.prb.getFullPromptRegex(true, false)));
        return allMatchers;
    }

    /**
     * Builds a new collection handler for each call and runs collect, which reads the reply from
     * the stream. Its end-of-output patterns are the prompt alone, the prompt followed by the
     * command, the prompt followed by termination keys, and the command followed by a bell.
     * Callers here run it only after sending the command and handling its echo.
     */
    @Override
    public CollectionResult getOutput(final Command command) throws IOException, InterruptedException {
        LOG.trace("Preparing CLI output collector for command: '{}'", command);

        final CliCollectorTimerProvider timeoutProvider = new CliCollectorTimerProvider(
                this.perPageTimeoutMs,
                this.nonPagedTimeoutMs,
                CliCollectionUtils.usesPagination(this.allPagination)
        );

        final CliCollectionUtils cliCollectionUtils = new CliCollectionUtils(this.promptValidationTime, this.requiredPromptValidation);

        //build the collection handler
        return CliOutputCollectionHandler.builder()
                .deviceCli(this.deviceCli)
                .timeoutProvider(timeoutProvider)
                .cliCollectionUtils(cliCollectionUtils)
                .prompt(Pattern.compile(this.prb.getFullPromptRegex(true)))
                .promptWithCommand(this.buildPromptWithCommandRegex(command.getCommand()))
                .promptWithResolutionKey(this.buildPromptWithTerminationRegex(this.outputTermination))
                .commandBell(this.buildCommandBellRegex(command.getCommand()))
                .pageRetrievalLimit(this.determinePageRetrievalLimit(command))
                .paginationSecurityLimit(this.paginationSecurityLimit)
                .outputTerminations(this.outputTermination)
                .outputNormalizations(this.outputNormalization)
                .allPagination(this.allPagination)
                .normalizeLineEndings(this.normalizeLineEndings)
                .sentCommand(command.getCommand())
                .driverSpecCommandEchoFormattingHook(this.driverSpecCommandEchoFormattingHook)
                .build().collect();
    }

    /**
     * A page limit of -1 means no explicit limit and falls back to paginationSecurityLimit. With a
     * security limit of 50, -1 gives 50 and a limit of 3 gives 3; any other value is passed
     * through unchanged.
     */
    private int determinePageRetrievalLimit(final Command command) {
        int pageRetrievalLimit = command.getPageLimit() == -1 ? this.paginationSecurityLimit : command.getPageLimit();
        LOG.debug("Configuring collector with pagination limit: '{}'", pageRetrievalLimit);

        return pageRetrievalLimit;
    }

    /**
     * Matches the prompt, then the command words, then an optional post-command suffix at the end
     * of the text. Returns null for a blank command. For example, 'show ver' becomes the prompt,
     * then \Qshow\E\h?\Qver\E, then (?:suffix)?$.
     */
    private Pattern buildPromptWithCommandRegex(String command) {
        //no prompt-with-command regex for an empty command
        if (command.trim().isEmpty()) {
            return null;
        }

        String prompt = this.prb.getFullPromptRegex(false);
        String quotedCommandParts = quoteCommandParts(command);
        Pattern promptCommandRegex = Pattern.compile(
                prompt
                        + quotedCommandParts

                        //optional trailing bell character
                        + "(?:"
                        + CliCollectionConstants.POST_COMMAND_REGEX
                        + ")?$");
        LOG.debug("Configuring collector with promptCommand regex: '{}'", promptCommandRegex);
        return promptCommandRegex;
    }

    /**
     * Builds the prompt, an optional space, then one to three repetitions of any non-empty
     * continue key, anchored at the end. Keys are quoted so they match literally. With keys 'y'
     * and 'q' the tail is (?:\Qy\E|\Qq\E){1,3}$. Returns null when the set is null or every key is
     * null or empty, so an empty group is never compiled.
     */
    private Pattern buildPromptWithTerminationRegex(final Set<CliOutputTermination> terminations) {
        if (terminations != null) {
            String prompt = this.prb.getFullPromptRegex(false);
            StringBuilder terminationRegexBuilder = new StringBuilder();
            terminationRegexBuilder.append(prompt);
            terminationRegexBuilder.append(" ?");
            terminationRegexBuilder.append("(?:");
            // The length just after '(?:' tells whether any alternative has been written yet. It
            // decides when to add '|' and whether the result is null.
            final int alternationStart = terminationRegexBuilder.length();
            for (Iterator<CliOutputTermination> it = terminations.iterator(); it.hasNext(); ) {
                CliOutputTermination termination = it.next();
                String resolutionKey = termination.sendToContinue(deviceCli.getSubmissionSequence());
                if (resolutionKey == null || resolutionKey.isEmpty()) {
                    continue;
                }
                if (terminationRegexBuilder.length() > alternationStart) {
                    terminationRegexBuilder.append("|");
                }
                terminationRegexBuilder.append(Pattern.quote(resolutionKey));
            }
            if (terminationRegexBuilder.length() == alternationStart) {
                return null;
            }
            terminationRegexBuilder.append("){1,3}");
            terminationRegexBuilder.append("$");
            return Pattern.compile(terminationRegexBuilder.toString());
        }
        return null;
    }

    /**
     * Matches the literal command followed by the post-command suffix at the end of the text.
     * Unlike the prompt-with-command pattern, the suffix is required here and the spacing must
     * match exactly.
     */
    private Pattern buildCommandBellRegex(String command) {
        Pattern commandBellRegex = Pattern.compile(
                Pattern.quote(command)
                        + CliCollectionConstants.POST_COMMAND_REGEX
                        + "$"
        );
        LOG.debug("Configuring collector with commandBell regex: '{}'", commandBellRegex);
        return commandBellRegex;
    }

    /**
     * Quotes each space-separated word and joins the words with \h?, so zero or one horizontal
     * whitespace may separate them in the echo. A trailing '?' word becomes optional. For example,
     * 'show ?' gives \Qshow\E\h?(?:\Q?\E)?, which also matches 'show' alone.
     */
    private static String quoteCommandParts(String command) {
        String[] commandSplit = command.split(" ");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < commandSplit.length; i++) {
            String commandPart = commandSplit[i];
            if (i == commandSplit.length - 1 && commandPart.equals("?")) {
                sb.append("(?:")
                        .append(Pattern.quote(commandPart))
                        .append(")?");
            } else {
                sb.append(Pattern.quote(commandPart));
            }
            if (i < commandSplit.length - 1) {
                sb.append("\\h?");
            }
        }
        return sb.toString();
    }

    /**
     * Returns whether the regex occurs anywhere in the collected output, which may come from the
     * cache. If the command yields null because no reply is expected, this throws
     * IllegalStateException instead of returning false.
     */
    @Override
    public boolean findInOutputOf(String command, Pattern checkRegex) throws IOException, InterruptedException {
        CollectionResult collectionResult = this.getOutputOf(Command.of(command));

        if (collectionResult != null) {
            String output = collectionResult.getOutput();
            java.util.regex.Matcher matcher = checkRegex.matcher(output);
            return matcher.find();
        }

        throw new IllegalStateException("Collection result cannot be 'null' during discovery");
    }

    @Override
    @SafeVarargs
    public final Result findInOutputOf(final String command, final Matcher<Result>... matchers) throws IOException, InterruptedException {
        return this.findInOutputOf(command, null, matchers);
    }

    /**
     * If checkRegex is given and not found in the output, returns null without trying the
     * matchers. Otherwise returns the first matcher result that succeeds. A null checkRegex skips
     * that pre-check, which is how the two-argument overload calls it.
     */
    @Override
    @SafeVarargs
    public final Result findInOutputOf(final String command, final Pattern checkRegex, final Matcher<Result>... matchers) throws IOException, InterruptedException {
        final CollectionResult collectionResult = this.getOutputOf(Command.of(command));

        if (collectionResult == null) {
            throw new IllegalStateException("Collection result cannot be 'null' during discovery");
        }

        String output = collectionResult.getOutput();

        if (checkRegex != null) {
            java.util.regex.Matcher matcher = checkRegex.matcher(output);
            if (!matcher.find()) {
                return null;
            }
        }

        return this.matchOutputTo(output, matchers);
    }

    /**
     * Tries the matchers in argument order, each with the end-of-input flag set to true. Returns
     * the first successful result, or null when none match or no matchers are given.
     */
    @SafeVarargs
    private final Result matchOutputTo(final String output, final Matcher<Result>... matchers) {
        for (Matcher<Result> matcher : matchers) {
            Result result = matcher.matches(output, true);
            if (result.isSuccessful()) {
                return result;
            }
        }

        return null;
    }

    /**
     * Is the command in the sent command string being sent as one line? Or are multiple commands joined by
     * a newline?
     * We check if the command's sendAsLine option is set and if so, we only return true if the index of the
     * command we're sending out is the latest index, so as not to break multi-command sequences
     *
     * @return whether the commands in the command-string should be sent as one line
     */
    private boolean shouldCommandPartBeSentAsLine(final Command command, final int commandBeingSentIndex) {
        if (!command.isSendAsLine()) {
            return false;
        }

        // With two parts, index 0 gives false and index 1 gives true. With one part, index 0 gives
        // true.
        return commandBeingSentIndex == command.getCommandParts().size() - 1;
    }

    /**
     * Removes non-printable characters and VT100 sequences from the output, except matches containing
     * any of the given control sequences to retain.
     */
    private static String filterNonPrintableCharacters(ControlSequence[] controlSequencesToRetainWhenContains, String rawOutput) {
        // The retain list is reduced to its string values. A match is kept whole if it contains
        // any of them, even when only part of it equals a retained value.
        Set<String> controlSequencesToRetainSet = Arrays.stream(controlSequencesToRetainWhenContains)
                .map(ControlSequence::getValue)
                .collect(Collectors.toSet());

        StringBuilder filteredOutput = new StringBuilder();
        java.util.regex.Matcher matcher = CliConstants.NON_PRINTABLE_WITH_VT100_CHARACTER.matcher(rawOutput);
        int lastMatchEnd = 0;

        // Each removed match is dropped by copying only the text between the last removal point
        // and the match. Retained matches stay inside the span copied at the next removal or at
        // the end. For example, 'ab', ESC '[0m', 'cd' with nothing retained copies 'ab', skips the
        // sequence and later appends 'cd'.
        while (matcher.find()) {
            String controlCharacter = matcher.group();

            boolean shouldRetain = false;
            for (String retainSequence : controlSequencesToRetainSet) {
                if (controlCharacter.contains(retainSequence)) {
                    shouldRetain = true;
                    break;
                }
            }

            if (!shouldRetain) {
                filteredOutput.append(rawOutput, lastMatchEnd, matcher.start());
                lastMatchEnd = matcher.end();
            }
        }

        // No match was removed, so the input is returned without copying.
        if (lastMatchEnd == 0) {
            return rawOutput;
        }

        filteredOutput.append(rawOutput.substring(lastMatchEnd));

        return filteredOutput.toString();
    }


    /**
     * Sets every setting except normalizeLineEndings, which keeps its default of true.
     */
    public CliOutputCollectorImpl(final DeviceCommandLine deviceCli,
                                  final int perPageTimeoutMs,
                                  final int nonPagedTimeoutMs,
                                  final int paginationSecurityLimit,
                                  final boolean requiredPromptValidation,
                                  final int promptValidationTime,
                                  final AbstractPromptRegexBuilder prb,
                                  final Set<CliPagination> allPagination,
                                  final Set<CliOutputTermination> outputTermination,
                                  final List<CliOutputNormalization> outputNormalization,
                                  final Set<AbstractCommandEchoMatcherFactory> driverCommandEchoMatcherFactories,
                                  final DeviceFamilySpecification.DriverSpecCommandEchoFormattingHook driverSpecCommandEchoFormattingHook) {
        this.deviceCli = deviceCli;
        this.perPageTimeoutMs = perPageTimeoutMs;
        this.nonPagedTimeoutMs = nonPagedTimeoutMs;
        this.paginationSecurityLimit = paginationSecurityLimit;
        this.requiredPromptValidation = requiredPromptValidation;
        this.promptValidationTime = promptValidationTime;
        this.prb = prb;
        this.allPagination = allPagination;
        this.outputTermination = outputTermination;
        this.outputNormalization = outputNormalization;
        this.driverCommandEchoMatcherFactories = driverCommandEchoMatcherFactories;
        this.driverSpecCommandEchoFormattingHook = driverSpecCommandEchoFormattingHook;
    }

    /**
     * Same as the other constructor, but lets the caller switch off line ending normalization in
     * each collection handler.
     */
    public CliOutputCollectorImpl(final DeviceCommandLine deviceCli,
                                  final int perPageTimeoutMs,
                                  final int nonPagedTimeoutMs,
                                  final int paginationSecurityLimit,
                                  final boolean requiredPromptValidation,
                                  final int promptValidationTime,
                                  final AbstractPromptRegexBuilder prb,
                                  final Set<CliPagination> allPagination,
                                  final Set<CliOutputTermination> outputTermination,
                                  final List<CliOutputNormalization> outputNormalization,
                                  final Set<AbstractCommandEchoMatcherFactory> driverCommandEchoMatcherFactories,
                                  final DeviceFamilySpecification.DriverSpecCommandEchoFormattingHook driverSpecCommandEchoFormattingHook,
                                  final boolean normalizeLineEndings) {
        this(deviceCli, perPageTimeoutMs, nonPagedTimeoutMs, paginationSecurityLimit, requiredPromptValidation, promptValidationTime,
                prb, allPagination, outputTermination, outputNormalization, driverCommandEchoMatcherFactories, driverSpecCommandEchoFormattingHook);
        this.normalizeLineEndings = normalizeLineEndings;
    }
}
