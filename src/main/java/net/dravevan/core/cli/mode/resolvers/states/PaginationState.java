/*
 * Recognises any configured pagination prompt during a mode change and answers it with that
 * pagination's continuation string. validateState and resolveState share two fields and must run
 * in that order: validation waits for the validation timeout, and only if no new output arrives is
 * the match treated as a prompt waiting for input, in which case the buffer is consumed and the
 * continuation of the best match is stored. resolveState then sends that string without a line
 * ending, or sends nothing if validation did not consume the prompt. The nested matcher and result
 * classes carry each pagination's continuation string alongside its regular-expression match, so
 * the continuation can be recovered from the combined result.
 */
package net.dravevan.core.cli.mode.resolvers.states;

import java.io.IOException;
import java.util.Comparator;
import java.util.Set;

import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.ExpectConsumer;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.interaction.util.matchers.AbstractDelegateResult;
import net.dravevan.core.cli.mode.resolvers.ModeChangeStateSequence;
import net.dravevan.core.cli.mode.resolvers.results.StateResolutionResult;
import net.dravevan.core.cli.util.CliDataObserver;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

/**
 * Handles pagination prompts shown during mode change.
 */
public final class PaginationState extends AbstractModeChangeResolverState {

    /**
     * Priority 15 places this state between the source state (1) and the username state (21).
     */
    private static final int PRIORITY = 15;

    /**
     * Passed to CliDataObserver as the period in which new output would mean the matched text was
     * not a waiting prompt.
     */
    private final long validationTimeout;

    /**
     * Whether the pagination prompt was consumed during the last validation, so the continuation string
     * has to be sent.
     */
    private boolean paginationConsumed;
    /**
     * String used to continue in the pagination
     */
    private String continuationString;

    PaginationState(Matcher<MultiResult> multiMatcher, long validationTimeout) {
        super(PaginationState.PRIORITY, multiMatcher);

        this.validationTimeout = validationTimeout;
        this.paginationConsumed = false;
        this.continuationString = null;
    }

    @Override
    public boolean validateState(DeviceCommandLine deviceCli, Result result) throws IOException {

        // Reset on every validation so a flag left by an earlier page cannot make resolveState
        // send a continuation for a match that was not consumed.
        paginationConsumed = false;

        // Only a device that stays silent after the match is taken as waiting on the pagination
        // prompt; if output keeps arriving, validation still succeeds but nothing will be sent.
        if (!CliDataObserver.anyNewDataReceivedFromNow(validationTimeout, deviceCli, result.getInput())) {

            ExpectConsumer.consumeBuffer(deviceCli);
            paginationConsumed = true;
            // The continuation string is chosen from the matching pagination here, so resolveState
            // only sends what validation decided.
            continuationString = findMatchingPagination(result).getContinuationString();
        }

        return true;
    }

    /**
     * Works because the matcher built by fromPagination is an anyOf, whose result is a
     * MultiResult. The successful pagination results are compared by their delegate's real end
     * position, not by the overridden end(); with matches ending at 40 and 72, the one ending at
     * 72 wins. No successful pagination result throws IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    private PaginationMatcherResult findMatchingPagination(Result result) {

        return ((MultiResult) result).getResults()
                .stream()
                .filter(Result::isSuccessful)
                .filter(PaginationMatcherResult.class::isInstance)
                .map(PaginationMatcherResult.class::cast)
                .max(Comparator.comparingInt(r -> r.getDelegate().end()))
                .orElseThrow(IllegalStateException::new);
    }

    /**
     * When validation did not consume a prompt, this reports success without sending anything, so
     * the sequence simply moves on.
     */
    @Override
    public StateResolutionResult resolveState(DeviceCommandLine deviceCli, final ModeChangeStateSequence stateSequence) throws IOException {

        if (!paginationConsumed) {
            return StateResolutionResult.builder()
                    .resolutionSuccessful(true)
                    .build();
        }

        // A consumed prompt with no stored continuation can only come from resolving without a
        // prior validation.
        if (continuationString == null) {
            throw new IllegalStateException("Calling resolveState() before validateState(). Matching pagination not set.");
        }

        // Sent raw, because the continuation was built by sendToContinue with the device's
        // submission sequence already supplied.
        deviceCli.send(continuationString);

        return StateResolutionResult.builder()
                .sentData(continuationString)
                .sentAsLine(false)
                .resolutionSuccessful(true)
                .build();
    }

    @Override
    public States state() {
        return States.PAGINATION_STATE;
    }

    /**
     * @see CliPagination
     */
    final static class PaginationMatcher implements Matcher<Result> {

        /**
         * Regular-expression matcher built from the pagination's own pattern.
         */
        private final Matcher<Result> delegate;
        /**
         * Computed once per pagination when the matcher is created, not on each match.
         */
        private final String continuationString;

        private PaginationMatcher(CliPagination pagination, DeviceCommandLine deviceCli) {

            this.delegate = Matchers.regexp(pagination.getRegex());
            this.continuationString = pagination.sendToContinue(deviceCli.getSubmissionSequence());
        }

        /**
         * Every delegate result is wrapped, successful or not, and tagged with this pagination's
         * continuation so findMatchingPagination can tell which pagination matched.
         */
        @Override
        public Result matches(String input, boolean isEof) {
            return new PaginationMatcherResult(delegate.matches(input, isEof), continuationString);
        }

        /**
         * Builds one matcher per pagination and combines them with anyOf; the raw Matcher array is
         * the reason for the unchecked suppression.
         */
        @SuppressWarnings("unchecked")
        public static Matcher<MultiResult> fromPagination(Set<CliPagination> paginationSet, DeviceCommandLine deviceCli) {

            return Matchers.anyOf(paginationSet.stream()
                    .map(p -> new PaginationMatcher(p, deviceCli))
                    .toArray(Matcher[]::new));
        }

        public String getContinuationString() {
            return continuationString;
        }
    }

    /**
     * Reports 0 from both end() overloads for itself, while the delegate's actual end position
     * stays reachable through getDelegate(), which findMatchingPagination relies on.
     */
    final static class PaginationMatcherResult extends AbstractDelegateResult {

        private final String continuationString;

        public PaginationMatcherResult(Result delegate, String continuationString) {

            super(delegate);
            this.continuationString = continuationString;
        }

        @Override
        public int end() {
            return 0;
        }

        @Override
        public int end(int group) {
            return 0;
        }

        public String getContinuationString() {
            return continuationString;
        }
    }
}
