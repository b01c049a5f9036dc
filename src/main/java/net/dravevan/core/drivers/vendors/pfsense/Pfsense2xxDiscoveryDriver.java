/*
 * Identifies Pfsense2xx devices during CLI discovery and reports vendor, type and a model string
 * of the form version - architecture. A device can be recognised in three ways: by the welcome
 * menu in the initial data, by the menu printed during the phase-two check, or by discoveryHook,
 * which reads the product name, version and architecture with shell commands. getModel and
 * discoveryHook build the same version - arch shape, so both must keep that format in step. Each
 * positive result carries P2_POTENTIAL; in the hook it is added to the earlier score.
 */
package net.dravevan.core.drivers.vendors.pfsense;

import java.io.IOException;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.prompt.AbstractPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.DriverAnalysisResult;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class Pfsense2xxDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(Pfsense2xxDiscoveryDriver.class);

    /**
     * Has no capturing group, so it adds no groups when spliced into PFSENSE_MENU_REGEX. It
     * matches one or more repeats of the two brand words, each with an optional trailing space,
     * then an optional edition word.
     */
    private static final Pattern PFSENSE_MODEL_PATTERN = Pattern.compile("(?:Net[Gg]ate ?|pfSense ?)+(?:[Pp]lus )?");
    /**
     * Group 1 is the dotted version with an optional third part, e.g. 2.4.5 from 2.4.5-RELEASE.
     * The trailing .{0,24} lets up to 24 characters of suffix come before whatever follows in the
     * menu regex. The possessive quantifiers stop the regex from backtracking into the digits.
     */
    private static final Pattern VERSION_PATTERN = Pattern.compile("(\\d++\\.\\d++\\.?\\d*+).{0,24}");
    /**
     * The ^ is anchored with multiline on, then (?-m) turns multiline off for the rest. Group 1
     * takes the rest of the line, e.g. amd64 from hw.machine_arch: amd64.
     */
    private static final Pattern ARCHITECTURE_PATTERN = Pattern.compile("(?m)^(?-m)hw.machine_arch: ?(.+)");
    /**
     * Potential reported for a menu match in the initial data and for the phase-two check, and
     * added to the previous score in discoveryHook.
     */
    private static final int P2_POTENTIAL = 30;
    /**
     * Built from the two patterns' source text, so group 1 is the version and group 2 is the text
     * in parentheses, the architecture; getModel relies on this order. The (?s) flag only takes
     * effect from its position, which lets the last .+ span lines up to menu entry 8) followed by
     * Shell. For example, Welcome to ... 2.4.5-RELEASE (amd64) on ... yields 2.4.5 and amd64.
     */
    private static final Pattern PFSENSE_MENU_REGEX = Pattern.compile("Welcome to "
            + PFSENSE_MODEL_PATTERN + VERSION_PATTERN
            + " \\((.+)\\) on (?s).+ 8\\)\\h+Shell.+");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Pfsense2xxSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(20)
                .menuPotential(20)
                .build();
    }

    @Override
    public DriverAnalysisResult initialDataAnalysis(DiscoveryData device, String initialData, AbstractPromptRegexBuilder prb) {
        // Uses find rather than matches, so the menu may appear anywhere in the banner. With no
        // match, the base class's analysis decides.
        Matcher matcher = PFSENSE_MENU_REGEX.matcher(initialData);
        if (matcher.find()) {
            return DriverAnalysisResult.builder()
                    .potential(P2_POTENTIAL)
                    .vendor(DeviceVendor.PFSENSE)
                    .type(DeviceType.PFSENSE_2)
                    .model(getModel(matcher))
                    .build();
        }

        return super.initialDataAnalysis(device, initialData, prb);
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Runs the menu script with stdin from /dev/null, so any read it makes gets end-of-file
        // instead of waiting on the session. The printed menu must match PFSENSE_MENU_REGEX to
        // earn 30.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("/etc/rc.initial < /dev/null", Matchers.regexp(PFSENSE_MENU_REGEX), P2_POTENTIAL))
                .build();
    }

    @Override
    protected DriverAnalysisResult discoveryHook(CliOutputCollector oc, int previousPotential, DiscoveryData discoveryData)
            throws IOException, InterruptedException {

        String model;

        // Both product name and version are required. Non-matching output, or a command the device
        // rejects, returns null, and this driver then reports nothing.
        try {
            //Check the product name in /etc/product_name
            CollectionResult r = oc.getOutputOf("more /etc/product_name");
            Matcher matcher = PFSENSE_MODEL_PATTERN.matcher(r.getOutput());

            if (!matcher.find()) {
                log.debug("'{}' did not match pfSense pattern in the output of device '{}', discovery continues",
                        getClass().getSimpleName(), discoveryData.getAddress());
                return null;
            }

            //Parse the version from /etc/version
            CollectionResult r2 = oc.getOutputOf("more /etc/version");
            Matcher matcher2 = VERSION_PATTERN.matcher(r2.getOutput());

            if (!matcher2.find()) {
                log.debug("'{}' did not match version pattern in the output of device '{}', discovery continues",
                        getClass().getSimpleName(), discoveryData.getAddress());
                return null;
            }

            // Holds only the version so far, e.g. 2.4.5; the architecture is appended below when
            // it can be read.
            model = matcher2.group(1);

        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            log.debug("Command output retrieval error on '{}', driver '{}', error '{}', discovery continues",
                    discoveryData.getAddress(), getClass().getSimpleName(), e.getMessage());
            return null;
        }

        // Architecture is optional: any failure here is only logged, and the model stays the bare
        // version.
        try {
            //Parse the architecture from sysctl
            CollectionResult r = oc.getOutputOf("sysctl hw.machine_arch");
            Matcher matcher = ARCHITECTURE_PATTERN.matcher(r.getOutput());

            if (matcher.find()) {
                // Gives the same shape as getModel, e.g. 2.4.5 - amd64.
                model += " - " + matcher.group(1);
            } else {
                log.debug("'{}' did not match architecture pattern in the output of device. '{}', discovery continues",
                        getClass().getSimpleName(), discoveryData.getAddress());
                //Don't return immediately, the model can still be properly identified without architecture
            }

        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            log.debug("Command output retrieval error on '{}', driver '{}', error '{}', discovery continues",
                    discoveryData.getAddress(), getClass().getSimpleName(), e.getMessage());
            //Don't return immediately, the model can still be properly identified without architecture
        }

        // Adds P2_POTENTIAL to what earlier phases scored, e.g. 20 + 30 = 50.
        return DriverAnalysisResult.builder()
                .potential(previousPotential + P2_POTENTIAL)
                .vendor(DeviceVendor.PFSENSE)
                .type(DeviceType.PFSENSE_2)
                .model(model)
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {

        // Vendor and type are fixed, and only the model is computed. It uses the same getModel as
        // the initial-data path, so the match passed in must carry the menu regex's two groups.
        return new SimpleResultBuilder(DeviceVendor.PFSENSE, DeviceType.PFSENSE_2) {
            @Override
            public String discoveredModel(MatchResult result) {
                return Pfsense2xxDiscoveryDriver.this.getModel(result);
            }
        };
    }

    /**
     * Expects the version in group 1 and the architecture in group 2, as in PFSENSE_MENU_REGEX.
     * Both are trimmed before being joined with ' - '.
     */
    private String getModel(MatchResult r) {
        String version = r.group(1).trim();
        String arch = r.group(2).trim();

        return version + " - " + arch;
    }
}
