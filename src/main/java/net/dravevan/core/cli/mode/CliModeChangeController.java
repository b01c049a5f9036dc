/*
 * Moves a device's command line forward through its CLI modes, one step at a time, until it
 * reaches a requested mode. The current mode comes from a CliModeAnalyzer. Each transition state
 * is resolved by a mode-change state machine, which is paired with a prompt resolver for enable or
 * configure mode. Which state machine is used depends on whether the credentials are already known
 * to work for the device. Enable and configure capabilities found along the way are collected in
 * one compound result, which is kept for the life of the controller and shared across calls.
 */
package net.dravevan.core.cli.mode;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import lombok.NonNull;
import lombok.ToString;

import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.mode.prompts.AbstractModeChangePromptResolver;
import net.dravevan.core.cli.mode.prompts.ConfigureModeChangePromptResolver;
import net.dravevan.core.cli.mode.prompts.EnableModeChangePromptResolver;
import net.dravevan.core.cli.mode.resolvers.AbstractModeChangeStateMachine;
import net.dravevan.core.cli.mode.resolvers.LearningModeChangeStateMachine;
import net.dravevan.core.cli.mode.resolvers.SimpleModeChangeStateMachine;
import net.dravevan.core.cli.mode.results.CompoundCliModeChangeResult;
import net.dravevan.core.cli.mode.results.SingleCliModeChangeResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.discovery.data.CliModeChangeError;
import software.pritanor.core_api.shared.CliModeChangePassword;

public final class CliModeChangeController {

    private static final Logger log = LoggerFactory.getLogger(CliModeChangeController.class);

    /**
     * Shared by the analyzer, every state machine built here, and the cache flush done after each
     * regular mode is reached.
     */
    @NonNull
    private final DeviceCommandLine deviceCli;

    @NonNull
    private final String deviceAddress;

    @NonNull
    private final CliModeAnalyzer cliModeAnalyzer;

    @NonNull
    private final DeviceFamilySpecification deviceSpec;

    @NonNull
    private final LearningPromptRegexBuilder devicePrompts;

    /**
     * Its isDeviceDiscovered flag decides whether one known password is used for a mode change or
     * several candidate passwords are tried.
     */
    @NonNull
    private final CliModeChangeCredentials credentials;

    /**
     * Handed unchanged to every state machine and may be null.
     */
    @Nullable
    private final Set<CliPagination> paginationSet;

    /**
     * When true, failed or refused mode changes are logged at warn or info level instead of debug.
     */
    private final boolean verboseLoggingOnFailedModeChange;

    /**
     * Compound result object resulting from all mode change operations
     */
    private final CompoundCliModeChangeResult result = new CompoundCliModeChangeResult(false);

    private CliModeChangeController(
            @NonNull DeviceCommandLine deviceCli,
            @NonNull String deviceAddress,
            @NonNull DeviceFamilySpecification deviceSpec,
            @NonNull LearningPromptRegexBuilder devicePrompts,
            @NonNull CliModeChangeCredentials credentials,
            @Nullable Set<CliPagination> paginationSet,
            boolean verboseLoggingOnFailedModeChange) {

        this.deviceCli = deviceCli;
        this.deviceAddress = deviceAddress;
        this.deviceSpec = deviceSpec;
        this.devicePrompts = devicePrompts;
        this.credentials = credentials;
        this.paginationSet = paginationSet;
        this.verboseLoggingOnFailedModeChange = verboseLoggingOnFailedModeChange;

        this.cliModeAnalyzer = new CliModeAnalyzer(deviceCli, devicePrompts);
    }

