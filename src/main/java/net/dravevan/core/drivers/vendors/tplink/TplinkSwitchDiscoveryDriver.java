/*
 * Recognizes a TP-Link switch in two phases. Phase 1 checks the prompt. Phase 2 requires enable
 * mode, runs show system-info and reads the hardware version line. A match yields a result tagged
 * with the TPLINK vendor and the TPLINK_SWITCH type.
 */
package net.dravevan.core.drivers.vendors.tplink;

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
 * The TPLINK-SWITCH discovery driver
 */
public final class TplinkSwitchDiscoveryDriver extends AbstractConfigurableCliDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(TplinkSwitchDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return TplinkSwitchSpecification.getInstance();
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
        // The regex is case-sensitive, and its lazy capture ends at the first whitespace after the
        // dash. For example, "Hardware Version - ABC 1.0" followed by a newline yields ABC, and
        // "Hardware Version - AB CD" yields AB.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show system-info", Matchers.regexp("Hardware Version\\h+\\-\\h+(.+?)(?: \\d+\\.\\d+)?\\s"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.TPLINK, DeviceType.TPLINK_SWITCH);
    }
}
