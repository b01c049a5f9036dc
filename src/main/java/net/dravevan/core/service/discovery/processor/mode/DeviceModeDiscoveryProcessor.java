/*
 * Works out which CLI privilege modes a device reaches during discovery and records the outcome in
 * the job's ModeSwitchResult. discoverDeviceModes learns the device prompts, infers the current
 * mode from the learned prompt, then handles ENABLE and after it CONFIGURE. For each, it either
 * drives a real mode switch through CliModeChangeController wrapped in the driver's pre and post
 * hooks, or repairs the stored result without touching the device. Every decision is computed from
 * the mode, the driver specification and the result as they stood before either step runs. A
 * failure in the ENABLE step returns early, so the CONFIGURE step is then skipped.
 */
package net.dravevan.core.service.discovery.processor.mode;

import java.io.IOException;
import java.util.Set;

import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.mode.CliMode;
import net.dravevan.core.cli.mode.CliModeChangeController;
import net.dravevan.core.cli.mode.CliModeChangeCredentials;
import net.dravevan.core.cli.mode.results.CompoundCliModeChangeResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.CliDiscoveryDriver;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.drivers.definitions.ModeChangeHookData;
import net.dravevan.core.service.DiscoveryExceptionTranslator;
import net.dravevan.core.service.connection.ProxyType;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;
import net.dravevan.core.service.discovery.processor.AbstractDiscoveryProcessor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;
import software.pritanor.core_api.operation.discovery.data.CliModeChangeError;
import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;
import software.pritanor.core_api.operation.discovery.data.ModeSwitchResult;
import software.pritanor.core_api.shared.CliModeChangeAuthMethod;

/**
 * Declares no fields besides the logger; per-device state travels in the arguments and in the
 * shared ModeSwitchResult.
 */
public final class DeviceModeDiscoveryProcessor extends AbstractDiscoveryProcessor {
    private static final Logger log = LoggerFactory.getLogger(DeviceModeDiscoveryProcessor.class);

