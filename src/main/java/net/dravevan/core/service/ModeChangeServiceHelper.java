/*
 * Runs the CLI mode changes one device job needs, to the enable mode and then optionally to the
 * configure mode, and reports each result as a ModeChangeMessage that callers can turn into a push
 * or backup error. One CliModeChangeController is built in the constructor from the job's address,
 * credentials and mode passwords, and every switch goes through it. Each switch checks device
 * support and the mode password first, then runs the device family's pre hook, the switch itself,
 * and the post hook. The prompt seen after the most recent successful switch is kept in
 * matchedPrompt for callers to read. changeMode applies the order that configure mode is only
 * tried after enable mode has succeeded.
 */
package net.dravevan.core.service;

import java.io.IOException;

import lombok.NonNull;

import net.dravevan.core.api.job.ModeSwitchData;
import net.dravevan.core.cli.mode.CliMode;
import net.dravevan.core.cli.mode.CliModeChangeController;
import net.dravevan.core.cli.mode.CliModeChangeCredentials;
import net.dravevan.core.cli.mode.results.CompoundCliModeChangeResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.drivers.definitions.ModeChangeHookData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.operation.push.PushError;

/**
 * This class is responsible for handling operations related to
 * device CLI mode change.
 *
 */
@SuppressWarnings("java:S2142")
public class ModeChangeServiceHelper {

    private static final Logger log = LoggerFactory.getLogger(ModeChangeServiceHelper.class);

    @NonNull
    private final DeviceCommandLine cli;

    @NonNull
    private final ModeSwitchData modeSwitchData;

    @NonNull
    private final LearningPromptRegexBuilder promptRegexBuilder;

    @NonNull
    private final DeviceFamilySpecification deviceSpecification;

    /**
     * Built once per helper and shared by both switch methods, so the controller carries the
     * session's mode state from the enable switch into the configure switch.
     */
    private final CliModeChangeController modeChangeController;

    /**
     * Null until a switch succeeds; each successful switch overwrites it, so after
     * changeMode(true, true) it holds the prompt seen after the configure switch, not the enable
     * one.
     */
    private String matchedPrompt;

    /**
     * Credentials are read from modeSwitchData here, once, so getCredentials() must return a
     * non-null object or this call fails with a NullPointerException; the enable and configure
     * passwords may be null and are only checked later, per switch.
     */
    public ModeChangeServiceHelper(DeviceCommandLine cli, ModeSwitchData modeSwitchData,
                                   LearningPromptRegexBuilder promptRegexBuilder,
                                   DeviceFamilySpecification deviceSpecification,
                                   boolean verboseLoggingOnFailedModeChange) {

        this.cli = cli;
        this.modeSwitchData = modeSwitchData;
        this.promptRegexBuilder = promptRegexBuilder;
        this.deviceSpecification = deviceSpecification;

        this.modeChangeController = CliModeChangeController.builder()
                .deviceCli(cli)
                .deviceAddress(modeSwitchData.getAddress())
                .deviceSpec(deviceSpecification)
                .devicePrompts(promptRegexBuilder)
                .verboseLoggingOnFailedModeChange(verboseLoggingOnFailedModeChange)
                .credentials(CliModeChangeCredentials.getForDiscoveredDevice(
                        modeSwitchData.getCredentials().getUsername(),
                        modeSwitchData.getCredentials().getPassword(),
                        modeSwitchData.getEnablePassword(),
                        modeSwitchData.getConfigurePassword()))
                .build();
    }

    /**
     * Returns SUCCESSFUL only after the pre hook, the switch and the post hook have all completed;
     * exceptions thrown by either hook or by the CLI propagate to the caller instead of becoming a
     * ModeChangeMessage.
     */
    public ModeChangeMessage changeModeToEnable() throws DriverHookException, IOException, InterruptedException {

        // An unsupported mode returns before anything is logged or sent to the device, so it is
        // reported as its own message and not as a failed switch.
        if (!deviceSpecification.isSupportsEnableMode()) {
            return ModeChangeMessage.ENABLE_MODE_NOT_SUPPORTED;
        }

        // This check comes before the hooks because both hook calls below dereference
        // getEnablePassword() to read the password text.
        if (modeSwitchData.getEnablePassword() == null) {
            log.warn("'{}' of '{}' failed - unable to switch device to '{}' CLI mode, mode change password missing ('{}' mode not discovered on the device)!",
                    modeSwitchData.getJobType(),
                    modeSwitchData.getAddress(),
                    CliMode.ENABLE_MODE,
                    CliMode.ENABLE_MODE);
            return ModeChangeMessage.ENABLE_SWITCH_FAILED;
        }

        // pre enable switch hooks
        deviceSpecification.preEnableSwitchHook(
                ModeChangeHookData.builder()
                        .deviceAddress(modeSwitchData.getAddress())
                        .deviceType(modeSwitchData.getDeviceType())
                        .modeChangePassword(modeSwitchData.getEnablePassword().getPassword())
                        .promptRegexBuilder(promptRegexBuilder)
                        .deviceCli(cli)
                        .build()
        );

        // enable switch
        CompoundCliModeChangeResult r1 = this.modeChangeController.switchToMode(CliMode.ENABLE_MODE);
        // On failure the post hook is skipped and matchedPrompt keeps its earlier value.
        if (!r1.isSuccessful()) {
            log.warn("'{}' of '{}' failed - unable to switch device to '{}' CLI mode!",
                    modeSwitchData.getJobType(),
                    modeSwitchData.getAddress(),
                    CliMode.ENABLE_MODE);
            return ModeChangeMessage.ENABLE_SWITCH_FAILED;
        }

        // The prompt is taken from the enable part of the compound result, and it is stored before
        // the post hook runs.
        matchedPrompt = r1.getEnableChangeResult().getPostModeChangePrompt();

        // post enable switch hooks
        deviceSpecification.postEnableSwitchHook(
                ModeChangeHookData.builder()
                        .deviceAddress(modeSwitchData.getAddress())
                        .deviceType(modeSwitchData.getDeviceType())
                        .modeChangePassword(modeSwitchData.getEnablePassword().getPassword())
                        .promptRegexBuilder(promptRegexBuilder)
                        .deviceCli(cli)
                        .build()
        );

        return ModeChangeMessage.SUCCESSFUL;
    }

