/*
 * Collects the output of one already-sent CLI command by polling the device buffer until a prompt,
 * a configured output termination or a deadline ends it. collect() drives a loop that appends raw
 * chunks to a per-page buffer and inspects the cleaned tail of that buffer. A small state machine
 * inside the loop learns which pagination prompt the device uses, sends its continue key and moves
 * each finished page into the shared collectedData buffer. Security prompts and terminations are
 * resolved with keys along the way, and when output must be abandoned, normalizeCli sends cancel
 * sequences until the prompt returns. Results strip the matched prompt or termination text from
 * the end of the accumulated output.
 */
package net.dravevan.core.cli.interaction;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.sf.expectit.ExpectIOException;
import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.constants.CommonOutputSecurityHandlers;
import net.dravevan.core.cli.exceptions.PagingLimitReachedException;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.expect.CustomMatcher;
import net.dravevan.core.cli.interaction.expect.CustomMultiResult;
import net.dravevan.core.cli.interaction.interfaces.CliOutputNormalization;
import net.dravevan.core.cli.interaction.interfaces.CliOutputSecurityHandler;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.cli.timers.CliCollectorTimerProvider;
import net.dravevan.core.cli.util.CliDataObserver;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.springframework.util.StringUtils;

/**
 * Logic for CLI output collection
 *
 */
@Builder
@Slf4j
@AllArgsConstructor(access = AccessLevel.PACKAGE)
final class CliOutputCollectionHandler {

    /**
     * Depth at which normalizeCli gives up: the first pass is iteration 0, a security handler that
     * does not lead back to the prompt restarts at 1, and a second such restart reaching 2 throws,
     * so at most two full passes over the cancel sequences run.
     */
    private static final int NORMALIZE_CLI_RECURSION_MAX_ATTEMPTS = 2;
    /**
     * Every CommonOutputSecurityHandlers value; getAvailableSecurityHandlers filters them by page
     * count, and processSecurityHandlers tries the survivors in this array's order.
     */
    private final CliOutputSecurityHandler[] securityHandlers = CommonOutputSecurityHandlers.values();

    private final DeviceCommandLine deviceCli;
    private final CliCollectorTimerProvider timeoutProvider;
    private final CliCollectionUtils cliCollectionUtils;
    /**
     * Matched on every loop pass and in normalizeCli, unlike promptWithCommand and commandBell,
     * which are skipped when null.
     */
    private final Pattern prompt;
    private final Pattern promptWithCommand;
    private final Pattern promptWithResolutionKey;
    private final Pattern commandBell;
    private final Set<CliOutputTermination> outputTerminations;
    private final List<CliOutputNormalization> outputNormalizations;
    /**
     * Page count at which collect stops paging and cancels the output; it is compared with ==, so
     * it is checked right after each increment.
     */
    private final int pageRetrievalLimit;
    /**
     * onPagingLimit throws PagingLimitReachedException once the page count is at or above this
     * value; below it the truncated output is returned normally.
     */
    private final int paginationSecurityLimit;
    private final DeviceFamilySpecification.DriverSpecCommandEchoFormattingHook driverSpecCommandEchoFormattingHook;
    private final String sentCommand;
    /**
     * Passed to the output filter each time collectedData is read; the builder defaults it to
     * true.
     */
    @Builder.Default private boolean normalizeLineEndings = true;

    /**
     * Holds finished pages only; it is replaced with a fresh buffer at the start of each collect()
     * call.
     */
    private StringBuilderDecorator collectedData;
    /**
     * May be null; findPaginations and normalizeCli treat null as an empty set.
     */
    private Set<CliPagination> allPagination;

    /**
     * Fallback cancel sequences, tried in this order by normalizeCli when no outputNormalizations
     * were configured.
     */
    private static final List<CliOutputNormalization> DEFAULT_NORMALIZATIONS = Arrays.asList(
            () -> CliConstants.DEFAULT_CANCEL_SEQUENCE,
            () -> CliConstants.SECONDARY_CANCEL_SEQUENCE,
            () -> CliConstants.TERTIARY_CANCEL_SEQUENCE);