    /**
     * Mutates the ModeSwitchResult held by discoveryJobResult in place and returns nothing. It
     * throws IllegalStateException when the mode flags contradict each other or a successful
     * switch reports no change result.
     */
    public void discoverDeviceModes(CliDiscoveryDriver deviceDriver, DeviceCommandLine cli,
                                           Credential sessionCredentials, DiscoveryData discoveryData,
                                           DiscoveryJobResult discoveryJobResult) throws InterruptedException {

        String deviceAddress = discoveryData.getAddress();

        // The same object is read by the decision helpers below and then written by the update
        // branches, so the decisions reflect its state on entry.
        ModeSwitchResult modeSwitchResult = discoveryJobResult.getOrCreateModeSwitchResult();
        DeviceFamilySpecification driverSpec = deviceDriver.deviceSpecification();

        // Drops cached CLI data before the prompt builder talks to the device.
        if (cli.isCachingEnabled()) {
            cli.getCache().flush();
        }

        LearningPromptRegexBuilder lprb;

        try {
            lprb = LearningPromptRegexBuilder.builder()
                    .driverSpec(driverSpec)
                    .deviceCli(cli)
                    .build();
        } catch (IOException e) {
            // The mode is null here, so the error is translated but neither the ENABLE nor the
            // CONFIGURE error field is set; nothing is probed.
            setDiscoveryResultOnModeSwitchError(e, modeSwitchResult, null, cli.getProxyType());
            return;
        }

        // Throws IllegalStateException if the learned prompt matches none of the mode prompts.
        DeviceCliMode currentModeOnDevice = findCurrentModeByPrompt(lprb, discoveryData);

        // Discovery means actually switching modes on the device; it is only requested for modes
        // the spec supports and that lie above the current mode.
        boolean requiresEnableModeDiscovery = isRequiredEnableModeDiscovery(currentModeOnDevice, driverSpec);
        boolean requiresConfigureModeDiscovery = isRequiredConfigureModeDiscovery(currentModeOnDevice, driverSpec);

        // Update1 marks an already-reached mode as needing no authentication, update2 realigns a
        // stored successful command with the spec, and update3 clears a stale error for a mode the
        // spec no longer supports.
        boolean requiresEnableModeResultUpdate1 = isRequiredEnableModeSwitchResultUpdate1(modeSwitchResult, currentModeOnDevice);
        boolean requiresConfigureModeResultUpdate1 = isRequiredConfigureModeSwitchResultUpdate1(modeSwitchResult, currentModeOnDevice);

        boolean requiresEnableModeResultUpdate2 = isRequiredEnableModeResultUpdate2(modeSwitchResult, driverSpec);
        boolean requiresConfigureModeResultUpdate2 = isRequiredConfigureModeResultUpdate2(modeSwitchResult, driverSpec);

        boolean requiresEnableModeResultUpdate3 = isRequiredEnableModeResultUpdate3(modeSwitchResult, driverSpec);
        boolean requiresConfigureModeResultUpdate3 = isRequiredConfigureModeResultUpdate3(modeSwitchResult, driverSpec);

        CompoundCliModeChangeResult compoundEnableModeChangeResult;
        CompoundCliModeChangeResult compoundConfigureModeChangeResult;

        // One controller serves both steps. It carries the session username and password plus the
        // candidate enable and configure passwords gathered in discoveryData, for trying against a
        // device with no known mode credentials.
        CliModeChangeController modeChangeHandler = CliModeChangeController.builder()
                .deviceCli(cli)
                .deviceAddress(deviceAddress)
                .deviceSpec(driverSpec)
                .devicePrompts(lprb)
                .paginationSet(driverSpec.getPagination())
                .verboseLoggingOnFailedModeChange(false)
                .credentials(CliModeChangeCredentials.getForUndiscoveredDevice(sessionCredentials.getUsername(),
                        sessionCredentials.getPassword(),
                        discoveryData.getEnablePasswords(),
                        discoveryData.getConfigurePasswords()))
                .build();

        // For either mode, discovery and result updates 1 and 3 must never both be required. Update1
        // is false in BASE, where discovery happens, and update3 needs the mode unsupported while
        // discovery needs it supported. Update2 depends only on the stored command and the spec,
        // so it is not excluded by construction and is not checked here.
        if (requiresEnableModeDiscovery && (requiresEnableModeResultUpdate1 || requiresEnableModeResultUpdate3)) {
            throw new IllegalStateException("ENABLE result updates are complementary to discovery");
        }

        if (requiresEnableModeDiscovery) {
            log.debug("Enable CLI mode discovery now starting on '{}'", deviceAddress);

            try {
                // No mode password is known before the switch, so the pre hook receives null. The
                // device type is read from the job's device info result, which must already exist
                // here.
                driverSpec.preEnableSwitchHook(ModeChangeHookData.builder()
                        .deviceCli(cli)
                        .promptRegexBuilder(lprb)
                        .modeChangePassword(null)
                        .deviceAddress(deviceAddress)
                        .deviceType(discoveryJobResult.getDeviceInfoResult().getDeviceType())
                        .build());

                // This switches the live session into ENABLE, so the CONFIGURE step later starts
                // from there.
                compoundEnableModeChangeResult = modeChangeHandler.switchToMode(CliMode.ENABLE_MODE);

                // Returning here skips the CONFIGURE step entirely, leaving its result fields as
                // they were.
                if (!compoundEnableModeChangeResult.isSuccessful()) {
                    updateFailedEnableModeChangeResult(modeSwitchResult, compoundEnableModeChangeResult);
                    return;
                }

                // The post hook gets the password that actually worked for the ENABLE switch.
                driverSpec.postEnableSwitchHook(ModeChangeHookData.builder()
                        .deviceCli(cli)
                        .promptRegexBuilder(lprb)
                        .modeChangePassword(compoundEnableModeChangeResult.getModeChangePassword(CliMode.ENABLE_MODE))
                        .deviceAddress(deviceAddress)
                        .deviceType(discoveryJobResult.getDeviceInfoResult().getDeviceType())
                        .build());
            } catch (IOException e) {
                // I/O failures are translated with the proxy type in mind and stored as the ENABLE
                // error.
                setDiscoveryResultOnModeSwitchError(e, modeSwitchResult, CliMode.ENABLE_MODE, cli.getProxyType());
                return;
            } catch (DriverHookException e) {
                // A hook failure is recorded as a generic hook error rather than translated.
                modeSwitchResult.setEnableErrorLog(CliModeChangeError.MODE_SWITCH_HOOK_ERROR);
                return;
            }

            // A successful switch with no ENABLE change result would mean the device was already
            // in ENABLE, a case the discovery flag rules out.
            if (compoundEnableModeChangeResult.getEnableChangeResult() == null) {
                log.error("Internal error during CLI mode discovery on '" + deviceAddress + "'");
                throw new IllegalStateException("Internal logic error - this part of code should never be invoked on a device already in the requested mode");
            }

            updateSuccessfulEnableModeChangeResult(modeSwitchResult, compoundEnableModeChangeResult.getEnableChangeResult());

            log.debug("Enable CLI mode discovery on '{}' finished", deviceAddress);
        } else {
            // Only the first applicable repair runs; update1 takes precedence over update2, which
            // takes precedence over update3.
            if (requiresEnableModeResultUpdate1) {
                log.debug("Device CLI mode '{}' is correct, discovery on '{}' not required - updating result", currentModeOnDevice, deviceAddress);
                // The device was already in ENABLE or CONFIGURE at login, so an invalid stored
                // ENABLE result is replaced by NONE authentication with no error.
                updateEnableModeSwitchWithNoneAuth(modeSwitchResult);

            } else if (requiresEnableModeResultUpdate2) {
                log.debug("Enable CLI mode result fixing on '{}' is required", deviceAddress);
                updateEnableModeSwitchResultBasedOnSpec(modeSwitchResult, driverSpec);

            } else if (requiresEnableModeResultUpdate3) {
                log.debug("Enable CLI mode result cleaning on '{}' is required", deviceAddress);
                resetEnableModeSwitchResultError(modeSwitchResult);

            } else {
                log.debug("Enable CLI mode discovery on '{}' not required - enable mode discovered", deviceAddress);
            }
        }

        if (requiresConfigureModeDiscovery && (requiresConfigureModeResultUpdate1 || requiresConfigureModeResultUpdate3)) {
            throw new IllegalStateException("CONFIGURE result updates are complementary to discovery");
        }

        if (requiresConfigureModeDiscovery) {
            log.debug("Configure CLI mode discovery now starting on '{}'", deviceAddress);

            try {
                driverSpec.preConfigureSwitchHook(ModeChangeHookData.builder()
                        .deviceCli(cli)
                        .promptRegexBuilder(lprb)
                        .modeChangePassword(null)
                        .deviceAddress(deviceAddress)
                        .deviceType(discoveryJobResult.getDeviceInfoResult().getDeviceType())
                        .build());

                compoundConfigureModeChangeResult = modeChangeHandler.switchToMode(CliMode.CONFIGURE_MODE);

                if (!compoundConfigureModeChangeResult.isSuccessful()) {
                    updateFailedConfigureModeChangeResult(modeSwitchResult, compoundConfigureModeChangeResult);
                    // After the inherited failure update, the CONFIGURE error field is set
                    // directly from the controller's reported error.
                    discoveryJobResult.getOrCreateModeSwitchResult().setConfigureErrorLog(compoundConfigureModeChangeResult.getModeChangeError());
                    return;
                }

                driverSpec.postConfigureSwitchHook(ModeChangeHookData.builder()
                        .deviceCli(cli)
                        .promptRegexBuilder(lprb)
                        .modeChangePassword(compoundConfigureModeChangeResult.getModeChangePassword(CliMode.CONFIGURE_MODE))
                        .deviceAddress(deviceAddress)
                        .deviceType(discoveryJobResult.getDeviceInfoResult().getDeviceType())
                        .build());

            } catch (IOException e) {
                // Same translation as for ENABLE, stored in the CONFIGURE error field instead.
                setDiscoveryResultOnModeSwitchError(e, modeSwitchResult, CliMode.CONFIGURE_MODE, cli.getProxyType());
                return;
            } catch (DriverHookException e) {
                modeSwitchResult.setConfigureErrorLog(CliModeChangeError.MODE_SWITCH_HOOK_ERROR);
                return;
            }

            // Mirrors the ENABLE check: success without a CONFIGURE change result contradicts the
            // discovery flag.
            if (compoundConfigureModeChangeResult.getConfigureChangeResult() == null) {
                log.error("Internal error during CLI mode discovery on '" + deviceAddress + "'");
                throw new IllegalStateException("Internal logic error - this part of code should never be invoked on a device already in the requested mode");
            }

            updateSuccessfulConfigureModeChangeResult(modeSwitchResult, compoundConfigureModeChangeResult.getConfigureChangeResult());

            log.debug("Configure CLI mode discovery on '{}' finished", deviceAddress);
        } else {
            if (requiresConfigureModeResultUpdate1) {
                log.debug("Device CLI mode '{}' is correct, discovery on '{}' not required - updating result", currentModeOnDevice, deviceAddress);
                // Reached only when the learned prompt was CONFIGURE and the stored CONFIGURE
                // result lacked an auth method or carried an error.
                updateConfigureModeSwitchWithNoneAuth(modeSwitchResult);

            } else if (requiresConfigureModeResultUpdate2) {
                log.debug("Configure CLI mode result fixing on '{}' is required", deviceAddress);
                updateConfigureModeSwitchResultBasedOnSpec(modeSwitchResult, driverSpec);

            } else if (requiresConfigureModeResultUpdate3) {
                log.debug("Configure CLI mode result cleaning on '{}' is required", deviceAddress);
                resetConfigureModeSwitchResultError(modeSwitchResult);

            } else {
                log.debug("Configure CLI mode discovery on '{}' not required - configure mode discovered", deviceAddress);
            }
        }
    }