    /**
     * Mirrors changeModeToEnable with the configure mode's support flag, password and hooks. It
     * does not switch to enable first, so calling it directly assumes the device is already in a
     * mode from which configure mode can be reached.
     */
    public ModeChangeMessage changeModeToConfigure() throws DriverHookException, IOException, InterruptedException {

        if (!deviceSpecification.isSupportsConfigureMode()) {
            return ModeChangeMessage.CONFIGURE_MODE_NOT_SUPPORTED;
        }

        if (modeSwitchData.getConfigurePassword() == null) {
            log.warn("'{}' of '{}' failed - unable to switch device to '{}' CLI mode, mode change password missing ('{}' mode not discovered on the device)!",
                    modeSwitchData.getJobType(),
                    modeSwitchData.getAddress(),
                    CliMode.CONFIGURE_MODE,
                    CliMode.CONFIGURE_MODE);
            return ModeChangeMessage.CONFIGURE_SWITCH_FAILED;
        }

        // pre configure switch hooks
        deviceSpecification.preConfigureSwitchHook(
                ModeChangeHookData.builder()
                        .deviceAddress(modeSwitchData.getAddress())
                        .deviceType(modeSwitchData.getDeviceType())
                        .modeChangePassword(modeSwitchData.getConfigurePassword().getPassword())
                        .promptRegexBuilder(promptRegexBuilder)
                        .deviceCli(cli)
                        .build()
        );

        // configure switch
        CompoundCliModeChangeResult r2 = this.modeChangeController.switchToMode(CliMode.CONFIGURE_MODE);
        if (!r2.isSuccessful()) {
            log.warn("'{}' of '{}' failed - unable to switch device to '{}' CLI mode!",
                    modeSwitchData.getJobType(),
                    modeSwitchData.getAddress(),
                    CliMode.CONFIGURE_MODE);
            return ModeChangeMessage.CONFIGURE_SWITCH_FAILED;
        }

        // Reads the configure part of the compound result, replacing any prompt stored by the
        // enable switch.
        matchedPrompt = r2.getConfigureChangeResult().getPostModeChangePrompt();

        // post configure switch hooks
        deviceSpecification.postConfigureSwitchHook(
                ModeChangeHookData.builder()
                        .deviceAddress(modeSwitchData.getAddress())
                        .deviceType(modeSwitchData.getDeviceType())
                        .modeChangePassword(modeSwitchData.getConfigurePassword().getPassword())
                        .promptRegexBuilder(promptRegexBuilder)
                        .deviceCli(cli)
                        .build()
        );

        return ModeChangeMessage.SUCCESSFUL;
    }

    /**
     * Enable mode is always entered first when either flag is set, so (false, true) still runs
     * changeModeToEnable before changeModeToConfigure. With both flags false it returns SUCCESSFUL
     * without touching the device, and matchedPrompt stays as it was.
     */
    public ModeChangeMessage changeMode(boolean isEnableRequired, boolean isConfigureRequired)
            throws IOException, DriverHookException, InterruptedException {

        if (isEnableRequired || isConfigureRequired) {
            ModeChangeMessage enableModeChangeMessage = this.changeModeToEnable();
            if (enableModeChangeMessage != ModeChangeMessage.SUCCESSFUL) {
                return enableModeChangeMessage;
            }

            // Reached only when the enable switch returned SUCCESSFUL; the configure result,
            // whether success or failure, is returned as it is.
            if (isConfigureRequired) {
                return this.changeModeToConfigure();
            }
        }

        return ModeChangeMessage.SUCCESSFUL;
    }

    public CliModeChangeController getModeChangeController() {

        return modeChangeController;
    }

    public String getMatchedPrompt() {

        return matchedPrompt;
    }

    /**
     * Pairs each mode change outcome with the matching push error and backup error constants, so
     * the push and backup flows can report the same failure in their own error types.
     */
    public enum ModeChangeMessage {

        ENABLE_SWITCH_FAILED(PushError.ENABLE_SWITCH_FAILED, BackupError.ENABLE_SWITCH_FAILED),
        CONFIGURE_SWITCH_FAILED(PushError.CONFIGURE_SWITCH_FAILED, BackupError.CONFIGURE_SWITCH_FAILED),
        ENABLE_MODE_NOT_SUPPORTED(PushError.ENABLE_MODE_NOT_SUPPORTED, BackupError.ENABLE_MODE_NOT_SUPPORTED),
        CONFIGURE_MODE_NOT_SUPPORTED(PushError.CONFIGURE_MODE_NOT_SUPPORTED, BackupError.CONFIGURE_MODE_NOT_SUPPORTED),
        /**
         * Both mappings are null here, so getAsPushError() and getAsBackupError() return null for
         * a successful change and callers must handle that case.
         */
        SUCCESSFUL(null, null);

        private final PushError pushError;

        private final BackupError backupError;

        public PushError getAsPushError() {

            return this.pushError;
        }

        public BackupError getAsBackupError() {

            return this.backupError;
        }

        ModeChangeMessage(final PushError pushError, final BackupError backupError) {

            this.pushError = pushError;
            this.backupError = backupError;
        }
    }
}