    /**
     * Records any capability shown by the starting mode, then either refuses a backward move or
     * walks forward with getNextMode. Regular modes are accepted at once, and each transition
     * state is resolved through a state machine. It stops at the target or at the first failed
     * transition. Because the result is a field, a second call on the same controller adds to
     * flags and first-attempt results left by earlier calls.
     */
    public CompoundCliModeChangeResult switchToMode(CliMode targetMode) throws IOException, InterruptedException {

        log.debug("Switching device '{}' to '{}' CLI mode", deviceAddress, targetMode);

        // get the current mode
        CliCurrentModeResult currentModeResult = cliModeAnalyzer.getCurrentCliMode();
        CliMode currentMode = currentModeResult.getMode();

        // A device that already sits in enable or configure mode proves support for that mode, so
        // the prompt it showed is stored as a successful first attempt.
        if (currentMode == CliMode.CONFIGURE_MODE) {

            this.updateConfigureCapabilities(SingleCliModeChangeResult.successful(currentModeResult.getPrompt()));

        } else if (currentMode == CliMode.ENABLE_MODE) {

            this.updateEnableCapabilities(SingleCliModeChangeResult.successful(currentModeResult.getPrompt()));

        }

        log.debug("Device '{}' in '{}' CLI mode at start of mode switching", deviceAddress, currentMode);

        // Modes are only walked forward, so a target whose id is lower than the current one is
        // refused. The error result returned here is a new object, not the shared field, so any
        // capability just recorded above is not in it.
        if (currentMode.getId() > targetMode.getId()) {

            String logMessage = "Device in '" + currentMode + "' mode, can't switch back to '" + targetMode + "' mode";
            if (verboseLoggingOnFailedModeChange) {
                log.warn(logMessage);
            } else {
                log.debug(logMessage);
            }

            return new CompoundCliModeChangeResult(CliModeChangeError.UNSUPPORTED_MODE_CHANGE);
        }

        // Marks success here; the loop below then runs zero times because the modes already match.
        if (currentMode == targetMode) {

            log.debug("Device '{}' already in requested CLI mode '{}'", deviceAddress, currentMode);

            result.setSuccessful(true);

            if (currentMode == CliMode.ENABLE_MODE) {

                result.setDeviceSupportsEnableMode(true);

            } else if (currentMode == CliMode.CONFIGURE_MODE) {

                result.setDeviceSupportsConfigureMode(true);

            } else {

                // Reached when current and target are the same mode but it is neither enable nor
                // configure mode.
                throw new IllegalStateException("Unsupported mode transition");
            }
        }

        while (currentMode != targetMode) {

            // get the new CLI mode that the current one can be switched to
            CliMode nextMode = currentMode.getNextMode();

            log.trace("'{}' for '{}' moving from '{}' to '{}'",
                    this.getClass().getSimpleName(),
                    deviceAddress,
                    currentMode,
                    nextMode);

            // Stepping into a regular mode needs no device interaction, because the transition
            // before it has already done the work.
            if (!nextMode.isTransitionState()) {

                currentMode = nextMode;
                result.setSuccessful(true);
                log.debug("Device '{}' now in '{}' CLI mode", deviceAddress, currentMode);

                // flush CLI cached when moving from a transition to a regular mode, so we flush all previous output
                if (deviceCli.isCachingEnabled()) {
                    // Clears output cached during the transition so that later reads do not see
                    // the mode-change dialogue.
                    deviceCli.getCache().flush();
                }

                continue;
            }

            // get the current mode
            currentMode = nextMode;

            // A fresh prompt resolver and state machine are built for each transition, matched to
            // whether it leads into enable or configure mode.
            AbstractModeChangePromptResolver modeChangePrompts = getPromptResolver(currentMode);
            AbstractModeChangeStateMachine modeChangeStateMachine = getModeChangeResolver(currentMode, modeChangePrompts);

            SingleCliModeChangeResult stepResult = currentMode.resolveTransition(modeChangeStateMachine);

            // discovered enable mode capability
            if (currentMode == CliMode.BASE_ENABLE_TRANSITION) {
                // Called whether or not the step succeeded; only the first step result is kept as
                // the enable capability record.
                updateEnableCapabilities(stepResult);
            }

            // discovered configure mode capability
            if (currentMode == CliMode.ENABLE_CONFIGURE_TRANSITION) {
                updateConfigureCapabilities(stepResult);
            }

            if (stepResult.isSuccessful()) {

                log.trace("Device '{}' successfully passed '{}' CLI mode transition", deviceAddress, currentMode);

            } else {

                String logMessage = "Failed to change '{}' to '{}' CLI mode, error '{}'";
                if (verboseLoggingOnFailedModeChange) {
                    log.info(logMessage, deviceAddress, targetMode, stepResult.getModeChangeError());
                } else {
                    log.debug(logMessage, deviceAddress, targetMode, stepResult.getModeChangeError());
                }

                // The error from the failed step is copied to the compound result, and the loop
                // stops without trying any later mode.
                result.setSuccessful(false);
                result.setModeChangeError(stepResult.getModeChangeError());

                // target mode was not achieved while moving to a transition mode, so set the previous regular mode
                currentMode = currentMode.getPreviousMode();

                break;
            }
        }

        return result;
    }

