/*
 * Identifies which CLI discovery driver fits a logged-in device and returns it, or returns null
 * after recording why discovery failed in the job result. Phase 1 asks every driver to score the
 * login data without sending commands, adds a bonus to candidates that recognise the server
 * identification, and can stop early when a successful candidate cannot be outscored. Phase 2
 * works through the remaining candidates on the live CLI, switching the device into enable or
 * configure mode when a driver needs it, and runs each driver's interactive analysis. Mode-switch
 * outcomes and the assumed current mode are shared through the result storage, so one driver's
 * switch can discard or update the others.
 */
package net.dravevan.core.service.discovery.processor.info;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CliOutputCollectorImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.cli.mode.CliMode;
import net.dravevan.core.cli.mode.CliModeChangeController;
import net.dravevan.core.cli.mode.CliModeChangeCredentials;
import net.dravevan.core.cli.mode.results.CompoundCliModeChangeResult;
import net.dravevan.core.cli.mode.results.ModeChangeException;
import net.dravevan.core.cli.mode.results.SingleCliModeChangeResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.cli.prompt.SimplePromptRegexBuilder;
import net.dravevan.core.drivers.cli.CliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.drivers.definitions.ModeChangeHookData;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;
import net.dravevan.core.service.discovery.processor.AbstractDiscoveryProcessor;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;
import software.pritanor.core_api.operation.discovery.data.CliModeChangeError;
import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;
import software.pritanor.core_api.operation.discovery.data.DeviceInfoDiscoveryError;
import software.pritanor.core_api.operation.discovery.data.DeviceInfoResult;
import software.pritanor.core_api.operation.discovery.data.ModeSwitchResult;
import software.pritanor.core_api.shared.ConnectorType;

/**
 * Runs the device info discovery processing. The aim is to discover
 * all basic info about remote device. Every driver implements discovery
 * methods which are called in this processor in 2 phases. These phases are used
 * to narrow down the correct driver for this particular device.
 */
public final class DeviceInfoDiscoveryProcessor extends AbstractDiscoveryProcessor {

    private static final Logger log = LoggerFactory.getLogger(DeviceInfoDiscoveryProcessor.class);

    /**
     * Every known driver; phase 1 visits each of them in this set's iteration order.
     */
    private final Set<CliDiscoveryDriver> allDrivers;

    public DeviceInfoDiscoveryProcessor(final Set<CliDiscoveryDriver> allDrivers) {
        this.allDrivers = allDrivers;
    }

