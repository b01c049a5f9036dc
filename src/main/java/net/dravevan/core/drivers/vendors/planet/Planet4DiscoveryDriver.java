/*
 * Scores how likely a CLI device belongs to this Planet switch family and extracts its model
 * during discovery. Phase one checks the prompt and an optional welcome banner. After enable mode,
 * discoveryHook runs two commands through the shared output collector. It adds weight when the
 * system object ID matches and requires a model line in the running config. The result carries the
 * previous plus added potential, vendor, type and model.
 */
package net.dravevan.core.drivers.vendors.planet;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class Planet4DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(Planet4DiscoveryDriver.class);

    /**
     * Used with find, so the banner may appear anywhere in the output, and between "Layer" and
     * "Switch" there must be 1 to 16 characters; "Welcome to Layer 2 Managed Switch" has 11 and
     * matches.
     */
    private static final Pattern PHASE1_OPTIONAL_REGEX = Pattern.compile("(?i)Welcome to Layer.{1,16}Switch");

    private static final String PHASE2_COMMAND_OID = "show info";
    /**
     * Case-insensitive and multiline: a line starting with an optional space, "System Object ID",
     * optional spaces around the colon, then the dotted OID prefix; the end of the prefix is not
     * anchored, so longer OIDs under it also match.
     */
    private static final Pattern OID_REGEX = Pattern.compile("(?im)^\\h?System\\hObject\\hID\\h?:\\h?(1\\.3\\.6\\.1\\.4\\.1\\.10456)");

    private static final String PHASE2_COMMAND_BACKUP = "show running-config";
    /**
     * Captures the text between "PLANET " and a trailing " Switch" that ends the line; "! System
     * Description: PLANET ABC-24T Switch" yields "ABC-24T".
     */
    private static final Pattern MODEL_REGEX = Pattern.compile("(?im)^! System Description\\h?:\\h?PLANET\\h(.+?)\\hSwitch$");

    private static final int P2_POTENTIAL = 30;

    private static final int P2_OID_POTENTIAL = 10;

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Planet4Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        // The banner check is given the same weight of 10 as the OID match in discoveryHook.
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(P2_OID_POTENTIAL)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_OPTIONAL_REGEX, P2_OID_POTENTIAL))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // No generic phase-two command check is configured; the commands and scoring for this
        // family are done in discoveryHook.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.ignored())
                .build();
    }

    @Override
    public int maxInteractivePotential() {
        // The most discoveryHook can add.
        return P2_OID_POTENTIAL + P2_POTENTIAL;
    }

    @Override
    protected DriverAnalysisResult discoveryHook(CliOutputCollector oc, int previousPotential, DiscoveryData discoveryData) throws IOException, InterruptedException {
        // Holds only what this hook adds; previousPotential is added once, when the result is
        // built.
        int potential = 0;
        // The OID probe is optional: a denied or unsupported command is only traced, and the hook
        // continues with potential still 0.
        try {
            var oidResult = oc.getOutputOf(PHASE2_COMMAND_OID);
            Matcher matcher = OID_REGEX.matcher(oidResult.getOutput());
            if (matcher.find()) {
                log.debug("Optional OID pattern found on device: '{}'", discoveryData.getAddress());
                potential += P2_OID_POTENTIAL;
            }
        } catch (PermissionDeniedException | UnsupportedCommandException e) {
            log.trace("Optional command '{}' for device at '{}' is not supported. Exception message: '{}'", PHASE2_COMMAND_OID, discoveryData.getAddress(), e.getMessage());
        }

        CollectionResult modelResult;
        // The running config is mandatory: denial, an unsupported command or a missing model line
        // each returns the empty result and discards any OID weight already gathered.
        try {
            modelResult = oc.getOutputOf(PHASE2_COMMAND_BACKUP, 1);
        } catch (PermissionDeniedException e) {
            log.trace("Permission denied while executing discovery command '{}' on device: '{}'", PHASE2_COMMAND_BACKUP, discoveryData.getAddress(), e);
            return DriverAnalysisResult.getEmptyResult();
        } catch (UnsupportedCommandException e) {
            log.trace("Unsupported command '{}' for retrieving model information on device: '{}'", PHASE2_COMMAND_BACKUP, discoveryData.getAddress(), e);
            return DriverAnalysisResult.getEmptyResult();
        }

        Matcher matcher = MODEL_REGEX.matcher(modelResult.getOutput());
        if (!matcher.find()) {
            log.debug("Model pattern not found on device: '{}'", discoveryData.getAddress());
            return DriverAnalysisResult.getEmptyResult();
        }

        potential += P2_POTENTIAL;

        // With previousPotential 20 and both patterns found, the potential is 20 + 10 + 30 = 60;
        // without the OID line it is 50.
        return DriverAnalysisResult.builder()
                .potential(previousPotential + potential)
                .vendor(DeviceVendor.PLANET)
                .type(DeviceType.PLANET_SWITCH4)
                .model(matcher.group(1))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return null;
    }
}
