/*
 * Detects a second Dell PowerConnect family over the CLI for
 * AbstractConfigurableCliDiscoveryDriver. After the phase-one prompt check, phase two enters
 * enable mode, sends "show system", captures the model from a unit line and also searches for
 * PHASE2_REGEX. A hit is reported as DELL with type DELL_POWERCONNECT_VAR2 and tied to
 * DellPowerconnect2Specification.
 */
package net.dravevan.core.drivers.vendors.dell;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliDiscoveryDriver;
import net.dravevan.core.drivers.cli.configurations.Phase1Configuration;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class DellPowerconnect2DiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    /**
     * The pattern is case-insensitive, and \h+ takes one or more spaces or tabs, so "Unit Type"
     * and "unit   TYPE" both match.
     */
    private static final Pattern PHASE2_REGEX = Pattern.compile("(?i)Unit\\h+Type");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellPowerconnect2Specification.getInstance();
    }

    @Override
    protected Phase1Configuration phase1Configuration() {
        return Phase1Configuration.builder()
                .checkPrompt(true)
                .promptPotential(10)
                .build();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Unlike the VAR1 and VAR3 drivers, enable is required here. The capture takes what
        // follows a 1 and blanks, so "1    PowerConnect ABC" gives "PowerConnect ABC".
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show system", Matchers.regexp("1\\h+(PowerConnect.+)"), 30, PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DELL, DeviceType.DELL_POWERCONNECT_VAR2);
    }
}