    /**
     * Runs until a result is returned or an exception is thrown; each pass reads whatever the
     * device has sent, then checks in order pagination, security prompts, output terminations and
     * finally the prompt patterns. timeoutAt is pushed forward whenever progress is made (a page
     * continued or a security prompt resolved), so the total wait is not bounded by a single
     * timeout, only the time between recognizable events.
     */
    public CollectionResult collect() throws IOException, InterruptedException {
        log.debug("CLI output collection started for command: '{}'", this.sentCommand);
        // collectedData holds completed pages while dataSinceLastPage below holds the page still
        // arriving; each page boundary moves text from the second to the first.
        this.collectedData = new StringBuilderDecorator(this.normalizeLineEndings);

        CliPagination matchedPagination = null;
        // Pagination starts unknown: LEARNING searches all patterns, FOUND_CANDIDATES probes which
        // one really continues the output, LEARNED then matches only that one.
        EPaginationState currentState = EPaginationState.LEARNING;
        int pagesRetrieved = 0;

        StringBuilder dataSinceLastPage = new StringBuilder();
        // Deadline for seeing anything recognizable; reaching it without a return leads to the
        // timeout exception after the loop.
        long timeoutAt = this.timeoutProvider.getNewCollectionTimeoutTs();

        //Outside of while loop since the data can be cancelled earlier than on the expect-level timeout
        while (Instant.now().toEpochMilli() < timeoutAt) {
            // Waits until some data arrives and the buffer drains, or until timeoutAt; an empty
            // string just leads to another pass.
            dataSinceLastPage.append(getDataFromCli(timeoutAt));

            // Only the cleaned tail of the current page is matched, so patterns must match near
            // the end of the output; the full text stays in dataSinceLastPage.
            String analysisData = getDataForAnalysis(dataSinceLastPage);
            Matcher paginationMatcher;

            if (CliCollectionUtils.usesPagination(this.allPagination)) {
                Set<CliPagination> paginationCandidates = new LinkedHashSet<>();
                switch (currentState) {
                    case LEARNING: {
                        // Validation may read more data into dataSinceLastPage; that data is not
                        // yet in analysisData, which is why the next branch restarts the pass.
                        CliCollectionFindPaginationResult findPaginationResult = findPaginations(this.allPagination, analysisData, dataSinceLastPage);

                        if (findPaginationResult.isNewDataRetrievedDuringPaginationValidation()) {
                            continue;
                        }

                        if (!findPaginationResult.getMatchedPaginations().isEmpty()) {
                            //process matched paginations
                            paginationCandidates = findPaginationResult.getMatchedPaginations();

                            //copy data from last page
                            copyDataFromLastPageToCollectedData(dataSinceLastPage);
                            // The text up to and including the pagination prompt counts as one
                            // page.
                            pagesRetrieved++;

                            log.trace("Found '{}' matching paginations", paginationCandidates.size());
                            currentState = EPaginationState.FOUND_CANDIDATES;
                        }

                        // With no candidates, break skips the fall-through and control continues
                        // to the security, termination and prompt checks with the same
                        // analysisData.
                        if (currentState != EPaginationState.FOUND_CANDIDATES) {
                            break;
                        }

                    } //no break here - fall through to FOUND_CANDIDATES so that there is no unnecessary cycle if 1 result was found

                    case FOUND_CANDIDATES: {
                        boolean continueToDataCollection = false;

                        // Checked before any key is sent, so with a limit of 1 the first
                        // pagination prompt ends collection: the page count becomes 1, equals the
                        // limit, and onPagingLimit cancels the output.
                        if (pagesRetrieved == this.pageRetrievalLimit) {
                            log.trace("Paging limit '{}' reached, cancelling command output collection", pagesRetrieved);
                            return onPagingLimit(pagesRetrieved);
                        }

                        // Candidates come sorted by descending priority, so the highest-priority
                        // pattern is probed first; a candidate whose key brings no new data within
                        // the timeout is taken as a false match and the next one is tried.
                        for (CliPagination paginationCandidate : paginationCandidates) {
                            String paginationKey = paginationCandidate.sendToContinue(this.deviceCli.getSubmissionSequence());

                            log.debug("Pagination '{}' matched, sending pagination key: '{}'",
                                    paginationCandidate,
                                    paginationKey);

                            //send minimalist pagination key
                            this.deviceCli.send(paginationKey);

                            //check if new data has arrived or if this pagination does not match (would loop indefinitely otherwise)
                            boolean anyNewDataReceived = CliDataObserver.anyNewDataReceivedFromNow(
                                    this.timeoutProvider.getTimeout(),
                                    this.deviceCli,
                                    "");

                            if (anyNewDataReceived) {
                                continueToDataCollection = true;

                                //if data has arrived, select the pagination as the only matched pagination
                                matchedPagination = paginationCandidate;
                                // From now on only this pattern is matched, and no more probing
                                // waits are spent on later pages.
                                currentState = EPaginationState.LEARNED;
                                break;
                            }
                        }

                        // A fresh deadline is taken since the device has just produced output for
                        // the next page.
                        if(continueToDataCollection) {
                            //continue collecting data
                            timeoutAt = this.timeoutProvider.getNewCollectionTimeoutTs();
                            continue;
                        }

                        // No candidate produced output, so learning starts again on the next pass;
                        // the break still lets this pass check the prompt and other endings.
                        currentState = EPaginationState.LEARNING;

                    } break;

                    case LEARNED: {
                        // Guards the rule that LEARNED is only entered together with assigning
                        // matchedPagination in FOUND_CANDIDATES.
                        if (matchedPagination == null) {
                            throw new IllegalStateException("State: " + currentState + " cannot occur if matchedPagination is null");
                        }

                        paginationMatcher = matchedPagination.getRegex().matcher(analysisData);
                        // No match means the current page is not finished or ends another way; the
                        // break falls through to the checks below.
                        if (paginationMatcher.find()) {
                            copyDataFromLastPageToCollectedData(dataSinceLastPage);
                            pagesRetrieved++;

                            // Same limit check as in FOUND_CANDIDATES but made after counting this
                            // page, so with a limit of 3 the first prompt is counted in LEARNING,
                            // the second here, and the third triggers onPagingLimit instead of a
                            // continue key.
                            if (pagesRetrieved == this.pageRetrievalLimit) {
                                log.trace("Paging limit '{}' reached, cancelling command output collection", pagesRetrieved);
                                return onPagingLimit(pagesRetrieved);
                            } else {
                                //send pagination key
                                String paginationKey = matchedPagination.sendToContinue(this.deviceCli.getSubmissionSequence());
                                this.deviceCli.send(paginationKey);

                                //continue collecting data
                                timeoutAt = this.timeoutProvider.getNewCollectionTimeoutTs();
                                continue;
                            }
                        }
                    } break;

                    default:
                        throw new IllegalStateException("Invalid pagination state occurred: " + currentState);
                }
            }

            // browse for security handlers
            Set<CliOutputSecurityHandler> availableSecurityHandlers = this.getAvailableSecurityHandlers(pagesRetrieved);

            // Handlers are filtered by page count, so security prompts that only appear early in
            // the output stop being checked once more pages were retrieved.
            if (!availableSecurityHandlers.isEmpty()) {
                if (processSecurityHandlers(analysisData, availableSecurityHandlers)) {
                    // After resolving, the security prompt text is dropped so it neither ends up
                    // in the output nor matches again, and the deadline restarts.
                    dataSinceLastPage.setLength(0);
                    timeoutAt = this.timeoutProvider.getNewCollectionTimeoutTs();
                    continue;
                }
            }

            // check for termination
            if (this.outputTerminations != null && !this.outputTerminations.isEmpty()) {
                // Returns null when nothing matched or more data is still arriving, in which case
                // the prompt checks below still run on this pass.
                CollectionResult terminationResult = this.checkTermination(analysisData, dataSinceLastPage, pagesRetrieved);
                if (terminationResult != null) {
                    return terminationResult;
                }
            }

            // then check for default or prompt_with_command or bell
            boolean promptFound;
            boolean promptCommandFound;
            boolean commandBellFound;

            Matcher promptMatcher = this.prompt.matcher(analysisData);
            promptFound = promptMatcher.find();

            // promptWithCommand and commandBell are optional; a null pattern counts as not found.
            Matcher promptCommandMatcher = (this.promptWithCommand == null) ? null : this.promptWithCommand.matcher(analysisData);
            promptCommandFound = (promptCommandMatcher != null && promptCommandMatcher.find());

            Matcher commandBellMatcher = (this.commandBell == null) ? null : this.commandBell.matcher(analysisData);
            commandBellFound = (commandBellMatcher != null && commandBellMatcher.find());

            if (promptFound || promptCommandFound || commandBellFound) {

                // Whenever the prompt with command or the bell matched, even alongside a plain
                // prompt, the bell/command validation is used instead of validatePrompt; data
                // arriving within BELL_VALIDATION_TIME_MS means the match was premature and
                // collection goes on.
                if (promptCommandFound || commandBellFound) {
                    log.debug((promptCommandFound) ? "PromptCommand matched: '{}'" : "commandBell matched: '{}'",
                            (promptCommandFound) ? promptCommandFound : commandBellFound);
                    if (this.cliCollectionUtils.anyNewDataAfterPromptCommandBell(this.deviceCli, CliCollectorTimerProvider.BELL_VALIDATION_TIME_MS)) {
                        continue;
                    }
                } else {
                    // A true result from validatePrompt likewise restarts the pass instead of
                    // finishing.
                    if (promptFound && this.cliCollectionUtils.validatePrompt(this.deviceCli)) {
                        continue;
                    }
                }

                // Final page: its text, prompt included, goes to collectedData before the result
                // strips the prompt.
                copyDataFromLastPageToCollectedData(dataSinceLastPage);
                pagesRetrieved++;

                Result promptResult = null;
                // A plain prompt ends cleanly; the other two cases need cancel sequences to bring
                // the CLI back to the prompt.
                if (promptFound) {
                    log.debug("CLI output retrieval complete, retrieved '{}' pages of data", pagesRetrieved);
                } else {

                    if (promptCommandFound) {
                        log.debug("Prompt with command found, trying to normalize CLI");
                        // The normalization result is not used here; the prompt text to strip
                        // comes from promptCommandMatcher.
                        defaultNormalizeCli(pagesRetrieved);
                    } else if (commandBellFound) {
                        //append the output received while normalizing
                        log.debug("Command + BELL found, trying to normalize CLI");
                        // Output produced while normalizing is appended, and the prompt it matched
                        // becomes the text to strip.
                        promptResult = this.defaultNormalizeCli(pagesRetrieved);
                        this.collectedData.append(promptResult.getInput());
                    } else {
                        throw new IllegalStateException("None of valid prompt terminations has been matched");
                    }
                }

                // findValidPrompt prefers the plain prompt, then the prompt with command, then the
                // prompt matched during normalization; its length is cut from the end of the
                // output.
                CollectionResult result = this.resultFromMatcherHit(pagesRetrieved, findValidPrompt(
                        promptFound,
                        promptMatcher,
                        promptCommandFound,
                        promptCommandMatcher,
                        promptResult
                ), null);

                // Error patterns are only checked on single-page output, and
                // throwOnDeviceOutputErrors further restricts that to short output.
                if (pagesRetrieved == 1) {
                    throwOnDeviceOutputErrors(result);
                }

                return result;
            }
        }

        log.debug("CLI output collection timed-out (did not receive any recognizable data), pages successfully collected: '{}'", pagesRetrieved);
        // The unfinished page is attached to the exception so the caller can see what arrived
        // before the deadline.
        throw new ExpectIOException("Timed out waiting for any known data from device (timeout: " + this.timeoutProvider.getTimeout() + " ms)", dataSinceLastPage.toString());
    }

