/*
 * Decides, for one login step, which of the current state's following states the device output
 * shows. It reads from the collector until a candidate's detection regex matches and its
 * validator, if any, accepts, or until the timeout runs out. The end of the match splits the
 * output into the part this step consumes and a remainder pushed back into the collector. After a
 * timeout with no match, NO_DATA_RECEIVED and then UNKNOWN_DATA_RECEIVED are tried as fallbacks.
 */
package net.dravevan.core.cli.login.data;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.login.results.CliLoginStepAnalysisResult;
import net.dravevan.core.cli.login.states.State;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.cli.login.util.DataMatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CliLoginDataAnalyzer {

    private static final Logger log = LoggerFactory.getLogger(CliLoginDataAnalyzer.class);

    private final CliLoginDataCollector dataCollector;

    private final Map<States, State> stateMap;
    private final String deviceAddress;
    private final int devicePort;
    private final int loginTimeout;

    /**
     * Patterns are tried in list order, and the first one that matches anywhere decides. The index
     * returned is the end of that same pattern's last match. Example: pattern '#' on 'a#b#c'
     * matches ending at 2 and 4, so the index is 4 and the consumed chunk is 'a#b#'. A null
     * pattern list never matches.
     */
    public static DataMatch checkStateDetectionRegex(final State candidateNextState, final String data) {
        if (candidateNextState.stateDetectionRegex() == null) {
            return DataMatch.failedMatch();
        }

        for (final Pattern p : candidateNextState.stateDetectionRegex()) { //checking all of possible next states

            final Matcher m = p.matcher(data);

            if (m.find()) { // we found next state

                int lastMatchEnd = m.end();

                /**
                 * after the match is FOUND, we move to the last REGEX match X to get the end index of
                 * this last match
                 *      - because we need the data chunk for state validation to contain this "X"
                 */
                while (m.find()) {
                    lastMatchEnd = m.end();
                }

                return DataMatch.successfulMatch(lastMatchEnd);
            }
        }

        return DataMatch.failedMatch();
    }

    public CliLoginStepAnalysisResult determineNextState(final State currentState, final String allCollectedData) throws IOException, InterruptedException {

        States nextStateKey = null;
        int stateMatcherLastIndex = 0;
        StringBuilder dataForAnalysis = new StringBuilder();

        // A single following state with no detection regex is taken at once, without reading, so
        // this step consumes and pushes back nothing.
        if (currentState.followingStates().size() == 1) {
            final States candidateStateKey = currentState.followingStates().iterator().next();
            final State candidateNextState = this.stateMap.get(candidateStateKey);

            if (candidateNextState.stateDetectionRegex() == null) {
                nextStateKey = candidateNextState.state();
            }
        }

        final long opStart = System.currentTimeMillis();

        // The budget is checked only before each read, so a read already under way can run past
        // it.
        while (nextStateKey == null && System.currentTimeMillis() <= (opStart + loginTimeout)) {
            final String newData = dataCollector.collectData();

            if (newData.isEmpty()) {
                continue;
            }

            dataForAnalysis.append(newData);

            // Every read re-runs all candidates over the whole text gathered in this step, so a
            // match split across two reads is still found.
            for (final States candidateStateKey : currentState.followingStates()) {
                //validate against the dataForAnalysis

                final State candidateNextState = this.stateMap.get(candidateStateKey);

                final DataMatch stateCheck = checkStateDetectionRegex(candidateNextState, dataForAnalysis.toString());

                if (stateCheck.matched()) {
                    //first matching candidate state is taken
                    nextStateKey = candidateStateKey;
                    stateMatcherLastIndex = stateCheck.getMatchIndex();
                    break;
                }


            }

            // With nothing matched the key is null, HashMap.get returns null, and validation is
            // skipped.
            final State stateToCheck = this.stateMap.get(nextStateKey);

            if (stateToCheck != null && stateToCheck.stateValidator() != null) {
                //if state detected by regex has a validator
                //the validator checks the collected data before accepting this state

                log.trace("'{}' state detected on '{}:{}', validating input before accepting state", stateToCheck.state(), deviceAddress, devicePort);

                final boolean isStateValid = stateToCheck.stateValidator().validateState(dataCollector, stateToCheck, dataForAnalysis.toString(), allCollectedData);

                // A rejected state is dropped and reading continues, so the same candidate can be
                // accepted once more output arrives.
                if (!isStateValid) {
                    nextStateKey = null;
                    stateMatcherLastIndex = 0;
                }

            }
        }

        // Fallbacks leave the match index at 0, so all gathered text goes back to the collector.
        // The trim makes whitespace-only output count as none.
        if (nextStateKey == null) {
            //check if we have NO_DATA state

            final State noDataState = this.stateMap.get(States.NO_DATA_RECEIVED);
            final DataMatch noDataCheck = checkStateDetectionRegex(noDataState, dataForAnalysis.toString().trim());

            if (noDataCheck.matched()) {
                nextStateKey = noDataState.state();
            }

        }

        // If this also fails, the returned key is null.
        if (nextStateKey == null) {
            //check if we have any unknown data

            final State unknownDataState = this.stateMap.get(States.UNKNOWN_DATA_RECEIVED);
            final DataMatch unknownDataCheck = checkStateDetectionRegex(unknownDataState, dataForAnalysis.toString());

            if (unknownDataCheck.matched()) {
                nextStateKey = unknownDataState.state();
            }

        }

        // Example: with index 4 and text 'a#b#c', 'a#b#' is this step's result and 'c' is placed
        // ahead of the next read.
        final String matchedData = dataForAnalysis.substring(0, stateMatcherLastIndex);
        final String nonMatchedData = dataForAnalysis.substring(stateMatcherLastIndex);

        dataCollector.addDataToBuffer(nonMatchedData); //we add non matching data back to buffer to avoid losing unconsumed info

        return new CliLoginStepAnalysisResult(nextStateKey, matchedData);
    }

    public CliLoginDataAnalyzer(final CliLoginDataCollector dataCollector,
             final Map<States, State> stateMap,
             final String deviceAddress,
             final int devicePort,
             final int loginTimeout) {

        this.dataCollector = dataCollector;
        this.stateMap = stateMap;
        this.deviceAddress = deviceAddress;
        this.devicePort = devicePort;
        this.loginTimeout = loginTimeout;
    }
}
