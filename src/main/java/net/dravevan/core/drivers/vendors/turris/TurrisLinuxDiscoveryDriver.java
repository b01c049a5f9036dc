/*
 * Detects Turris OS devices in two phases. Phase one checks the prompt with a potential of 20 and
 * also looks for "BusyBox" in the output. Phase two reads the device-tree model file and requires
 * its text to begin with "Turris" or "turris". No enable mode is requested, and a match is
 * reported with the TURRIS vendor and TURRIS_OS device type.
 */
package net.dravevan.core.drivers.vendors.turris;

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

public final class TurrisLinuxDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(TurrisLinuxDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return TurrisLinuxSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(PROMPT_POTENTIAL)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("cat /sys/firmware/devicetree/base/model && echo", Matchers.regexp(PHASE2_PATTERN_1), 30))
                .build();
    }

    /**
     * Static constants are initialised when the class loads, before any instance method runs, so
     * declaring them below their use is fine.
     */
    private static final int PROMPT_POTENTIAL = 20;
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("BusyBox");
    /**
     * Only the first letter may vary in case, so "TURRIS" is not matched. Group 1 captures to the
     * end of the line: "turris abc" yields "turris abc".
     */
    private static final Pattern PHASE2_PATTERN_1 = Pattern.compile("([Tt]urris .+)");

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.TURRIS, DeviceType.TURRIS_OS);
    }

}