    /**
     * Only the two transition states have prompt resolvers; any other mode throws
     * IllegalStateException.
     */
    private AbstractModeChangePromptResolver getPromptResolver(CliMode targetMode) {

        if (targetMode == CliMode.BASE_ENABLE_TRANSITION) {

            return new EnableModeChangePromptResolver(devicePrompts);

        } else if (targetMode == CliMode.ENABLE_CONFIGURE_TRANSITION) {

            return new ConfigureModeChangePromptResolver(devicePrompts);

        } else {

            throw new IllegalStateException("Unsupported transition");
        }
    }

    /**
     * With discovered credentials, a SimpleModeChangeStateMachine gets exactly one mode password.
     * Otherwise a LearningModeChangeStateMachine gets the login password and the whole candidate
     * set to try.
     */
    private AbstractModeChangeStateMachine getModeChangeResolver(
            CliMode targetMode,
            AbstractModeChangePromptResolver promptResolver) {

        if (credentials.isDeviceDiscovered()) {

            String modeChangePassword;

            if (targetMode == CliMode.BASE_ENABLE_TRANSITION) {
                // Takes whichever password the set's iterator yields first. An empty set makes
                // iterator().next() throw NoSuchElementException.
                modeChangePassword = credentials.getEnablePasswords().iterator().next().getPassword();
            } else if (targetMode == CliMode.ENABLE_CONFIGURE_TRANSITION) {
                modeChangePassword = credentials.getConfigurePasswords().iterator().next().getPassword();
            } else {
                throw new IllegalStateException("Unsupported transition");
            }

            return SimpleModeChangeStateMachine.builder()
                    .deviceAddress(deviceAddress)
                    .loginUsername(credentials.getUsername())
                    .modeChangeCommands(getModeChangeCommands(targetMode, deviceSpec))
                    .deviceCli(deviceCli)
                    .promptResolver(promptResolver)
                    .modeChangePassword(modeChangePassword)
                    .menuDefinitions(deviceSpec.getMenuDefinitions())
                    .paginationSet(paginationSet)
                    .build();

        } else {

            Set<CliModeChangePassword> candidateModeChangePasswords;

            if (targetMode == CliMode.BASE_ENABLE_TRANSITION) {
                // The entire set is passed on, so the learning state machine can try each
                // candidate in turn.
                candidateModeChangePasswords = credentials.getEnablePasswords();
            } else if (targetMode == CliMode.ENABLE_CONFIGURE_TRANSITION) {
                candidateModeChangePasswords = credentials.getConfigurePasswords();
            } else {
                throw new IllegalStateException("Unsupported transition");
            }

            return LearningModeChangeStateMachine.builder()
                    .deviceAddress(deviceAddress)
                    .loginUsername(credentials.getUsername())
                    .loginPassword(credentials.getPassword())
                    .modeChangeCommands(getModeChangeCommands(targetMode, deviceSpec))
                    .deviceCli(deviceCli)
                    .promptResolver(promptResolver)
                    .candidateModePasswords(candidateModeChangePasswords)
                    .menuDefinitions(deviceSpec.getMenuDefinitions())
                    .paginationSet(paginationSet)
                    .build();
        }
    }

