/*
 * Recognises these devices with a prompt check, an optional search for a "FireBrick FB..." banner,
 * and then "show uptime", whose output must contain a "Version: FB" line followed by digits. The
 * vendor and device type are fixed, and the model is taken from the phase-2 match by
 * SimpleResultBuilder's default handling.
 */
package net.dravevan.core.drivers.vendors.firebrick;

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

public final class FirebrickDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(FirebrickDiscoveryDriver.class);

    /**
     * Example: "FireBrick: FB1234 ready" matches. Only the "B" may be either case, the colon is
     * optional, and ".+" runs to the end of the line.
     */
    private static final Pattern PHASE1_PATTERN_1 = Pattern.compile("Fire[Bb]rick:? FB.+");

    /**
     * Example: "Version: FB1234 up 3 days" captures "FB1234". At least one digit must follow "FB",
     * and the possessive quantifier takes every consecutive digit.
     */
    private static final Pattern PHASE2_PATTERN_1 = Pattern.compile("Version: (FB\\d++)");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FirebrickSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_PATTERN_1, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show uptime", Matchers.regexp(PHASE2_PATTERN_1), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.FIREBRICK, DeviceType.FIREBRICK);
    }
}