    /**
     * Returns the handlers whose getMaxPage() is at least pagesRetrieved, e.g. a handler with max
     * page 0 applies only before the first page is counted and one with max page 2 until the
     * third; the set keeps array order and is an empty set, never null, when none qualify.
     */
    @NonNull
    private Set<CliOutputSecurityHandler> getAvailableSecurityHandlers(final int pagesRetrieved) {
        Set<CliOutputSecurityHandler> availableSecurityHandlers = null;

        for (CliOutputSecurityHandler securityHandler : this.securityHandlers) {
            if (securityHandler.getMaxPage() >= pagesRetrieved) {
                if (availableSecurityHandlers == null) {
                    availableSecurityHandlers = Sets.newLinkedHashSet();
                }

                availableSecurityHandlers.add(securityHandler);
            }
        }

        return availableSecurityHandlers == null ? Collections.emptySet() : availableSecurityHandlers;
    }

    /**
     * Moves the current page into collectedData and clears it, so later matching starts on the
     * next page only.
     */
    private void copyDataFromLastPageToCollectedData(StringBuilder dataSinceLastPage) {
        this.collectedData.append(dataSinceLastPage.toString());
        dataSinceLastPage.setLength(0);
    }

    /**
     * Keeps the patterns that match analysisData, sorted by descending priority; equal priorities
     * keep their original set order since List.sort is stable. Returns an empty set for null or no
     * matches, or a new-data marker when validation saw more output.
     */
    private CliCollectionFindPaginationResult findPaginations(@Nullable Set<CliPagination> allPagination, String analysisData, StringBuilder dataSinceLastPage) throws IOException, InterruptedException {
        List<CliPagination> paginations = new ArrayList<>();

        if (allPagination != null) {
            paginations.addAll(allPagination);
        }

        Iterator<CliPagination> paginationIterator = paginations.iterator();

        boolean isPaginationTimeValidationNeeded = true;
        while (paginationIterator.hasNext()) {
            CliPagination cliPagination = paginationIterator.next();

            Matcher pMatcher = cliPagination.getRegex().matcher(analysisData);
            if (pMatcher.find()) {
                // The time-based validation runs at most once per call, at the first matching
                // pattern that requires it; later matches needing validation rely on that same
                // quiet period.
                if (cliPagination.requiresValidation() && isPaginationTimeValidationNeeded) {
                    boolean paginationValid = validatePagination(dataSinceLastPage, this.timeoutProvider);
                    if (!paginationValid) {
                        //if any new data has arrived during pagination match, abort retrieval (false alarm), process new data
                        return CliCollectionFindPaginationResult.newDataRetrieved();
                    }
                    //pagination validation time only needed once
                    isPaginationTimeValidationNeeded = false;
                }
            } else {
                // Non-matching patterns are removed through the iterator so iteration can continue
                // past the removal.
                paginationIterator.remove();
            }
        }

        //sort most probable paginations by decreasing priority
        paginations.sort(Comparator.comparingInt(CliPagination::getPaginationPriority).reversed());

        // The LinkedHashSet keeps the sorted order, which FOUND_CANDIDATES relies on when probing
        // keys.
        return CliCollectionFindPaginationResult.of(Sets.newLinkedHashSet(paginations));
    }