    /**
     * The checks run from highest mode to lowest, so a prompt matching several regexes resolves to
     * the highest. For example, a prompt matched by both the enable and the base matchers yields
     * ENABLE.
     */
    private DeviceCliMode findCurrentModeByPrompt(LearningPromptRegexBuilder lprb, DiscoveryData discoveryData) {
        final Matcher<MultiResult> matcher = lprb.getPromptMatchers(); // create matcher

        // Passing false for the end-of-input flag asks the matchers to evaluate the learned prompt
        // as a plain string.
        final MultiResult r = matcher.matches(lprb.getPromptUsedForLearning(), false); // match the learning prompt

        DeviceCliMode currentState;

        // Results are read by position: 2 for configure, 1 for enable, 0 for base. The null checks
        // skip positions for families whose spec defines no such prompt.
        if (lprb.getConfigurePrompt() != null && r.getResults().get(2).isSuccessful()) {
            currentState = DeviceCliMode.CONFIGURE;

        } else if (lprb.getEnablePrompt() != null && r.getResults().get(1).isSuccessful()) {
            currentState = DeviceCliMode.ENABLE;

        } else if (r.getResults().get(0).isSuccessful()) {
            currentState = DeviceCliMode.BASE;

        } else {
            throw new IllegalStateException("Unable to find current device mode"); // at this point, one prompt must have been found!
        }

        log.debug("Mode change processor found device '{}' in '{}'", discoveryData.getAddress(), currentState);
        return currentState;
    }

