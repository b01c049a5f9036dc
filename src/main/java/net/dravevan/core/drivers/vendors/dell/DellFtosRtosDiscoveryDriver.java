/*
 * Identifies Dell RTOS-family devices. Phase 1 checks the prompt and may search for SupportAssist.
 * Phase 2 runs "show version" in enable mode against one regex that combines a banner and a model
 * line. The result builder keeps the whole match so it can pick among three device types.
 */
package net.dravevan.core.drivers.vendors.dell;

import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class DellFtosRtosDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(DellFtosRtosDiscoveryDriver.class);

    private static final Pattern PHASE1_REGEX = Pattern
            .compile("(?i)SupportAssist");

    /**
     * Flag m is on only for the ^, so the banner must start a line with Dell or Force10 and reach
     * "Real Time Operating System" on that same line.
     */
    private static final String PHASE2_IDENTIFY = "(?m)^(?-m)(?:Dell|Force10).+Real Time Operating System";

    private static final String PHASE2_MODEL = "(?m)^(?:System Type|Chassis Type)\\h*:\\h++(.+?)$";

    /**
     * (?s) lets the lazy gap between the banner and the model span several lines. (?-s) then
     * restores single-line matching for ., so group 1 stops at the end of the model line; for
     * "System Type  : X1", group 1 is X1.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile(PHASE2_IDENTIFY + "(?s).+?(?-s)" + PHASE2_MODEL);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellFtosRtosSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration
                .builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp(PHASE2_REGEX), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DELL, null) {

            // Set by discoveredModel and read by discoveredType, so discoveredModel must run first
            // on the same builder. Until then the field is null, and contains would throw a
            // NullPointerException.
            String fullMatch;

            @Override
            public DeviceType discoveredType(String model) {
                // FTOS is tested before plain Force10 because a match containing both words would
                // otherwise be reported as DELL_FORCE10_RTOS. A match with neither word yields
                // DELL_RTOS.
                if (fullMatch.contains("Force10") && fullMatch.contains("FTOS")) {
                    return DeviceType.DELL_FTOS;
                } else if (fullMatch.contains("Force10")) {
                    return DeviceType.DELL_FORCE10_RTOS;
                }
                return DeviceType.DELL_RTOS;
            }

            @Override
            public String discoveredModel(MatchResult result) {
                // Stores group 0, the whole text from the banner through the model line, before
                // delegating model extraction to the parent builder.
                fullMatch = result.group();

                return super.discoveredModel(result);
            }
        };
    }

}