    /**
     * Resolves only the first handler, in set order, whose pattern is found in the data, and
     * reports whether one was resolved.
     */
    private boolean processSecurityHandlers(String deviceData, Set<CliOutputSecurityHandler> securityHandlers) throws IOException {
        for (CliOutputSecurityHandler securityHandler : securityHandlers) {
            Matcher securityHandlerMatcher = securityHandler.getRegex().matcher(deviceData);
            if (securityHandlerMatcher.find()) {
                log.debug("Output security prompt matched, handler resolving it");
                securityHandler.resolve(this.deviceCli);
                return true;
            }
        }

        return false;
    }

    /**
     * Tries to read data from device buffer until the buffer is depleted and no more new data has arrived or until
     * {@code timeoutAt} is reached. This method does not handle expired time in any way.
     *
     * @return the data read from the device, empty if none arrived in time
     */
    private String getDataFromCli(long timeoutAt) throws IOException, InterruptedException {
        // While nothing has arrived, each poll is preceded by a sleep of COLLECTION_INTERVAL_MS;
        // once data arrives, polling continues without sleeping until consumeBuffer returns null,
        // which ends the read.
        final StringBuilder data = new StringBuilder();

        while (Instant.now().toEpochMilli() < timeoutAt) {
            if (data.length() == 0) {
                //no data received yet, this is only obtained the first time MAX every 50 milliseconds
                Thread.sleep(CliCollectorTimerProvider.COLLECTION_INTERVAL_MS);
            }

            String collectedData = ExpectConsumer.consumeBuffer(deviceCli);
            if (collectedData != null) {
                data.append(collectedData);
                continue;
            }

            // A null poll with nothing collected keeps waiting until timeoutAt.
            if (data.length() != 0) {
                break;
            }
        }

        return data.toString();
    }