    /**
     * BASE needs discovery; ENABLE or CONFIGURE already imply ENABLE access; MENU and any other
     * value throw.
     */
    private boolean isRequiredEnableModeDiscovery(DeviceCliMode currentModeOnDevice, DeviceFamilySpecification deviceSpec) {
        if (!deviceSpec.isSupportsEnableMode()) {
            return false;
        }

        switch (currentModeOnDevice) {
            case BASE:
                return true; // if discovery happens in BASE mode, perform discovery to identify the required CLI mode
            case ENABLE:
            case CONFIGURE: // if discovery happens in CONFIGURE mode, the Enable mode result field is already valid (or will be pre/post filled)
                return false;
            case MENU:
                throw new IllegalStateException("Unexpected device mode");
            default:
                throw new IllegalStateException("Unexpected code flow");
        }
    }

    /**
     * Unlike ENABLE, a device found in ENABLE still needs discovery to reach CONFIGURE; only
     * CONFIGURE itself needs none.
     */
    private boolean isRequiredConfigureModeDiscovery(DeviceCliMode currentModeOnDevice, DeviceFamilySpecification deviceSpec) {
        if (!deviceSpec.isSupportsConfigureMode()) {
            return false;
        }

        switch (currentModeOnDevice) {
            case BASE:
            case ENABLE:
                return true;
            case CONFIGURE:
                return false;
            case MENU:
                throw new IllegalStateException("Unexpected device mode");
            default:
                throw new IllegalStateException("Unexpected code flow");
        }
    }

