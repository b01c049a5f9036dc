/*
 * Scores whether a device is an EdgeSwitch X in two steps. Phase 1 gives 10 for the base prompt
 * and 10 more when the initial text holds an 'EdgeSwitch X' banner. Phase 2 skips the standard
 * check and requires enable mode; discoveryHook then reads 'show running-config' and looks for a
 * 'System Description' line ending in an ES-10X or ES-10XP model. A match adds P2_POTENTIAL to the
 * earlier score and fixes vendor, type and model, and a miss resets the score to 0. resultBuilder
 * returns null here.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public final class UbntEdgeswitchXDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(UbntEdgeswitchXDiscoveryDriver.class);
    /**
     * Case-insensitive: an optional 'Welcome to ', 'EdgeSwitch', one of space, backslash or
     * hyphen, then X; 'Welcome to EdgeSwitch-X' and 'edgeswitch x' both match.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("(?i)(?:Welcome to )?EdgeSwitch[ \\\\-]X");
    /**
     * Case-insensitive: optional '!', horizontal whitespace, 'System', 'Description', optional
     * colon, then group 1 lazily takes at least one character up to 'ES', a '-', '_' or space,
     * '10X' and an optional 'P'; ' System Description: EdgeSwitch ES-10X' gives group 'EdgeSwitch
     * ES-10X'.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("(?i)!?\\h+?System\\h+?Description:?\\h+(.+?ES[\\-_ ]10XP?)");
    /**
     * Added to the earlier score on a model match and also reported as the maximum interactive
     * potential.
     */
    private static final int P2_POTENTIAL = 30;

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return UbntEdgeswitchXSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    @Override
    public int maxInteractivePotential() {
        return P2_POTENTIAL;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.ignored())
                .build();
    }

    @Override
    protected DriverAnalysisResult discoveryHook(CliOutputCollector oc, int previousPotential, DiscoveryData discoveryData) throws IOException, InterruptedException {
        // Only the first PHASE2_REGEX match in the output is used; with a phase 1 score of 20, a
        // match yields 50.
        CollectionResult r = oc.getOutputOf("show running-config", 1);

        Matcher matcher = PHASE2_REGEX.matcher(r.getOutput());
        boolean modelFound = matcher.find();

        if (modelFound) {
            String model = matcher.group(1);

            return DriverAnalysisResult.builder()
                    .potential(previousPotential + P2_POTENTIAL)
                    .vendor(DeviceVendor.UBIQUITI)
                    .type(DeviceType.UBNT_ES_X)
                    .model(model)
                    .build();
        } else {
            // A miss returns potential 0 rather than the previous score, and sets no vendor, type
            // or model.
            return DriverAnalysisResult.builder().potential(0).build();
        }
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return null;
    }
}