    /**
     * Takes at most the last CHARACTER_ANALYSIS_LIMIT characters of the page, so with a limit L
     * and a page of L + 10 characters the first 10 are skipped, then strips VT100 control
     * sequences so patterns match the visible text.
     */
    @VisibleForTesting
    String getDataForAnalysis(StringBuilder dataSinceLastPage) {
        String dataFragment;
        if (dataSinceLastPage.length() <= CliCollectionConstants.CHARACTER_ANALYSIS_LIMIT) {
            dataFragment = dataSinceLastPage.toString();
        } else {
            dataFragment = dataSinceLastPage.substring(dataSinceLastPage.length() - CliCollectionConstants.CHARACTER_ANALYSIS_LIMIT);
        }

        return CliOutputFormatter.stripVt100Characters(dataFragment);
    }

    /**
     * Checks permission-denied first, then unsupported-command, each matched anywhere in the
     * output.
     */
    private void throwOnDeviceOutputErrors(CollectionResult collectionResult) throws UnsupportedCommandException, PermissionDeniedException {
        // Output with at least OUTPUT_ERROR_CHECK_LINE_LIMIT newlines is not scanned, so error
        // text inside long output does not cause an exception.
        if (StringUtils.countOccurrencesOf(collectionResult.getOutput(), "\n") >= CliCollectionConstants.OUTPUT_ERROR_CHECK_LINE_LIMIT ) return;

        if (CliConstants.PERMISSION_DENIED_REGEX.matcher(collectionResult.getOutput()).find()) {
            log.debug("Permission denied detection matched during device communication");
            throw new PermissionDeniedException("Permission to this command denied by device", collectionResult.getOutput());
        }

        if (CliConstants.INVALID_COMMAND_REGEX.matcher(collectionResult.getOutput()).find()) {
            log.debug("Invalid command detection matched during device communication");
            throw new UnsupportedCommandException("Command not supported by device", collectionResult.getOutput());
        }
    }

    /**
     * Picks the matched prompt text by the same precedence as the flags; promptResult is only read
     * when neither matcher hit, which collect reaches only in the bell case.
     */
    private String findValidPrompt(boolean promptFound, Matcher promptMatcher, boolean promptCommandFound, Matcher promptCommandMatcher, Result promptResult) {
        if (promptFound) {
            return promptMatcher.group();
        } else if (promptCommandFound) {
            return promptCommandMatcher.group();
        } else {
            return promptResult.group();
        }
    }

    /**
     * Cancels the paged output first, so the device is back at the prompt even when the security
     * limit then throws; otherwise the matched prompt text is appended and immediately cut off
     * again by resultFromMatcherHit, leaving the truncated output as the result.
     */
    private CollectionResult onPagingLimit(int pagesRetrieved) throws IOException {
        MultiResult multiResult = this.defaultNormalizeCli(pagesRetrieved);

        if (pagesRetrieved >= this.paginationSecurityLimit) {
            throw new PagingLimitReachedException("Paging limit (" + this.paginationSecurityLimit + ") reached");
        }

        this.collectedData.append(multiResult.group());

        return resultFromMatcherHit(pagesRetrieved, multiResult.group(), null);
    }