    /**
     * Mirrors the BASE case of the discovery check, so update1 and discovery are never both true
     * for ENABLE.
     */
    private boolean isRequiredEnableModeSwitchResultUpdate1(ModeSwitchResult modeSwitchResult, DeviceCliMode currentModeOnDevice) {
        switch (currentModeOnDevice) {
            case BASE:
                return false; // if BASE, discovery will occur, see above method
            case ENABLE:
            case CONFIGURE:
                return !isEnableModeSwitchResultValid(modeSwitchResult);
            case MENU:
                throw new IllegalStateException("Unexpected device mode");
            default:
                throw new IllegalStateException("Unexpected code flow");
        }
    }

    private boolean isRequiredConfigureModeSwitchResultUpdate1(ModeSwitchResult modeSwitchResult, DeviceCliMode currentModeOnDevice) {
        switch (currentModeOnDevice) {
            case BASE:
            case ENABLE:
                return false; // if BASE or ENABLE, discovery will occur, see above method
            case CONFIGURE:
                return !isConfigureModeSwitchResultValid(modeSwitchResult);
            case MENU:
                throw new IllegalStateException("Unexpected device mode");
            default:
                throw new IllegalStateException("Unexpected code flow");
        }
    }

    /**
     * Valid means no recorded error and a known auth method; a null auth method counts as invalid
     * even without an error.
     */
    private boolean isEnableModeSwitchResultValid(ModeSwitchResult modeSwitchResult) {
        return modeSwitchResult.getEnableErrorLog() == null && modeSwitchResult.getEnableAuthMethod() != null;
    }

    private boolean isConfigureModeSwitchResultValid(ModeSwitchResult modeSwitchResult) {
        return modeSwitchResult.getConfigureErrorLog() == null && modeSwitchResult.getConfigureAuthMethod() != null;
    }

    /**
     * True only when a command is stored and it matches none of the spec's enable commands by
     * toString. For example, a stored "en" against spec commands "enable" and "disable" gives
     * true, while no stored command gives false.
     */
    private boolean isRequiredEnableModeResultUpdate2(ModeSwitchResult modeSwitchResult, DeviceFamilySpecification spec) {
        if (modeSwitchResult.getSuccessfulEnableModeChangeCommand() != null) {
            return spec.getEnableCommands().stream()
                    .map(DeviceEnableCommand::toString)
                    .noneMatch(c -> c.equals(modeSwitchResult.getSuccessfulEnableModeChangeCommand()));
        } else {
            return false;
        }
    }

    private boolean isRequiredConfigureModeResultUpdate2(ModeSwitchResult modeSwitchResult, DeviceFamilySpecification spec) {
        if (modeSwitchResult.getSuccessfulConfigureModeChangeCommand() != null) {
            return spec.getConfigureCommands().stream()
                    .map(DeviceConfigureCommand::toString)
                    .noneMatch(c -> c.equals(modeSwitchResult.getSuccessfulConfigureModeChangeCommand()));
        } else {
            return false;
        }
    }

    /**
     * True only when the spec drops ENABLE support but an ENABLE error is still stored; discovery
     * requires support, so the two never coincide.
     */
    private boolean isRequiredEnableModeResultUpdate3(ModeSwitchResult modeSwitchResult, DeviceFamilySpecification spec) {
        return !spec.isSupportsEnableMode() && modeSwitchResult.getEnableErrorLog() != null;
    }

    private boolean isRequiredConfigureModeResultUpdate3(ModeSwitchResult modeSwitchResult, DeviceFamilySpecification spec) {
        return !spec.isSupportsConfigureMode() && modeSwitchResult.getConfigureErrorLog() != null;
    }


