/*
 * Scores how likely a connected CLI device belongs to the family given by deviceSpecification(),
 * and identifies its model, type and vendor, using phase 1 and phase 2 configurations supplied by
 * a subclass. initialDataAnalysis adds up potential from regexes run over the text seen before any
 * command is sent. interactiveAnalysis then runs configured commands through the output collector,
 * optionally inside a CLI section, and turns the first accepted match into a result through the
 * ResultBuilder. Subclasses can hook in before the checks, in place of them and after them;
 * postDiscoveryCleanUp runs before each return or configured error that follows the hooks.
 */
package net.dravevan.core.drivers.cli;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.expectit.Result;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.interaction.command.Command;
import net.dravevan.core.cli.menu.registry.AbstractMenuDefinition;
import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.cli.section.CliSectionChangeHandler;
import net.dravevan.core.cli.section.CliSectionChangeResult;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;

import software.pritanor.core_api.operation.discovery.data.DeviceCliMode;
import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public abstract class AbstractConfigurableCliDiscoveryDriver implements CliDiscoveryDriver {

    /**
     * Each field is filled by an abstract factory method while the object is constructed, in
     * declaration order, so these methods run before any subclass field initializer or constructor
     * body. The constructor body below runs after all of them, which is why phase2Configuration is
     * already set there.
     */
    private final Logger log = logger();

    private final DeviceFamilySpecification deviceSpecification = deviceSpecification();

    private final Phase1Configuration phase1Configuration = phase1Configuration();
    /**
     * Holds the highest potentialOnMatch among the phase 2 checks; for check potentials 10, 30 and
     * 0 it holds 30.
     */
    private final Integer driverMaxP2Potential;
    private final Phase2Configuration phase2Configuration = phase2Configuration();

    private final ResultBuilder resultBuilder = resultBuilder();

    protected abstract Logger logger();

    protected abstract Phase1Configuration phase1Configuration();

    protected abstract Phase2Configuration phase2Configuration();

    protected abstract ResultBuilder resultBuilder();

    protected AbstractConfigurableCliDiscoveryDriver() {
        final OptionalInt max = phase2Configuration.getP2checks().stream()
                .mapToInt(Phase2Configuration.P2Check::getPotentialOnMatch)
                .max();

        // An empty check list leaves this null, and maxInteractivePotential throws in that case
        // before it would unbox the value.
        this.driverMaxP2Potential = max.isPresent() ? max.getAsInt() : null;
    }

    /**
     * Returns only a potential, never a vendor, type or model. When prompt checking is on, a
     * missing prompt gives 0 at once, and so does any required regex that is not found. Otherwise
     * each optional regex, required regex and menu definition that is found adds its potential.
     * Example: prompt 10, one of two optional regexes at 5, a required regex at 20 and one
     * matching menu at 5 give 40.
     */
    @Override
    public DriverAnalysisResult initialDataAnalysis(final DiscoveryData device,
                                                    final String initialData,
                                                    final AbstractPromptRegexBuilder prb) {

        int foundPotential = 0;

        if (phase1Configuration.isCheckPrompt()) {
            log.trace("Checking prompt for device '{}'", device.getAddress());
            final Matcher matcher = Pattern.compile(prb.getFullPromptRegex(false, true)).matcher(initialData);
            if (matcher.find()) { // quit out if no prompt is found
                foundPotential += phase1Configuration.getPromptPotential();
            } else {
                return DriverAnalysisResult.builder()
                        .potential(0)
                        .build();
            }
        }

        log.trace("Checking optional regex match for device '{}'", device.getAddress());
        if (phase1Configuration.getOptionalRegex() != null) {
            for (Phase1Configuration.P1RegexCheck optionalCheck : phase1Configuration.getOptionalRegex()) {
                final Matcher matcher = optionalCheck.getRegex().matcher(initialData);
                if (matcher.find()) {
                    foundPotential += optionalCheck.getPotentialOnMatch();
                }
            }
        }

        log.trace("Checking required regex match for device '{}'", device.getAddress());
        // Every required regex must be found; the first miss throws away all potential gathered so
        // far, including the prompt and optional parts. A null list requires nothing.
        if (phase1Configuration.getRequiredRegex() != null) {
            for (Phase1Configuration.P1RegexCheck requiredCheck : phase1Configuration.getRequiredRegex()) {
                final Matcher matcher = requiredCheck.getRegex().matcher(initialData);
                if (matcher.find()) {
                    foundPotential += requiredCheck.getPotentialOnMatch();
                } else {
                    return DriverAnalysisResult.builder()
                            .potential(0)
                            .build();
                }
            }
        }

        log.trace("Checking menu for device '{}'", device.getAddress());
        // Each menu definition whose regex is found adds the same menuPotential, so two matching
        // menus add it twice.
        if (deviceSpecification.getMenuDefinitions() != null && !deviceSpecification.getMenuDefinitions().isEmpty()) {
            for (AbstractMenuDefinition menuDefinition : deviceSpecification.getMenuDefinitions()) {
                final Matcher matcher = menuDefinition.getMenuRegex(false).matcher(initialData);
                if (matcher.find()) {
                    foundPotential += phase1Configuration.getMenuPotential();
                }
            }
        }

        return DriverAnalysisResult.builder()
                .potential(foundPotential)
                .build();
    }

    @Override
    public boolean serverIdentityCheck(String identity) {
        return false;
    }

    @Override
    public boolean requiresEnableMode() {
        return phase2Configuration.isRequiresEnable();
    }

    /**
     * Confirms that the switch to enable mode worked by finding the learned regex of the family's
     * enable prompt anywhere in the new prompt. Families without enable support, or without an
     * enable prompt, always report false.
     */
    @Override
    public boolean postEnableCheck(final String newPrompt, final LearningPromptRegexBuilder lprb) {

        if (!deviceSpecification.isSupportsEnableMode()) {
            return false;
        }

        if (deviceSpecification.getEnablePrompt() == null) {
            return false;
        }

        return Pattern.compile(lprb.getPromptRegexOf(deviceSpecification.getEnablePrompt()))
                .matcher(newPrompt)
                .find();
    }

    @Override
    public boolean requiresConfigureMode() {
        return phase2Configuration.isRequiresConfigure();
    }

    /**
     * Works like postEnableCheck, but for the configure prompt and configure support.
     */
    @Override
    public boolean postConfigureCheck(final String newPrompt, final LearningPromptRegexBuilder lprb) {

        if (!deviceSpecification.isSupportsConfigureMode()) {
            return false;
        }

        if (deviceSpecification.getConfigurePrompt() == null) {
            return false;
        }

        return Pattern.compile(lprb.getPromptRegexOf(deviceSpecification.getConfigurePrompt()))
                .matcher(newPrompt)
                .find();
    }

    /**
     * The order is: return a result already marked discovered, run preDiscoveryHook, let
     * discoveryHook replace the checks, enter the optional CLI section, run the sorted checks and
     * leave the section. Then clean up and return the found model, or rethrow the last recorded
     * command error, or return potential 0.
     */
    @Override
    public DriverAnalysisResult interactiveAnalysis(final DeviceCommandLine cli,
                                                    final DiscoveryData discoveryData,
                                                    final DriverAnalysisResult previousAnalysis,
                                                    final CliOutputCollector oc,
                                                    final DeviceCliMode assumedCliMode) throws IOException, InterruptedException {

        if (previousAnalysis.isDiscovered()) {
            return previousAnalysis;
        }

        preDiscoveryHook(cli);

        // A non-null hook result is returned as it is, without entering the section or running any
        // check.
        final DriverAnalysisResult hookResult = discoveryHook(oc, previousAnalysis.potential, discoveryData);
        if (hookResult != null) {
            postDiscoveryCleanUp();
            return hookResult;
        }

        CliSectionChangeHandler sectionHandler = null;

        String model = null;
        DeviceType type = null;
        DeviceVendor vendor = null;
        int matchedPotential = 0;

        IOException commandError = null;

        // getOne() of the section spec goes to enterSection here, and getTwo() goes to exitSection
        // after the checks.
        if (phase2Configuration.getCliSectionSpec() != null) {
            sectionHandler = new CliSectionChangeHandler(cli, deviceSpecification, assumedCliMode);

            final CliSectionChangeResult r = sectionHandler.enterSection(phase2Configuration.getCliSectionSpec().getOne());
            if (!r.isSuccessful()) {
                // Cleanup runs before the unsupported or permission errors are thrown; any other
                // failed section change ends with potential 0.
                postDiscoveryCleanUp();

                if (r.getError() == CliSectionChangeResult.Error.COMMAND_NOT_SUPPORTED) {
                    throw new UnsupportedCommandException("CLI section change command not supported",
                            phase2Configuration.getCliSectionSpec().getOne());
                } else if (r.getError() == CliSectionChangeResult.Error.PERMISSION_DENIED) {
                    throw new PermissionDeniedException("Permission denied to CLI section change command",
                            phase2Configuration.getCliSectionSpec().getOne());
                }

                return DriverAnalysisResult.builder().potential(0).build();
            }
        }

        final List<Phase2Configuration.P2Check> p2Checks = new ArrayList<>(phase2Configuration.getP2checks());
        // Checks with zero potential move to the front and the rest follow in descending
        // potential. List.sort is stable, so checks that compare equal keep their configured
        // order. Example: potentials 20, 0, 50, 0, 30 run as 0, 0, 50, 30, 20.
        p2Checks.sort((p2Check1, p2Check2) -> {
            if (p2Check1.getPotentialOnMatch() == 0) {
                return p2Check2.getPotentialOnMatch() == 0 ? 0 : -1;
            }
            if (p2Check2.getPotentialOnMatch() == 0) {
                return 1;
            }

            return p2Check2.getPotentialOnMatch() - p2Check1.getPotentialOnMatch();
        });

        for (Phase2Configuration.P2Check p2check : p2Checks) {
            if (p2check.getMatcher() == null) {
                try {
                    final String commandOutput = getOutputOf(oc, p2check.getCommand(), p2check.getPageLimit());
                    final Matcher matcher = p2check.getRequiredRegex().matcher(commandOutput);
                    // a matching required regex lets the next check run, otherwise the checks stop here
                    if (matcher.find()) {
                        continue;
                    }
                } catch (UnsupportedCommandException | PermissionDeniedException e) {
                    log.debug("Command output retrieval error for required regex on '{}', driver '{}', error '{}'",
                            discoveryData.getAddress(), getClass().getSimpleName(), e.getMessage());
                    // A failed gate command does not continue, unlike a failed matcher check; it
                    // falls through to the break below and ends the loop with this error recorded.
                    commandError = e;
                }
            } else {
                String commandOutput;
                try {
                    commandOutput = getOutputOf(oc, p2check.getCommand(), p2check.getPageLimit());

                    final Result r = p2check.getMatcher().matches(commandOutput, false);

                    // matchedPotential changes only right before the break below, so here it is
                    // still 0. This test therefore just rejects checks with potential 0, and such
                    // matcher checks never set a result. Because the checks run in descending
                    // potential, the first accepted one has the highest potential of all matches.
                    if (r.isSuccessful() && p2check.getPotentialOnMatch() > matchedPotential) {

                        final boolean shouldSetResult;

                        // When a required regex is also set, both the matcher and that regex must
                        // hit the same output.
                        if (p2check.getRequiredRegex() == null) {
                            log.debug("P2 check matched with potential '{}' on '{}'",
                                    p2check.getPotentialOnMatch(), discoveryData.getAddress());
                            shouldSetResult = true;
                        } else {
                            if (p2check.getRequiredRegex().matcher(commandOutput).find()) {
                                log.debug("P2 check matched with required regex with potential '{}' on '{}'",
                                        p2check.getPotentialOnMatch(), discoveryData.getAddress());
                                shouldSetResult = true;
                            } else {
                                log.debug("P2 check matched but required regex did not with potential '{}' on '{}'",
                                        p2check.getPotentialOnMatch(), discoveryData.getAddress());
                                shouldSetResult = false;
                            }
                        }

                        if (shouldSetResult) {
                            // The model comes from the match result and the type from the model;
                            // the vendor call takes no input from the match.
                            model = resultBuilder.discoveredModel(r);
                            type = resultBuilder.discoveredType(model);
                            vendor = resultBuilder.discoveredVendor();
                            matchedPotential = p2check.getPotentialOnMatch();
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } catch (UnsupportedCommandException | PermissionDeniedException e) {
                    log.debug("Command output retrieval error on '{}', driver '{}', error '{}'",
                            discoveryData.getAddress(), getClass().getSimpleName(), e.getMessage());
                    // Only the most recent error is kept, and the next check still runs.
                    commandError = e;
                    continue;
                }
            }

            // Reached once a result has been set, or when a gate check stops the sequence.
            break;
        }

        // The section is left after the loop whether or not a check matched.
        if (phase2Configuration.getCliSectionSpec() != null) {
            sectionHandler.exitSection(phase2Configuration.getCliSectionSpec().getTwo());
        }

        postDiscoveryCleanUp();

        // A found model wins over any recorded command error. Its potential is added to the phase
        // 1 result; for example 40 from phase 1 plus 50 gives 90.
        if (model != null && type != null && vendor != null) {
            return DriverAnalysisResult.builder()
                    .potential(previousAnalysis.getPotential() + matchedPotential)
                    .vendor(vendor)
                    .type(type)
                    .model(model)
                    .build();
        }

        // When nothing was identified, a recorded command failure is rethrown instead of returning
        // 0.
        if (commandError != null) {
            throw commandError;
        }

        return DriverAnalysisResult.builder().potential(0).build();
    }

    /**
     * Otherwise returns the highest single check potential. That is the most interactiveAnalysis
     * can add, since it accepts only one check.
     */
    @Override
    public int maxInteractivePotential() {
        if (phase2Configuration.getP2checks().isEmpty()) {
            throw new IllegalStateException("Driver did not supply P2 checks and did not override max P2 potential");
        }

        return this.driverMaxP2Potential;
    }

    @Override
    public boolean excludeOtherDriversOnMatch() {
        return false;
    }

    /**
     * The defaults do nothing. preDiscoveryHook gets the raw command line first; a non-null
     * discoveryHook result replaces the configured checks; postDiscoveryCleanUp runs before
     * interactiveAnalysis returns or throws its own errors.
     */
    protected void preDiscoveryHook(final DeviceCommandLine cli) throws IOException {
    }

    protected DriverAnalysisResult discoveryHook(final CliOutputCollector oc,
                                                 final int previousPotential,
                                                 final DiscoveryData discoveryData) throws IOException, InterruptedException {
        return null;
    }

    protected void postDiscoveryCleanUp() {
    }

    /**
     * Collects a command's output using its page limit, then passes it through the family's
     * pagination remover when one is defined, so the regexes see the result of that removal.
     */
    private String getOutputOf(final CliOutputCollector oc, final String command, final int pageLimit) throws IOException, InterruptedException {
        final CollectionResult collectionResult = oc.getOutputOf(Command.of(command, pageLimit));

        String output = collectionResult.getOutput();

        if (deviceSpecification.getPaginationRemover() != null) {
            output = deviceSpecification.getPaginationRemover().removePagination(output);
        }

        return output;
    }
}