    /**
     * Uses the configured normalizations, or DEFAULT_NORMALIZATIONS when none are set.
     */
    private MultiResult defaultNormalizeCli(int pagesRetrieved) throws IOException {
        return this.normalizeCli(this.getOutputNormalizations(), pagesRetrieved);
    }

    private MultiResult normalizeCli(@NonNull List<CliOutputNormalization> cancelSequences, int pagesRetrieved) throws IOException {
        return this.normalizeCli(cancelSequences, pagesRetrieved, 0);
    }

    /**
     * Sends each cancel sequence in turn and waits for the prompt, a pagination prompt or an
     * available security prompt. A timeout with blank output moves to the next sequence and any
     * other timeout is rethrown; a pagination match also moves on. A security prompt is resolved
     * and, if the prompt does not follow, the whole list restarts one recursion level deeper.
     */
    private MultiResult normalizeCli(@NonNull List<CliOutputNormalization> cancelSequences, int pagesRetrieved, int currentRecursiveIteration) throws IOException {
        if(currentRecursiveIteration == NORMALIZE_CLI_RECURSION_MAX_ATTEMPTS) {
            throw new ExpectIOException("Failed to exit paged output after " + NORMALIZE_CLI_RECURSION_MAX_ATTEMPTS +" attempts to normalize", "");
        }
        // match the prompt, all paginations and the currently available security handlers
        final Set<CliPagination> paginations = this.allPagination == null
                ? Collections.emptySet()
                : this.allPagination;

        // Filtered by page count as in collect, so the same security prompts are recognized here.
        final Set<CliOutputSecurityHandler> availableSecurityHandlers = this.getAvailableSecurityHandlers(pagesRetrieved);

        final CustomMatcher matcher = CustomMatcher.builder()
                .prompt(this.prompt)
                .paginations(paginations)
                .securityHandlers(availableSecurityHandlers)
                .build();

        CustomMultiResult customResult = null;

        for (CliOutputNormalization current : cancelSequences) {
            // Reset per sequence, so after the loop customResult reflects only the last sequence
            // sent.
            customResult = null;
            log.debug("Sending pagination cancel sequence '{}'", current.getNormalizationSequence());
            this.deviceCli.send(current.getNormalizationSequence());

            try {
                customResult = this.deviceCli.expect(matcher);
            } catch (ExpectIOException e) {
                // A blank buffer means the device printed nothing for this sequence; any visible
                // output here propagates as the exception.
                if (e.getInputBuffer().trim().isEmpty()) {
                    log.trace("Device did not output any data after cancel sequence, trying another sequence");
                    continue;
                }

                throw e;
            }

            if (customResult.promptMatched()) {
                return customResult;
            } else if (customResult.paginationMatched()) {
                // still paged, try the next cancel sequence
                continue;
            } else if (customResult.securityHandlerMatched()) {
                // Only the first matched security handler is resolved; the follow-up expect
                // matches the prompt and all paginations but no security handlers.
                CustomMultiResult securityHandlerResolutionResult = this.resolveSecurityHandler(customResult.getFirstMatchedSecurityHandler().getHandler(), this.prompt, this.allPagination);

                if (securityHandlerResolutionResult.promptMatched()) {
                    return securityHandlerResolutionResult;
                } else {
                    // Restarts from the first cancel sequence; the depth check at the top bounds
                    // this.
                    currentRecursiveIteration++;
                    return this.normalizeCli(cancelSequences, pagesRetrieved, currentRecursiveIteration);
                }
            } else {
                throw new IllegalStateException("None of prompt, pagination or security handler matched");
            }
        }
        // Null here means the last sequence got no output, and also covers an empty
        // cancelSequences list.
        if (customResult == null) {
            throw new ExpectIOException("No data received from device after all cancel sequences were sent", "");
        }
        // Otherwise the last sequence still hit a pagination prompt; its text is attached to the
        // exception.
        throw new ExpectIOException("Failed to exit paged output after all cancel sequences were sent", customResult.getBefore() + customResult.group());
    }

    /**
     * The caller only checks the returned result for a prompt match; a pagination match makes
     * normalizeCli restart.
     */
    private CustomMultiResult resolveSecurityHandler(CliOutputSecurityHandler matchedSecurityHandler, final Pattern promptAfterResolution, final Set<CliPagination> paginationAfterResolution) throws IOException {
        matchedSecurityHandler.resolve(this.deviceCli);

        final CustomMatcher matcher = CustomMatcher.builder()
                .prompt(promptAfterResolution)
                .paginations(paginationAfterResolution)
                .build();

        return this.deviceCli.expect(matcher);
    }

