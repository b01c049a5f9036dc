/*
 * Scores a session as Extremeware in two phases. Phase 1 is a prompt check plus a search for the
 * literal 'Extremeware'. Phase 2 runs 'show version detail' without enable mode and captures the
 * first word after the serial number label. The result builder reports vendor EXTREME with the
 * fixed type EXTREMEWARE.
 */
package net.dravevan.core.drivers.vendors.extreme;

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

public final class ExtremewareDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremewareDiscoveryDriver.class);

    /**
     * A case-sensitive literal, so 'ExtremeWare' with a capital W does not match.
     */
    private static final Pattern PHASE1_REGEX = Pattern.compile("Extremeware");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremewareSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(PHASE1_REGEX, 30))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {

        // System serial number: BD-X8 ........
        // System serial number: BDX8 ........
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version detail",
                        Matchers.regexp("System Serial Number: +(.+?) .+"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.EXTREME, DeviceType.EXTREMEWARE);
    }
}
