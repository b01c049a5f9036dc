/*
 * Identifies Adit devices: phase 1 weighs the prompt and an optional banner match, the built-in
 * phase 2 check is ignored, and discoveryHook instead reads "print config" and extracts the model
 * itself. Because the hook returns a complete result, resultBuilder has nothing to build.
 */
package net.dravevan.core.drivers.vendors.adit;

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

public final class AditDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(AditDiscoveryDriver.class);

    /**
     * Case-insensitive: "Carrier", an optional space, "Access", then at least one character before
     * "Adit". For example, "Carrier Access Corp Adit" matches.
     */
    private static final Pattern PHASE1_PATTERN = Pattern.compile("(?i)(?:Carrier ?Access).+?Adit");

    /**
     * Takes the first line that starts with optional whitespace and a hyphen, then captures "Adit
     * " plus the shortest text up to a comma or whitespace, or to the end of the line. " -Adit
     * 600, rev 2" yields "Adit 600".
     */
    private static final Pattern PHASE2_PATTERN = Pattern.compile("(?m)^\\h*-(Adit .+?)(?:,?\\h|$)");

    /**
     * Used both as the maximum reported by maxInteractivePotential and as the increment added by
     * discoveryHook, so changing it moves both together.
     */
    private static final int P2_POTENTIAL = 30;

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AditSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN, 20))
                .build();
    }

    @Override
    public int maxInteractivePotential() {
        return P2_POTENTIAL;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.ignored())
                .build();
    }

    @Override
    protected DriverAnalysisResult discoveryHook(final CliOutputCollector oc, final int previousPotential,
                                                 final DiscoveryData discoveryData)
            throws IOException, InterruptedException {

        CollectionResult r = oc.getOutputOf("print config", 1);

        Matcher matcher = PHASE2_PATTERN.matcher(r.getOutput());

        boolean modelFound = matcher.find();

        // On a match the potential accumulates. For example, a previous potential of 30 becomes
        // 60, and the model is the captured group.
        if (modelFound) {
            String model = matcher.group(1);

            return DriverAnalysisResult.builder()
                    .potential(previousPotential + P2_POTENTIAL)
                    .vendor(DeviceVendor.ADIT)
                    .type(DeviceType.ADIT)
                    .model(model)
                    .build();
        } else {
            // With no model line the potential is set to 0 rather than kept at previousPotential,
            // and no vendor or type is set.
            return DriverAnalysisResult.builder()
                    .potential(0)
                    .build();
        }
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // the result is built in discoveryHook
        return null;
    }
}
