/*
 * Identifies a DD-WRT device in two phases through the inherited configurable discovery flow.
 * Phase 1 checks the prompt and optionally searches for the DD-WRT text. Phase 2 runs "uname -a"
 * and then "nvram show", whose board line supplies a capture group. A result builder with a fixed
 * vendor and a fixed type then reports the device.
 */
package net.dravevan.core.drivers.vendors.ddwrt;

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

/**
 * CLI-driver covering the Discovery interaction process for DD-WRT.
 */
public final class DdwrtDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(DdwrtDiscoveryDriver.class);

    /**
     * Matches the literal text DD-WRT in any letter case, and is shared by the phase 1 search and
     * the uname check.
     */
    private static final Pattern DDWRT_PATTERN = Pattern
            .compile("(?i)DD-WRT");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DdwrtSpecification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration
                .builder()
                .checkPrompt(true)
                .promptPotential(10)
                .optionalRegex(Phase1Configuration.P1RegexCheck.find(DDWRT_PATTERN, 10))
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The checks are listed in order. The second regexp accepts a hyphen or an underscore in
        // DD-BOARD and horizontal spaces around the equals sign, so "DD_BOARD = Board X1" captures
        // "Board X1".
        return Phase2Configuration
                .builder()
                .p2check(Phase2Configuration.P2Check.find("uname -a", DDWRT_PATTERN))
                .p2check(Phase2Configuration.P2Check.match("nvram show", Matchers.regexp("(?i)DD[\\-_]BOARD\\h*=\\h*(.+)"), 30))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DD_WRT, DeviceType.DD_WRT);
    }

}