    /**
     * Builds the result from the filtered collected output minus the trailing matched text: with
     * output "line\nR1#" and prompt "R1#" (3 characters) the output becomes "line\n". The prompt
     * takes precedence; the termination is only cut when no prompt is given, so one of the two
     * must be non-null.
     */
    CollectionResult resultFromMatcherHit(final int pagesRetrieved,
                                          @Nullable final String matchedPrompt,
                                          @Nullable final String matchedOutputTermination) {

        // toString applies output filtering, so the lengths cut below are measured on the filtered
        // text.
        String allOutput = this.collectedData.toString();

        if (matchedPrompt != null) {
            return new CollectionResult(
                    allOutput.substring(0, allOutput.length() - matchedPrompt.length()),
                    pagesRetrieved,
                    matchedPrompt,
                    matchedOutputTermination,
                    this.sentCommand,
                    this.driverSpecCommandEchoFormattingHook
            );
        } else {
            return new CollectionResult(
                    allOutput.substring(0, allOutput.length() - matchedOutputTermination.length()),
                    pagesRetrieved,
                    null,
                    matchedOutputTermination,
                    this.sentCommand,
                    this.driverSpecCommandEchoFormattingHook
            );
        }
    }

    /**
     * Finds the terminations matching analysisData, waits for quiet, then either returns the
     * output as is (a termination without a continue key) or sends each continue key until one
     * leads back to the prompt. Returns null to let collection continue, and throws when matches
     * could not be resolved.
     */
    private CollectionResult checkTermination(String analysisData, StringBuilder dataSinceLastPage, int pagesRetrieved) throws IOException {
        String matchedOutputTermination = null;
        // Keyed by continue key, so terminations sharing a key collapse to the last one; a null
        // key, which HashMap allows, marks a termination that does not continue to the prompt.
        Map<String, CliOutputTermination> terminationMap = new HashMap<>();

        // of all configured terminations, find the ones that matched
        for (CliOutputTermination cliOutputTermination : this.outputTerminations) {
            final Matcher matcher = cliOutputTermination.getRegex().matcher(analysisData);

            if (matcher.find()) {
                log.debug("CLI output termination '{}' matched", cliOutputTermination.getSpecificationName());
                // When several terminations match, the text of the last one in set order is the
                // one recorded and later stripped or reported.
                matchedOutputTermination = matcher.group();
                terminationMap.put(cliOutputTermination.sendToContinue(deviceCli.getSubmissionSequence()), cliOutputTermination);
            }
        }

        // no terminations matched, so no point trying to resolve them...
        if (terminationMap.isEmpty()) {
            log.debug("No terminations were matched, exiting termination handling");
            return null;
        }

        // terminations matched, but that might not be all data, check for new data (and maybe require more if needed)
        if (CliDataObserver.anyNewDataReceived(this.timeoutProvider.getNewTerminationValidationTimeoutTs(), this.deviceCli, "")) {
            log.debug("A termination was matched, but new data were received, exiting termination handling");
            return null;
        }

        // there are no more data coming from device, so forward output up to now (incl. the termination) and try to resolve it (both loading prompt and ending data stream)
        final String terminationPageData = dataSinceLastPage.toString();
        copyDataFromLastPageToCollectedData(dataSinceLastPage);

        // Any termination without a continue key wins, even when others have one.
        if (terminationMap.containsKey(null)) {
            // this indicates that termination was detected, but continuesToPrompt = FALSE, meaning we are already in the "terminated state"
            log.debug("Output termination '{}' matched with continuesToPrompt = false, returning all retrieved data...", terminationMap.get(null).getSpecificationName());
            pagesRetrieved++;
            return resultFromMatcherHit(pagesRetrieved, null, matchedOutputTermination);
        } else {
            // try each resolution key until one leads to the prompt
            for (Map.Entry<String, CliOutputTermination> entry : terminationMap.entrySet()) {
                log.debug("Sending: '{}' to resolve output termination", entry.getKey());
                this.deviceCli.send(entry.getKey());

                // A key that draws no output within this fixed 5 * 1000 window is skipped and the
                // next key is tried.
                if (CliDataObserver.anyNewDataReceivedFromNow(5 * 1000, this.deviceCli, "")) {
                    log.debug("Collecting output until prompt: '{}'.", entry.getValue().continuesToPrompt());

                    MultiResult termResult = null;
                    try {
                        // Result indexes follow this order: 0 the termination again, 1 the prompt
                        // with resolution key, 2 the plain prompt at the tail.
                        termResult = this.deviceCli.expect(Matchers.anyOf(
                                Matchers.regexp(entry.getValue().getRegex()),
                                Matchers.regexp(promptWithResolutionKey),
                                new TailingRegexp(prompt)
                        ));
                        // resolution key did not match prompt, so one termination did match
                        if (termResult.getResults().get(0).isSuccessful()) {
                            log.debug("Termination was matched instead of prompt. This means the sent resolution key '{}' is not a valid key. Proceeding to try another resolution key...", entry.getKey());
                            // Text up to the repeated termination is still kept in the output
                            // before the next key is sent.
                            collectedData.append(termResult.getInput());
                            continue;
                        }
                        // resolution key prompt matched - this means the terminal state terminated, but with prompt. send some more keys to make sure the terminal is at the prompt and is "clean"
                        else if (termResult.getResults().get(1).isSuccessful()) {
                            //TODO this method will only work if the resolution key has the same prompt as the one passed above.
                            //if the resolution key has a different prompt, than this will send an incorrect key, possibly leaving the device in an unwanted state
                            //maybe try to use the new prompt here?
                            normalizeCli(this.getTerminationNormalizations(), pagesRetrieved);
                        }

                        // Only the text before the match is appended, so the returned prompt is
                        // not part of the output; unlike resultFromMatcherHit, the output is not
                        // cut further.
                        collectedData.append(termResult.getBefore());
                        pagesRetrieved++;

                        return new CollectionResult(collectedData.toString(), pagesRetrieved, termResult.group(), matchedOutputTermination, this.sentCommand, this.driverSpecCommandEchoFormattingHook);
                    } catch (ExpectIOException e) {
                        log.debug("Output termination '{}' matched but no prompt found",
                                entry.getValue().getSpecificationName());
                    }
                    // Reached only after an expect failure, so no further keys are tried and the
                    // exception below is thrown.
                    break;
                }
            }
        }

        // Also reached when no key drew any output.
        throw new ExpectIOException("Matched " + terminationMap.size() + " out of " + this.outputTerminations.size() + " outputTerminations but no prompt found", terminationPageData);
    }