    /**
     * Returns the chosen driver, or null when no driver fits or an I/O, mode-switch or hook error
     * stops discovery; in each case the outcome is written into discoveryJobResult. Throws
     * InterruptedException if the discovery thread is interrupted.
     */
    public CliDiscoveryDriver discoverDeviceInfo(DeviceCommandLine cli, Credential sessionCredentials, ConnectorType currentConnector, String cliSessionServerIdentification, DiscoveryData discoveryData, DiscoveryJobResult discoveryJobResult) throws InterruptedException {

        String deviceAddress = discoveryData.getAddress();
        ResultStorage resultStorage = new ResultStorage();
        log.debug("'{}' discovery phase 1 starting on '{}'", currentConnector, deviceAddress);

        // Phase 1 - use data gathered at login to discover the first driver candidates for phase 2
        for (CliDiscoveryDriver driver : this.allDrivers) {
            String driverName = driver.getClass().getSimpleName();

            // If there are no menu definitions or empty, exclude this driver if the login ended with the MENU_DETECTED state

            if (cli.getLoginResult().getLoginSequence().contains(States.MENU_DETECTED) &&
                    (driver.deviceSpecification().getMenuDefinitions() == null || driver.deviceSpecification().getMenuDefinitions().isEmpty())) {
                log.debug("Driver '{}' ignored for '{}' because it can't process the login menu on the device", driverName, deviceAddress);
                continue;
            }

            // Each driver gets a prompt regex builder made from its own specification, so its
            // phase 1 analysis matches prompts the way that driver expects them.
            SimplePromptRegexBuilder prb = SimplePromptRegexBuilder
                    .builder()
                    .driverSpec(driver.deviceSpecification())
                    .build();

            // perform initial data analysis
            log.trace("Calling driver '{}' for initial data analysis on '{}'", driverName, deviceAddress);
            DriverAnalysisResult analysisResult = driver.initialDataAnalysis(discoveryData, cli.getLoginData(), prb);

            // Only a strictly positive potential makes a driver a candidate; a zero or negative
            // score drops it from both phases.
            if (analysisResult.getPotential() > 0) {
                // The login mode is resolved per driver, because drivers can read the same login
                // result differently; phase 2 later decides from this mode whether a switch is
                // needed.
                DriverResultData thisResult = new DriverResultData(driver, CliModeResolver.getAssumedLoginCliMode(cli.getLoginResult(), driver), analysisResult);
                resultStorage.submit(thisResult);

                log.debug("Driver '{}' now a candidate for phase 2 of discovery for '{}' with potential '{}', assumes device is in '{}' mode",
                        driverName, deviceAddress, thisResult.getAnalysisResult().getPotential(), thisResult.getAssumedLoginMode());
            } else {
                log.trace("Driver '{}' returned '{}' potential for '{}'", driverName, analysisResult.getPotential(), deviceAddress);
            }
        }

        // handle possible state when no drivers are usable
        if (resultStorage.getResultList().isEmpty()) {
            ResultManipulator.onUnsupportedDeviceFailure(discoveryJobResult, deviceAddress, 1);
            return null;
        }

        // The identification bonus goes only to drivers that are already candidates, and it
        // changes their stored analysis result in place. For example, a potential of 50 becomes
        // 70.
        if (cliSessionServerIdentification != null) {
            log.trace("Passing server identification from '{}' to drivers for inspection, id: '{}'", deviceAddress, cliSessionServerIdentification);
            resultStorage.getResultList().stream()
                    .filter(d -> d.getDriver().serverIdentityCheck(cliSessionServerIdentification))
                    .forEach(d -> {
                        log.debug("Driver '{}' recognizes SSH server identification on '{}'", d.getDriver().getClass().getSimpleName(), deviceAddress);
                        d.getAnalysisResult().increasePotentialBy(20);
                    });
        }

        // skip phase 2 if phase 1 already produced a successful result
        // and no other driver can reach a higher potential in phase 2
        DriverResultData successfulResultAfterP1 = resultStorage.getSuccessfulResult();
        // A successful phase 1 result ends discovery only when the storage counts no other
        // candidate whose phase 2 potential could exceed it. For example, a success at 80 is
        // accepted right away unless some candidate could still reach more than 80.
        if (successfulResultAfterP1 != null) {
            long higherP2Potential = resultStorage.findResultsWithP2PotentialHigherThan(successfulResultAfterP1.getAnalysisResult().getPotential());
            if (higherP2Potential == 0) {
                log.debug("Device '{}' discovered by '{}' driver in phase 1", deviceAddress, successfulResultAfterP1.getDriver().getClass().getSimpleName());
                ResultManipulator.onDiscoverySuccess(discoveryJobResult, successfulResultAfterP1.getAssumedLoginMode(), successfulResultAfterP1.getAnalysisResult());

                return successfulResultAfterP1.getDriver();
            }
        }

        LearningPromptRegexBuilderFactory lprbFactory;

        // Phase 2 - interactive CLI analysis
        // before entering phase 2, prepare prompt regex builders from the specifications with the highest
        // phase 1 potential and discard drivers which are not relevant to them

        try {

            // Collects the specifications of drivers that are still usable, before the relevance
            // filter below narrows them down.
            List<DeviceFamilySpecification> allUsableSpec = resultStorage.getUsableDriversSpecs();


            // The top-scoring specifications seed the learning prompt builders, and the factory
            // then reports which specifications are relevant to them.
            List<DeviceFamilySpecification> maxPotentialSpecifications = getMaxPotentialSpecifications(resultStorage);

            lprbFactory = new LearningPromptRegexBuilderFactory(cli, maxPotentialSpecifications, allUsableSpec);
            resultStorage.discardOtherThanRelevantDrivers(lprbFactory.getRelevantSpecifications(), deviceAddress);
        } catch (IOException e) {
            ResultManipulator.onInteractiveAnalysisError(e, discoveryJobResult, deviceAddress, cli.getProxyType());
            return null;
        }

        log.debug("'{}' discovery phase 2 starting on '{}'", currentConnector, deviceAddress);
        log.debug("'{}' drivers interested in '{}' for discovery phase 2", resultStorage.getResultList().size(), deviceAddress);

        DriverResultData currentSuccessfulP2Result = null;

        // Pagination and output termination rules are merged from all remaining candidates once,
        // after the relevance filter, so output collected for any driver can cope with paging or
        // terminators that belong to another candidate family.
        Set<CliPagination> allDriverPaginations = resultStorage
                .getResultList()
                .stream()
                .flatMap(r -> r.getDriver().deviceSpecification().getPagination().stream())
                .collect(Collectors.toSet());

        Set<CliOutputTermination> allDriverOutputTerminations = resultStorage
                .getResultList()
                .stream()
                .flatMap(r -> r.getDriver().deviceSpecification().getOutputTermination().stream())
                .collect(Collectors.toSet());

        // These are fetched or created once and then updated in place while the drivers are
        // processed, so errors and mode results build up across drivers.
        ModeSwitchResult modeSwitchResult = discoveryJobResult.getOrCreateModeSwitchResult();
        DeviceInfoResult deviceInfoResult = discoveryJobResult.getOrCreateDeviceInfoResult();

        // Starts true and is recomputed only while it stays true, so once no driver requires
        // prompt validation it stays false for every later driver.
        boolean requiredPromptValidationInDataCollection = true;

        for (DriverResultData driverResult : resultStorage.getResultList()) {
            // Drivers discarded by earlier mode switches or successes stay in the list but are
            // skipped here.
            if (driverResult.isDriverNoLongerUsable()) {
                continue;
            }

            log.trace("Processing driver '{}' for discovery phase 2 on '{}'", driverResult.getDriver().getClass().getSimpleName(), discoveryData.getAddress());
            DeviceFamilySpecification deviceSpec = driverResult.getDriver().deviceSpecification();
            LearningPromptRegexBuilder lprb = lprbFactory.getForSpecification(deviceSpec);

            // check if device switch modes are needed (configure checked first then enable) before driver processing

            CliMode switchDeviceToMode = null;

            // Configure mode is checked before enable mode. A driver that needs configure mode
            // while the device is assumed to be in enable mode therefore gets a configure switch,
            // not an enable switch.
            if (driverResult.getDriver().requiresConfigureMode() && driverResult.getAssumedCurrentMode() != DeviceCliMode.CONFIGURE) {
                switchDeviceToMode = CliMode.CONFIGURE_MODE;
            } else if (driverResult.getDriver().requiresEnableMode() && driverResult.getAssumedCurrentMode() != DeviceCliMode.ENABLE) {
                switchDeviceToMode = CliMode.ENABLE_MODE;
            }

            if (switchDeviceToMode != null) { // some kind of CLI mode switch is needed

                DeviceFamilySpecification.ModeSwitchHook preSwitchHook;
                DeviceFamilySpecification.ModeSwitchHook postSwitchHook;

                // The hooks come from the processed driver's specification and match the target
                // mode; the enable hooks are used only for an enable switch.
                if (switchDeviceToMode == CliMode.ENABLE_MODE) {
                    preSwitchHook = deviceSpec.getPreEnableSwitchHook();
                    postSwitchHook = deviceSpec.getPostEnableSwitchHook();
                } else {
                    preSwitchHook = deviceSpec.getPreConfigureSwitchHook();
                    postSwitchHook = deviceSpec.getPostConfigureSwitchHook();
                }

                log.debug("Discovery on '{}' switching device to '{}' mode, driver responsible for switch '{}'",
                        deviceAddress, switchDeviceToMode, driverResult.getDriver().getClass().getSimpleName());

                CompoundCliModeChangeResult compoundModeChangeResult;

                try {
                    compoundModeChangeResult = this.switchDeviceMode(
                            driverResult.getDriver(),
                            cli,
                            lprb,
                            discoveryData,
                            sessionCredentials,
                            switchDeviceToMode,
                            discoveryJobResult,
                            preSwitchHook,
                            postSwitchHook,
                            allDriverPaginations
                    );
                } catch (ModeChangeException e) {
                    // A ModeChangeException is handed to the failure handler, which decides
                    // whether discovery can go on without this switch.
                    log.debug("Driver '{}' tried to switch mode on the device '{}' from '{}' to '{}' but was not successful", driverResult.getDriver(), deviceAddress, driverResult.getAssumedCurrentMode(), switchDeviceToMode);

                    boolean continueDiscovery = new ModeSwitchFailureHandler(
                            e, cli, deviceAddress, lprbFactory, resultStorage, discoveryJobResult, switchDeviceToMode)
                            .handle();

                    // When discovery goes on, the exception is still turned into a successful
                    // single result built with the session and mode passwords and recorded, but
                    // discardDrivers is false so no drivers are filtered on its prompt. The
                    // continue below then skips interactive analysis for this driver.
                    if (continueDiscovery) {
                        if (switchDeviceToMode == CliMode.ENABLE_MODE) {
                            SingleCliModeChangeResult enableModeSwitchResult = SingleCliModeChangeResult.successful(e, sessionCredentials.getPassword(), discoveryData.getEnablePasswords());
                            enableModeSwitchResultUpdate(modeSwitchResult, resultStorage, enableModeSwitchResult, false, lprbFactory);
                        } else {
                            SingleCliModeChangeResult configureModeSwitchResult = SingleCliModeChangeResult.successful(e, sessionCredentials.getPassword(), discoveryData.getConfigurePasswords());
                            configureModeSwitchResultUpdate(modeSwitchResult, resultStorage, configureModeSwitchResult, false, lprbFactory);
                        }
                    } else {
                        return null;
                    }

                    continue;
                }

                // A null result means switchDeviceMode has already recorded an I/O or hook error,
                // so the whole discovery ends.
                if (compoundModeChangeResult == null) {
                    log.debug("Failing discovery on '{}' due to previous mode change error", deviceAddress);
                    return null;
                }

                // A failed switch is recorded only when that mode has not been tested yet, so the
                // first recorded outcome for enable or configure is kept. The device info error is
                // set, and the loop moves on to the next driver without running its analysis.
                if (!compoundModeChangeResult.isSuccessful()) {
                    if (switchDeviceToMode == CliMode.ENABLE_MODE) {
                        if (!modeSwitchResult.enableModeTested()) {
                            updateFailedEnableModeChangeResult(modeSwitchResult, compoundModeChangeResult);
                        }
                    } else {
                        if (!modeSwitchResult.configureModeTested()) {
                            updateFailedConfigureModeChangeResult(modeSwitchResult, compoundModeChangeResult);
                        }
                    }

                    deviceInfoResult.setError(DeviceInfoDiscoveryError.ENABLE_OR_CONFIGURE_MODE_SWITCH_FAILED);

                    log.debug("Driver '{}' failed to switch device '{}' to '{}' mode during discovery", driverResult.getDriver().getClass().getSimpleName(), deviceAddress, switchDeviceToMode);
                    continue;
                }

                // A successful compound result can hold an enable step, a configure step or both;
                // each recorded step also discards drivers whose post-mode checks reject the
                // prompt seen after the switch.
                if (compoundModeChangeResult.getEnableChangeResult() != null) {

                    SingleCliModeChangeResult enableChangeResult = compoundModeChangeResult.getEnableChangeResult();
                    enableModeSwitchResultUpdate(modeSwitchResult, resultStorage, enableChangeResult, true, lprbFactory);
                }
                if (compoundModeChangeResult.getConfigureChangeResult() != null) {
                    SingleCliModeChangeResult configureChangeResult = compoundModeChangeResult.getConfigureChangeResult();
                    configureModeSwitchResultUpdate(modeSwitchResult, resultStorage, configureChangeResult, true, lprbFactory);
                }

                // Only one prompt updates the assumed current mode of all stored results, and the
                // configure prompt wins when both steps ran.
                if (compoundModeChangeResult.getConfigureChangeResult() != null) {
                    CliModeResolver.updateAssumedCurrentCliMode(resultStorage, compoundModeChangeResult.getConfigureChangeResult().getPostModeChangePrompt());
                } else if (compoundModeChangeResult.getEnableChangeResult() != null) {
                    CliModeResolver.updateAssumedCurrentCliMode(resultStorage, compoundModeChangeResult.getEnableChangeResult().getPostModeChangePrompt());
                }
            }

            DriverAnalysisResult thisDriverAnalysisResult = null;

            // Recomputed for every driver, because switches and earlier successes can shrink the
            // set of usable specifications between iterations.
            Set<AbstractCommandEchoMatcherFactory> driverCommandEchoFactories = resultStorage.getUsableDriversSpecs()
                    .stream()
                    .map(DeviceFamilySpecification::getCommandEchoMatcherFactory)
                    .filter(Objects::nonNull)
                    .collect(Collectors.toSet());

            if (requiredPromptValidationInDataCollection) {
                requiredPromptValidationInDataCollection = resultStorage.checkIfAnyDriverRequiresPromptValidationInDataCollection();
            }

            try {
                log.trace("Processing driver '{}' for interactive analysis in phase 2 on '{}'", driverResult.getDriver().getClass().getSimpleName(), discoveryData.getAddress());
                CliProperties cliProperties = cli.getCliProperties();

                // The base validation time from the CLI properties is scaled by the driver's
                // multiplier. For example, a base of 2 with a multiplier of 3 gives 6.
                int promptValidationTimeInDataCollection = cliProperties.getPromptValidationTimeInDataCollection() * deviceSpec.getPromptValidationInDataCollectionMultiplier();

                // The collector is built from this driver's prompt builder and hook, together with
                // pagination, termination and echo matching gathered from all candidates.
                CliOutputCollector outputCollector = new CliOutputCollectorImpl(cli,
                        cliProperties.getExpectTimeout(),
                        cliProperties.getMaxBackupTimeout(),
                        cliProperties.getPaginationSecurityLimit(),
                        requiredPromptValidationInDataCollection,
                        promptValidationTimeInDataCollection,
                        lprb,
                        allDriverPaginations,
                        allDriverOutputTerminations,
                        null,
                        driverCommandEchoFactories,
                        deviceSpec.getDriverSpecCommandEchoFormattingHook(),
                        true
                );

                // The driver refines its phase 1 analysis result against the mode the device is
                // now assumed to be in.
                thisDriverAnalysisResult = driverResult.getDriver().interactiveAnalysis(cli, discoveryData, driverResult.getAnalysisResult(), outputCollector, driverResult.getAssumedCurrentMode());

                log.trace("Driver '{}' processed result '{}' on '{}'", driverResult.getDriver().getClass().getSimpleName(), thisDriverAnalysisResult, deviceAddress);
            } catch (PermissionDeniedException e) {
                log.debug("Discovery error on '{}' - '{}'!", discoveryData.getAddress(), e.getMessage());
                deviceInfoResult.setError(DeviceInfoDiscoveryError.PERMISSION_DENIED_TO_REQUIRED_COMMAND);

            } catch (UnsupportedCommandException e) {
                log.debug("Discovery error on '{}' - '{}'!", discoveryData.getAddress(), e.getMessage());

                deviceInfoResult.setError(DeviceInfoDiscoveryError.UNSUPPORTED_DEVICE);

            } catch (IOException e) {
                // An I/O failure during interactive analysis cannot be limited to one driver, so
                // discovery ends.
                ResultManipulator.onInteractiveAnalysisError(e, discoveryJobResult, deviceAddress, cli.getProxyType());
                return null;
            }


            // null analysis results will simply not be used, making them equivalent to the
            // common 0 potential or discovered=false
            driverResult.setAnalysisResult(thisDriverAnalysisResult);

            // A null result or a discovered flag of false leaves this driver out, and no other
            // driver is discarded.
            if (thisDriverAnalysisResult == null || !thisDriverAnalysisResult.isDiscovered()) {
                continue;
            }

            // discard results which can no longer exceed the potential of this result in phase 2
            resultStorage.discardResultsIf(r -> {
                // After the setter above, driverResult holds the new phase 2 result. A result
                // whose phase 1 potential plus the driver's maximum interactive potential cannot
                // exceed it is discarded. For example, 30 + 40 = 70 against a current 70 is
                // discarded. Entries with a null analysis result are always kept.
                if (r.getAnalysisResult() != null) {
                    int maxP2Potential = r.getAnalysisResult().getPotential() + r.getDriver().maxInteractivePotential();
                    return maxP2Potential <= driverResult.getAnalysisResult().getPotential();
                }

                return false;
            });

            // Later drivers can still replace this result if they are discovered too, unless the
            // driver stops the loop below.
            currentSuccessfulP2Result = driverResult;

            if (currentSuccessfulP2Result.getDriver().excludeOtherDriversOnMatch()) {
                // if excludeOtherDriversOnMatch property is set, we can stop the analysis here
                break;
            }
        }

        // Phase 2 ran but no driver confirmed the device, so it is reported unsupported with phase
        // 2 as the failing phase.
        if (currentSuccessfulP2Result == null) {
            ResultManipulator.onUnsupportedDeviceFailure(discoveryJobResult, deviceAddress, 2);
            return null;
        }

        log.debug("Device info for '{}' discovered by '{}' driver, device in '{}' mode after discovery", deviceAddress, currentSuccessfulP2Result.getDriver().getClass().getSimpleName(), currentSuccessfulP2Result.getAssumedCurrentMode());
        // The login mode, not the mode after the switches, is reported with the successful
        // analysis.
        ResultManipulator.onDiscoverySuccess(discoveryJobResult, currentSuccessfulP2Result.getAssumedLoginMode(), currentSuccessfulP2Result.getAnalysisResult());

        return currentSuccessfulP2Result.getDriver();
    }

