/*
 * Recovers discovery after a CLI mode switch fails with an ExpectIOException, using the text that
 * was in the expect buffer at the time of the failure. handle checks that the session shows
 * nothing beyond that text. It then keeps only the usable drivers whose full prompt pattern occurs
 * in the text. On success it narrows the drivers in the shared ResultStorage, updates the assumed
 * CLI mode and flushes the command-line cache. On every failure path it records an error on the
 * DiscoveryJobResult instead.
 */
package net.dravevan.core.service.discovery.processor.info;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import net.sf.expectit.ExpectIOException;
import net.dravevan.core.cli.interaction.ExpectConsumer;
import net.dravevan.core.cli.mode.CliMode;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;
import software.pritanor.core_api.operation.discovery.data.DeviceInfoDiscoveryError;

final class ModeSwitchFailureHandler {

    private static final Logger log = LoggerFactory.getLogger(ModeSwitchFailureHandler.class);

    private final ExpectIOException exception;
    private final DeviceCommandLine cli;
    private final String deviceAddress;
    private final LearningPromptRegexBuilderFactory prbFactory;
    private final ResultStorage resultStorage;
    private final DiscoveryJobResult discoveryJobResult;

    private final CliMode desiredMode;

    /**
     * Returns true only when at least one driver's prompt appears in the failed buffer and
     * discovery can go on with those drivers; every false return leaves an error on the discovery
     * result.
     */
    boolean handle() {
        String dataFromCli = exception.getInputBuffer();
        // With no buffered text there is no prompt to analyse, so the switch error is recorded as
        // it is.
        if (StringUtils.isBlank(dataFromCli)) {
            ResultManipulator.onModeSwitchError(exception, discoveryJobResult, desiredMode, cli.getProxyType());
            return false;
        }

        try {
            // Draining the session must give back exactly the text the exception held; anything
            // different means more output arrived, and the prompt analysis would no longer match
            // what the device is showing.
            String consumedExpectBuffer = ExpectConsumer.consumeBuffer(cli);
            if (consumedExpectBuffer == null) {
                throw new IllegalStateException("Unexpected state occur in ModeSwitchFailureHandler");
            }

            if (!consumedExpectBuffer.equals(dataFromCli)) {
                ResultManipulator.onModeSwitchError(
                        new ExpectIOException("Unexpected data present on CLI session", consumedExpectBuffer),
                        discoveryJobResult,
                        desiredMode,
                        cli.getProxyType()
                );
                return false;
            }
        } catch (IOException e) {
            ResultManipulator.onModeSwitchError(e, discoveryJobResult, desiredMode, cli.getProxyType());
            return false;
        }

        // Only drivers still marked usable are tested, in ResultStorage's priority order.
        Set<DeviceFamilySpecification> stillRelevantSpecs = findPromptInExpectBuffer(dataFromCli);

        log.debug("After analysis there are '{}' drivers that can continue discovery", stillRelevantSpecs.size());
        if (stillRelevantSpecs.isEmpty()) {
            // No usable driver recognises the prompt, so the device is reported as unsupported
            // rather than as a mode-switch failure.
            discoveryJobResult.getOrCreateDeviceInfoResult().setError(DeviceInfoDiscoveryError.UNSUPPORTED_DEVICE);
            return false;
        }

        // Drivers outside the matching set are marked no longer usable, not removed.
        resultStorage.discardOtherThanRelevantDrivers(stillRelevantSpecs, deviceAddress);
        CliModeResolver.updateAssumedCurrentCliMode(this.resultStorage, dataFromCli);

        this.cli.getCache().flush();

        return true;
    }

    /**
     * Uses find, so a prompt anywhere in the text counts, not only at its end. Each usable
     * specification must have a builder in the factory.
     */
    private Set<DeviceFamilySpecification> findPromptInExpectBuffer(String dataFromCli) {
        Set<DeviceFamilySpecification> relevantSpecs = new HashSet<>();

        for (DeviceFamilySpecification spec : resultStorage.getUsableDriversSpecs()) {
            final LearningPromptRegexBuilder lprb = this.prbFactory.getForSpecification(spec);
            boolean promptFound = Pattern.compile(lprb.getFullPromptRegex())
                    .matcher(dataFromCli)
                    .find();

            if (promptFound) {
                relevantSpecs.add(lprb.getDriverSpec());
            }
        }

        return relevantSpecs;
    }

    ModeSwitchFailureHandler(
            final ExpectIOException exception,
            final DeviceCommandLine cli,
            final String deviceAddress,
            final LearningPromptRegexBuilderFactory prbFactory,
            final ResultStorage resultStorage,
            final DiscoveryJobResult discoveryJobResult,
            final CliMode desiredMode) {
        this.exception = exception;
        this.cli = cli;
        this.deviceAddress = deviceAddress;
        this.prbFactory = prbFactory;
        this.resultStorage = resultStorage;
        this.discoveryJobResult = discoveryJobResult;
        this.desiredMode = desiredMode;
    }
}
