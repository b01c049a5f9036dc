/*
 * Runs a CLI login over an open device session as a state machine. Starting from CONNECTED, the
 * loop asks CliLoginDataAnalyzer which following state the device output matches. It then runs
 * that state's resolver, if it has one, with the output that led there. A shared
 * CliLoginDataCollector feeds output to the analyzer, which pushes unconsumed text back into the
 * collector for the next step. The run ends when a state has no following states, a state repeats
 * past its limit with no fallback, or a resolver fails; the visited states and consumed output
 * come back as a CliLoginResult.
 */
package net.dravevan.core.cli.login;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.dravevan.core.cli.login.data.CliLoginDataAnalyzer;
import net.dravevan.core.cli.login.data.CliLoginDataCollector;
import net.dravevan.core.cli.login.exceptions.CliLoginResolverFailedException;
import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.login.results.CliLoginStepAnalysisResult;
import net.dravevan.core.cli.login.states.AcceptComplexStatementState;
import net.dravevan.core.cli.login.states.AcceptSimpleStatementState;
import net.dravevan.core.cli.login.states.AnyKeyRequiredState;
import net.dravevan.core.cli.login.states.AuthFailedState;
import net.dravevan.core.cli.login.states.AuthenticatedState;
import net.dravevan.core.cli.login.states.BannerState;
import net.dravevan.core.cli.login.states.CharRequiredState;
import net.dravevan.core.cli.login.states.ConnectedState;
import net.dravevan.core.cli.login.states.CtrlPlusCharRequiredState;
import net.dravevan.core.cli.login.states.CtrlPlusCharRequiredWithBannerState;
import net.dravevan.core.cli.login.states.EnterRequiredState;
import net.dravevan.core.cli.login.states.InvalidLoginState;
import net.dravevan.core.cli.login.states.LicenseDisplayState;
import net.dravevan.core.cli.login.states.LogMessageState;
import net.dravevan.core.cli.login.states.MenuState;
import net.dravevan.core.cli.login.states.MikrotikPasswordChangeState;
import net.dravevan.core.cli.login.states.MikrotikVt100TerminalSetupState;
import net.dravevan.core.cli.login.states.MikrotikWizardState;
import net.dravevan.core.cli.login.states.MismatchingUserDataInCustomBannerState;
import net.dravevan.core.cli.login.states.NoDataReceivedState;
import net.dravevan.core.cli.login.states.PasswordChangeState;
import net.dravevan.core.cli.login.states.PasswordRequiredState;
import net.dravevan.core.cli.login.states.PromptState;
import net.dravevan.core.cli.login.states.RestoreSessionState;
import net.dravevan.core.cli.login.states.State;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.cli.login.states.UnknownDataReceivedState;
import net.dravevan.core.cli.login.states.UsernameRequiredState;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance records one login run in instance fields that login() only appends to, so a second
 * call on the same instance adds to the first run's record.
 */
public final class CliLoginStateMachine {

    private static final Logger log = LoggerFactory.getLogger(CliLoginStateMachine.class);

    private final DeviceCommandLine deviceCli;
    /**
     * The analyzer compares this against System.currentTimeMillis, so it is a millisecond budget
     * for each single step, not for the whole login.
     */
    private final int loginTimeout;
    /**
     * These two limits are not read here; they are handed to the CliLoginDataCollector, which
     * exposes them through getters.
     */
    private final int loginPromptValidationLimit;
    private final int logMessageValidationLimit;
    private final String deviceAddress;
    private final int devicePort;
    private final String username;
    private final String password;
    private final Map<States, State> stateMap;

    private final StringBuilder loginData = new StringBuilder();
    /**
     * Every state entered, including repeats and fallback states; repeat counts over this list
     * drive the step execution limits.
     */
    private final List<States> loginSequence = new ArrayList<>();

    public CliLoginStateMachine(DeviceCommandLine deviceCli,
                                String deviceAddress,
                                int devicePort,
                                String username,
                                String password,
                                CliProperties cliProperties) {

        this.deviceCli = deviceCli;
        this.loginTimeout = cliProperties.getExpectTimeout();
        this.deviceAddress = deviceAddress;
        this.devicePort = devicePort;
        this.username = username;
        this.password = password;
        this.loginPromptValidationLimit = cliProperties.getLoginPromptValidationLimit();
        this.logMessageValidationLimit = cliProperties.getLogMessageValidationLimit();
        this.stateMap = generateStateMap(cliProperties);
    }