    /**
     * Records a successful enable switch only if the device is not yet marked as having enable
     * mode, so the first success is kept. When discardDrivers is true, drivers are kept only if
     * their post-enable or post-configure check accepts the new prompt, checked with each driver's
     * own learning prompt builder.
     */
    private void enableModeSwitchResultUpdate(ModeSwitchResult modeSwitchResult,
                                              ResultStorage resultStorage,
                                              SingleCliModeChangeResult enableChangeResult,
                                              boolean discardDrivers,
                                              LearningPromptRegexBuilderFactory prbFactory) {
        if (!modeSwitchResult.deviceHasEnableMode()) {
            updateSuccessfulEnableModeChangeResult(modeSwitchResult, enableChangeResult);
        }

        if (discardDrivers) {
            // Filtering drivers on a blank prompt would mean nothing, so an empty post-switch
            // prompt is treated as an illegal state, but only when drivers are to be discarded.
            if (StringUtils.isBlank(enableChangeResult.getPostModeChangePrompt())) {
                throw new IllegalStateException("After mode change enable prompt cannot be blank");
            }

            resultStorage.discardDriversUnless(d -> {
                LearningPromptRegexBuilder lprb = prbFactory.getForSpecification(d.deviceSpecification());

                // Both checks are tried, since a successful switch may leave the device at a
                // prompt that some driver reads as configure mode rather than enable mode.
                return d.postEnableCheck(enableChangeResult.getPostModeChangePrompt(), lprb) ||
                        d.postConfigureCheck(enableChangeResult.getPostModeChangePrompt(), lprb);
            });
        }
    }