    /**
     * Returns true only when nothing arrives before the paging-validation deadline; arriving data
     * is appended to the page so it is not lost.
     */
    private boolean validatePagination(StringBuilder dataSinceLastPage, final CliCollectorTimerProvider timeoutProvider) throws IOException, InterruptedException {
        String result = getDataFromCli(timeoutProvider.getNewPagingValidationTimeoutTs());
        if (!result.isEmpty()) {
            dataSinceLastPage.append(result);
            return false;
        }

        return true;
    }

    /**
     * Builds an expectit matcher array with the tail-anchored prompt at index 0 and one
     * tail-anchored matcher per pagination from index 1, in set iteration order; null pagination
     * yields just the prompt.
     */
    private net.sf.expectit.matcher.Matcher<?>[] getPromptAndPaginationAsMatcherArray(Set<CliPagination> pagination) {
        net.sf.expectit.matcher.Matcher<?>[] matchers;

        if (pagination != null) {
            matchers = new net.sf.expectit.matcher.Matcher[pagination.size() + 1];
            int i = 1;

            for (CliPagination cliPagination : pagination) {
                matchers[i] = new TailingRegexp(cliPagination.getRegex());
                i++;
            }
        } else {
            matchers = new net.sf.expectit.matcher.Matcher[1];
        }

        matchers[0] = new TailingRegexp(prompt);

        return matchers;
    }

    private List<CliOutputNormalization> getOutputNormalizations() {
        return this.outputNormalizations != null && !this.outputNormalizations.isEmpty() ? this.outputNormalizations : DEFAULT_NORMALIZATIONS;
    }

    /**
     * Same as getOutputNormalizations, but the fallback omits the tertiary cancel sequence.
     */
    private List<CliOutputNormalization> getTerminationNormalizations() {
        return this.outputNormalizations != null && !this.outputNormalizations.isEmpty() ? this.outputNormalizations : Arrays.asList(
                () -> CliConstants.DEFAULT_CANCEL_SEQUENCE,
                () -> CliConstants.SECONDARY_CANCEL_SEQUENCE);
    }

    /**
     * Accumulates raw text and filters on every read: each toString runs
     * cliOutputCollectionFiltering over the whole buffer, while getSb exposes the unfiltered
     * builder.
     */
    static class StringBuilderDecorator {
        private final StringBuilder sb = new StringBuilder();
        boolean normalizeLineEndings;

        StringBuilderDecorator(boolean normalizeLineEndings) {
            this.normalizeLineEndings = normalizeLineEndings;
        }

        public StringBuilderDecorator append(String s) {
            this.sb.append(s);
            return this;
        }

        @Override
        public String toString() {
            // Filtering runs on each call, so every read costs a full pass over the text.
            return CliOutputFormatter.cliOutputCollectionFiltering(this.sb.toString(), this.normalizeLineEndings);
        }

        public StringBuilder getSb() {
            return sb;
        }
    }
}