    /**
     * Most states are shared singletons; only the Mikrotik VT100 setup state is built per machine,
     * because it takes its limit from the properties. If two states return the same state() key,
     * the later one in the list replaces the earlier in the map.
     */
    private static Map<States, State> generateStateMap(final CliProperties cliProperties) {
        final List<State> states = Arrays.asList(ConnectedState.getInstance(),
                AuthenticatedState.getInstance(),
                AuthFailedState.getInstance(),
                NoDataReceivedState.getInstance(),
                UnknownDataReceivedState.getInstance(),
                InvalidLoginState.getInstance(),
                MismatchingUserDataInCustomBannerState.getInstance(),
                UsernameRequiredState.getInstance(),
                PasswordRequiredState.getInstance(),
                new MikrotikVt100TerminalSetupState(cliProperties.getMikrotikTerminalValidationLimit()),
                MikrotikWizardState.getInstance(),
                MikrotikPasswordChangeState.getInstance(),
                AcceptComplexStatementState.getInstance(),
                AcceptSimpleStatementState.getInstance(),
                AnyKeyRequiredState.getInstance(),
                EnterRequiredState.getInstance(),
                RestoreSessionState.getInstance(),
                CharRequiredState.getInstance(),
                CtrlPlusCharRequiredState.getInstance(),
                CtrlPlusCharRequiredWithBannerState.getInstance(),
                PasswordChangeState.getInstance(),
                LicenseDisplayState.getInstance(),
                BannerState.getInstance(),
                MenuState.getInstance(),
                PromptState.getInstance(),
                LogMessageState.getInstance());

        final Map<States, State> stateMap = new HashMap<>();

        states.forEach(s -> stateMap.put(s.state(), s));

        return stateMap;
    }

    public CliLoginResult login() throws IOException, InterruptedException {

        if (this.deviceCli.isAuthenticated()) {
            //we don't want to authenticate again if connection is already established
            throw new IllegalStateException("Device CLI session already authenticated!");
        }

        // CONNECTED is the fixed entry point; if its followingStates() were null, the loop would
        // not run and the result would hold only CONNECTED.
        State currentState = this.stateMap.get(States.CONNECTED);

        CliLoginStepAnalysisResult result;

        log.debug("CLI login process for '{}:{}' starting in {} state", deviceAddress, devicePort, currentState.state());

        loginSequence.add(currentState.state());

        final CliLoginDataCollector loginDataCollector = new CliLoginDataCollector(deviceCli, loginPromptValidationLimit, logMessageValidationLimit);
        final CliLoginDataAnalyzer loginDataAnalyzer = new CliLoginDataAnalyzer(loginDataCollector, stateMap, deviceAddress, devicePort, loginTimeout);

        while (currentState.followingStates() != null) {
            //while there are any following states to take, we wait untill we find any of them (their State Detection Regex)

            result = loginDataAnalyzer.determineNextState(currentState, loginData.toString());
            // The history passed to the analyzer is taken before this append, so it covers earlier
            // steps only.
            loginData.append(result.getRetrievedData()); //appending all retrieved data from all states
            State nextState = this.stateMap.get(result.getNextState());

            log.debug("CLI login process for '{}:{}' moving to {} state", deviceAddress, devicePort, nextState.state());

            // previousState keeps the state the analyzer moved away from; the resolver gets it
            // even when a fallback state replaces currentState below.
            State previousState = currentState;
            currentState = nextState;

            loginSequence.add(currentState.state());
            // The count includes the entry just added. Example: with stepExecutionLimit 2, the
            // third entry of the same state gives frequency 3 > 2 and triggers the limit.
            if (Collections.frequency(loginSequence, currentState.state()) > currentState.stepExecutionLimit()) {

                // With no fallback, the run stops with the over-limit state as the last entry in
                // the sequence.
                if (currentState.onStepExecutionLimit() == null){
                    break;
                }

                // The fallback replaces the over-limit state and is recorded too; it is not
                // checked against its own limit until it is reached again. From here its resolver
                // and its following states govern the loop.
                currentState = this.stateMap.get(currentState.onStepExecutionLimit());
                loginSequence.add(currentState.state());
            }

            //states without a resolver need no action
            if(currentState.stateResolver() == null){
                continue;
            }

            // A resolver failure is not rethrown; the caller still gets the sequence and data
            // gathered so far.
            try {
                currentState.stateResolver().resolveStep(deviceCli,
                        deviceAddress,
                        devicePort,
                        username,
                        password,
                        previousState.state(),
                        result.getRetrievedData()); //if state resolver fails, we break login cycle

            } catch (CliLoginResolverFailedException ignore) {
                break;
            }
        }

        //we gathered all login data and resolved anything required
        return new CliLoginResult(loginSequence, loginData.toString());
    }
}