    /**
     * Mirrors the enable variant for configure mode: the first success is recorded, and with
     * discardDrivers true only drivers whose post-enable or post-configure check accepts the new
     * prompt remain.
     */
    private void configureModeSwitchResultUpdate(ModeSwitchResult modeSwitchResult,
                                                 ResultStorage resultStorage,
                                                 SingleCliModeChangeResult configureChangeResult,
                                                 boolean discardDrivers,
                                                 LearningPromptRegexBuilderFactory prbFactory) {
        if (!modeSwitchResult.deviceHasConfigureMode()) {
            updateSuccessfulConfigureModeChangeResult(modeSwitchResult, configureChangeResult);
        }

        if (discardDrivers) {
            if (StringUtils.isBlank(configureChangeResult.getPostModeChangePrompt())) {
                throw new IllegalStateException("After mode change configure prompt cannot be blank");
            }

            resultStorage.discardDriversUnless(d -> {
                LearningPromptRegexBuilder lprb = prbFactory.getForSpecification(d.deviceSpecification());

                return d.postEnableCheck(configureChangeResult.getPostModeChangePrompt(), lprb) ||
                        d.postConfigureCheck(configureChangeResult.getPostModeChangePrompt(), lprb);
            });
        }
    }

    /**
     * Switch from current device mode on prompt to the mode provided with the desiredMode argument.
     * The pre mode switch hook runs before the switch, the post mode switch hook runs only after a successful switch.
     *
     * @param switchDriver              driver used to discover data from the device
     * @param cli                       CLI connector used for device info discovery
     * @param lprb                      regex builder for this device
     * @param discoveryData             discovery data of the device, including its address and mode passwords
     * @param sessionCredentials        credential to use for mode change
     * @param desiredMode               desired mode
     * @param discoveryResponse         operation response data store
     * @param preModeSwitchHook         pre mode switch hook to use for this device.
     * @param postModeSwitchHook        post mode switch hook to use for this device.
     * @param allDiscoveryPaginationSet all pagination sets detected in all discovery drivers for this device.
     * @return the mode change result, or null if an I/O error or a mode switch hook error occurred
     * @throws ModeChangeException  when the mode change fails with a mode change exception
     * @throws InterruptedException when discovery thread is interrupted
     */
    private CompoundCliModeChangeResult switchDeviceMode(CliDiscoveryDriver switchDriver,
                                                         DeviceCommandLine cli,
                                                         LearningPromptRegexBuilder lprb,
                                                         DiscoveryData discoveryData,
                                                         Credential sessionCredentials,
                                                         CliMode desiredMode,
                                                         DiscoveryJobResult discoveryResponse,
                                                         DeviceFamilySpecification.ModeSwitchHook preModeSwitchHook,
                                                         DeviceFamilySpecification.ModeSwitchHook postModeSwitchHook,
                                                         Set<CliPagination> allDiscoveryPaginationSet) throws ModeChangeException, InterruptedException {

        String deviceAddress = discoveryData.getAddress();

        ModeSwitchResult modeSwitchResult = discoveryResponse.getOrCreateModeSwitchResult();
        DeviceInfoResult deviceInfoResult = discoveryResponse.getOrCreateDeviceInfoResult();

        // The controller gets credentials for a device whose type is not yet known, built from the
        // session login and the candidate enable and configure passwords from the discovery data;
        // failed switches are not logged verbosely.
        CliModeChangeController modeChangeHandler = CliModeChangeController
                .builder()
                .deviceCli(cli)
                .deviceAddress(deviceAddress)
                .deviceSpec(switchDriver.deviceSpecification())
                .devicePrompts(lprb)
                .paginationSet(allDiscoveryPaginationSet)
                .verboseLoggingOnFailedModeChange(false)
                .credentials(CliModeChangeCredentials.getForUndiscoveredDevice(sessionCredentials.getUsername(), sessionCredentials.getPassword(), discoveryData.getEnablePasswords(), discoveryData.getConfigurePasswords()))
                .build();

        try {
            // The pre-switch hook runs before any password is known, so it receives null for the
            // password and for the device type.
            preModeSwitchHook.run(ModeChangeHookData.builder()
                    .deviceCli(cli)
                    .promptRegexBuilder(lprb)
                    .modeChangePassword(null)
                    .deviceAddress(deviceAddress)
                    .deviceType(null)
                    .build());

            CompoundCliModeChangeResult modeChangeResult = modeChangeHandler.switchToMode(desiredMode);

            // The post-switch hook runs only after a successful switch and receives the password
            // that worked for the target mode; on failure the unsuccessful result is returned
            // without running it.
            if (modeChangeResult.isSuccessful()) {
                postModeSwitchHook.run(ModeChangeHookData.builder()
                        .deviceCli(cli)
                        .promptRegexBuilder(lprb)
                        .modeChangePassword(modeChangeResult.getModeChangePassword(desiredMode))
                        .deviceAddress(deviceAddress)
                        .deviceType(null)
                        .build());
            }

            return modeChangeResult;
        } catch (ModeChangeException e) {
            // Rethrown so that the caller's failure handler, not this method, decides what a
            // ModeChangeException means for discovery.
            throw e; // rethrow ModeChangeException
        } catch (IOException e) {
            // An I/O error is recorded as a mode switch error and signalled by null, which makes
            // the caller end discovery.
            ResultManipulator.onModeSwitchError(e, discoveryResponse, desiredMode, cli.getProxyType());
            return null;
        } catch (DriverHookException e) {
            // A hook failure is logged against the mode that was being entered, and the device
            // info result is marked as failed too, before null is returned.
            if (desiredMode == CliMode.ENABLE_MODE) {
                modeSwitchResult.setEnableErrorLog(CliModeChangeError.MODE_SWITCH_HOOK_ERROR);
            } else {
                modeSwitchResult.setConfigureErrorLog(CliModeChangeError.MODE_SWITCH_HOOK_ERROR);
            }

            deviceInfoResult.setError(DeviceInfoDiscoveryError.ENABLE_OR_CONFIGURE_MODE_SWITCH_FAILED);
            return null;
        }
    }

    /**
     * Returns the specifications of all usable drivers that share the highest current potential.
     * For example, usable potentials 50, 70 and 70 give the two specifications at 70. Because the
     * maximum starts at zero, an empty usable set gives an empty list.
     */
    private List<DeviceFamilySpecification> getMaxPotentialSpecifications(ResultStorage resultStorage) {
        int maxPotential = 0;

        // findout max potential
        for (DriverResultData resultData : resultStorage.getResultList()) {
            if (resultData.isDriverNoLongerUsable()) {
                continue;
            }
            int cPotential = resultData.getAnalysisResult().getPotential();

            if (cPotential > maxPotential) {
                maxPotential = cPotential;
            }
        }

        // gather all driver specs with maxPotential
        List<DeviceFamilySpecification> maxPotentialSpecifications = new ArrayList<>();

        for (DriverResultData resultData : resultStorage.getResultList()) {
            if (resultData.isDriverNoLongerUsable()) {
                continue;
            }

            int cPotential = resultData.getAnalysisResult().getPotential();

            if (cPotential == maxPotential) {
                maxPotentialSpecifications.add(resultData.getDriver().deviceSpecification());
            }
        }

        return maxPotentialSpecifications;
    }
}