    /**
     * Clearing the error together with setting NONE makes the result satisfy the validity check
     * above.
     */
    private void updateEnableModeSwitchWithNoneAuth(ModeSwitchResult modeSwitchResult) {
        modeSwitchResult.setEnableErrorLog(null);
        modeSwitchResult.setEnableAuthMethod(CliModeChangeAuthMethod.NONE);
    }

    private void updateConfigureModeSwitchWithNoneAuth(ModeSwitchResult modeSwitchResult) {
        modeSwitchResult.setConfigureErrorLog(null);
        modeSwitchResult.setConfigureAuthMethod(CliModeChangeAuthMethod.NONE);
    }

    /**
     * Each tried command is compared with every spec command, and each hit overwrites the stored
     * successful command, so the last match in iteration order wins. For example, tried "en"
     * against spec "enable" stores "enable". If nothing matches, the stored command stays as it
     * was.
     */
    private void updateEnableModeSwitchResultBasedOnSpec(ModeSwitchResult modeSwitchResult, DeviceFamilySpecification deviceSpec) {
        Set<DeviceEnableCommand> enableCommandsFromSpec = deviceSpec.getEnableCommands();

        for (String triedEnableModeChangeCommand : modeSwitchResult.getTriedEnableModeChangeCommands()) {

            for (DeviceEnableCommand enableCommand : enableCommandsFromSpec) {
                if (isCommandFromSpecStartingWithTried(enableCommand.toString(), triedEnableModeChangeCommand)) {
                    modeSwitchResult.setSuccessfulEnableModeChangeCommand(enableCommand.toString());
                }
            }
        }
    }

    /**
     * Same prefix matching as the ENABLE version, applied to the tried CONFIGURE commands and the
     * spec's configure commands.
     */
    private void updateConfigureModeSwitchResultBasedOnSpec(ModeSwitchResult modeSwitchResult, DeviceFamilySpecification deviceSpec) {
            Set<DeviceConfigureCommand> configureCommandsFromSpec = deviceSpec.getConfigureCommands();

            for (String triedConfigureModeChangeCommand : modeSwitchResult.getTriedConfigureModeChangeCommands()) {
                for (DeviceConfigureCommand configureCommand : configureCommandsFromSpec) {
                    if (isCommandFromSpecStartingWithTried(configureCommand.toString(), triedConfigureModeChangeCommand)) {
                        modeSwitchResult.setSuccessfulConfigureModeChangeCommand(configureCommand.toString());
                    }
                }
            }
        }

    /**
     * Leaves the auth method and commands as they are; only the error is removed.
     */
    private void resetEnableModeSwitchResultError(ModeSwitchResult modeSwitchResult) {
        modeSwitchResult.setEnableErrorLog(null);
    }

    private void resetConfigureModeSwitchResultError(ModeSwitchResult modeSwitchResult) {
        modeSwitchResult.setConfigureErrorLog(null);
    }

    /**
     * The tried command must be a prefix of the spec command, not the reverse. For example, tried
     * "conf" matches spec "configure terminal", but tried "configure terminal" does not match spec
     * "conf".
     */
    private boolean isCommandFromSpecStartingWithTried(String commandFromSpec, String triedCommand) {
        return commandFromSpec.startsWith(triedCommand);
    }

    /**
     * Only ENABLE_MODE and CONFIGURE_MODE store the translated error; any other value, including
     * null, leaves both error fields untouched.
     */
    private void setDiscoveryResultOnModeSwitchError(IOException e, ModeSwitchResult modeSwitchResult, CliMode desiredMode, ProxyType proxyType) {
        CliModeChangeError modeChangeError = DiscoveryExceptionTranslator.cliModeChangeError(e, proxyType);

        if (desiredMode == CliMode.ENABLE_MODE) {
            modeSwitchResult.setEnableErrorLog(modeChangeError);

        } else if (desiredMode == CliMode.CONFIGURE_MODE) {
            modeSwitchResult.setConfigureErrorLog(modeChangeError);
        }
    }
}
