/*
 * Identifies a device only from the text seen before any command is sent. The first required regex
 * that matches supplies the model, type and vendor through the ResultBuilder. Enable, configure
 * and interactive steps are all turned off: interactiveAnalysis hands back the previous analysis,
 * and the interactive potential is 0.
 */
package net.dravevan.core.drivers.cli;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;

import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;
import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public abstract class AbstractConfigurableCliP1DiscoveryDriver implements CliDiscoveryDriver {

    private final Logger log;

    private final Phase1Configuration phase1Configuration;

    private final ResultBuilder resultBuilder;

    protected abstract Logger logger();

    protected abstract Phase1Configuration phase1Configuration();

    protected abstract ResultBuilder resultBuilder();

    /**
     * The required-regex check calls phase1Configuration() separately from the call whose result
     * is stored below, and runs before the logger and result builder are fetched. A configuration
     * without required regexes makes construction fail.
     */
    protected AbstractConfigurableCliP1DiscoveryDriver() {
        if (phase1Configuration().getRequiredRegex() == null) {
            throw new IllegalStateException("P1 drivers must have a requiredRegex");
        }

        this.log = logger();
        this.phase1Configuration = phase1Configuration();
        this.resultBuilder = resultBuilder();
    }

    /**
     * Here the required regexes are alternatives: the first one found ends the scan with a full
     * identification. Example: prompt 10, an optional hit of 5 and a match on the second required
     * regex at 30 give 45. If no required regex matches, the result is 0, even when the prompt and
     * the optional regexes matched.
     */
    @Override
    public DriverAnalysisResult initialDataAnalysis(final DiscoveryData device,
                                                    final String initialData,
                                                    final AbstractPromptRegexBuilder prb) {

        int foundPotential = 0;

        if (phase1Configuration.isCheckPrompt()) {
            log.trace("Checking prompt");
            final Matcher matcher = Pattern.compile(prb.getFullPromptRegex()).matcher(initialData);
            if (matcher.find()) { // quit out if no prompt is found
                foundPotential += phase1Configuration.getPromptPotential();
            } else {
                postDiscoveryCleanUp(); // we need to call this before the return
                return DriverAnalysisResult.builder()
                        .potential(0)
                        .build();
            }
        }

        log.trace("Checking optional regex match");
        if (phase1Configuration.getOptionalRegex() != null) {
            for (Phase1Configuration.P1RegexCheck optionalCheck : phase1Configuration.getOptionalRegex()) {
                final Matcher matcher = optionalCheck.getRegex().matcher(initialData);
                if (matcher.find()) {
                    foundPotential += optionalCheck.getPotentialOnMatch();
                }
            }
        }

        log.trace("Checking required regex match");
        for (Phase1Configuration.P1RegexCheck check : phase1Configuration.getRequiredRegex()) {
            final Matcher matcher = check.getRegex().matcher(initialData);
            if (matcher.find()) {
                // The model is read from this regex's own match through toMatchResult, so it
                // depends on that regex's groups.
                final String model = resultBuilder.discoveredModel(matcher.toMatchResult());
                final DeviceType type = resultBuilder.discoveredType(model);
                final DeviceVendor vendor = resultBuilder.discoveredVendor();
                foundPotential += check.getPotentialOnMatch();

                // postDiscoveryCleanUp runs before each of the three returns of this method.
                postDiscoveryCleanUp();
                return DriverAnalysisResult.builder()
                        .potential(foundPotential)
                        .vendor(vendor)
                        .type(type)
                        .model(model)
                        .build();
            }
        }

        postDiscoveryCleanUp();
        return DriverAnalysisResult.builder()
                .potential(0)
                .build();
    }

    @Override
    public boolean serverIdentityCheck(String identity) {
        return false;
    }

    @Override
    public boolean requiresEnableMode() {
        return false;
    }

    @Override
    public boolean postEnableCheck(String newPrompt, LearningPromptRegexBuilder lprb) {
        return false;
    }

    @Override
    public boolean requiresConfigureMode() {
        return false;
    }

    @Override
    public boolean postConfigureCheck(String newPrompt, LearningPromptRegexBuilder lprb) {
        return false;
    }

    @Override
    public DriverAnalysisResult interactiveAnalysis(final DeviceCommandLine cli,
                                                    final DiscoveryData device,
                                                    final DriverAnalysisResult previousAnalysis,
                                                    final CliOutputCollector oc,
                                                    final DeviceCliMode assumedCliMode) {
        // There is no phase 2: the phase 1 result is passed on unchanged, which fits the
        // interactive potential of 0 below.
        return previousAnalysis;
    }

    @Override
    public int maxInteractivePotential() {
        return 0;
    }

    @Override
    public boolean excludeOtherDriversOnMatch() {
        return false;
    }

    protected void postDiscoveryCleanUp() {
    }
}