    /**
     * Turns the enum constants the device family lists for this transition into their string
     * forms.
     */
    private Set<String> getModeChangeCommands(CliMode targetMode, DeviceFamilySpecification deviceSpec) {

        Set<? extends Enum> commands;

        if (targetMode == CliMode.BASE_ENABLE_TRANSITION) {

            commands = deviceSpec.getEnableCommands();

        } else if (targetMode == CliMode.ENABLE_CONFIGURE_TRANSITION) {

            commands = deviceSpec.getConfigureCommands();

        } else {

            throw new IllegalStateException("Unsupported transition");
        }

        // LinkedHashSet keeps the order in which the source set's stream yields the commands and
        // drops any duplicate strings.
        return commands.stream()
                .map(Enum::toString)
                .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Sets the support flag on every call but stores only the first single result, so later
     * attempts never overwrite it.
     */
    private void updateEnableCapabilities(SingleCliModeChangeResult singleResult) {

        result.setDeviceSupportsEnableMode(true);

        // use info about the first attempt to enter enable mode for device capabilities
        if (result.getEnableChangeResult() == null) {
            result.setEnableChangeResult(singleResult);
        }
    }

    /**
     * Same rule as updateEnableCapabilities, applied to configure mode.
     */
    private void updateConfigureCapabilities(SingleCliModeChangeResult singleResult) {

        result.setDeviceSupportsConfigureMode(true);

        // use info about the first attempt to enter configure mode for device capabilities
        if (result.getConfigureChangeResult() == null) {
            result.setConfigureChangeResult(singleResult);
        }
    }

    public static CliModeChangeControllerBuilder builder() {
        return new CliModeChangeControllerBuilder();
    }

    @ToString(doNotUseGetters = true)
    public static class CliModeChangeControllerBuilder {

        private DeviceCommandLine deviceCli;
        private String deviceAddress;
        private DeviceFamilySpecification deviceSpec;
        private LearningPromptRegexBuilder devicePrompts;
        private CliModeChangeCredentials credentials;
        private Set<CliPagination> paginationSet;
        /**
         * Left false unless set, which keeps mode-change failures at debug level.
         */
        private boolean verboseLoggingOnFailedModeChange;

        CliModeChangeControllerBuilder() {
        }

        public CliModeChangeControllerBuilder deviceCli(@NonNull final DeviceCommandLine deviceCli) {
            this.deviceCli = deviceCli;
            return this;
        }

        public CliModeChangeControllerBuilder deviceAddress(@NonNull final String deviceAddress) {
            this.deviceAddress = deviceAddress;
            return this;
        }

        public CliModeChangeControllerBuilder deviceSpec(@NonNull final DeviceFamilySpecification deviceSpec) {
            this.deviceSpec = deviceSpec;
            return this;
        }

        public CliModeChangeControllerBuilder devicePrompts(@NonNull final LearningPromptRegexBuilder devicePrompts) {
            this.devicePrompts = devicePrompts;
            return this;
        }

        public CliModeChangeControllerBuilder credentials(@NonNull final CliModeChangeCredentials credentials) {
            this.credentials = credentials;
            return this;
        }

        public CliModeChangeControllerBuilder paginationSet(@Nullable final Set<CliPagination> paginationSet) {
            this.paginationSet = paginationSet;
            return this;
        }

        public CliModeChangeControllerBuilder verboseLoggingOnFailedModeChange(final boolean verboseLoggingOnFailedModeChange) {
            this.verboseLoggingOnFailedModeChange = verboseLoggingOnFailedModeChange;
            return this;
        }

        /**
         * Passes the collected values straight to the constructor, where unset required values
         * fail its null checks; paginationSet may stay null.
         */
        public CliModeChangeController build() {

            return new CliModeChangeController(
                    deviceCli,
                    deviceAddress,
                    deviceSpec,
                    devicePrompts,
                    credentials,
                    paginationSet,
                    verboseLoggingOnFailedModeChange
            );
        }

    }

}
