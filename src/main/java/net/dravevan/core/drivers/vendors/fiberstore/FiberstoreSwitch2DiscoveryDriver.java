/*
 * Recognises the Switch 2 family in Phase 2 with a single enable-mode "show version" check and
 * reports it as the Fiberstore Switch 2 type. The Phase 1 settings come from the abstract base.
 */
package net.dravevan.core.drivers.vendors.fiberstore;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Discovery driver for Fiberstore Switch devices.
 *
 */
@Slf4j
public final class FiberstoreSwitch2DiscoveryDriver extends AbstractFiberstoreSwitchDiscoveryDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberstoreSwitch2Specification.getInstance();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // The regex captures the token before " Software, Version": optional letters, then digits
        // taken possessively, then the shortest remainder, so "S5800 Software, Version" gives
        // "S5800". The token must start with a digit or with letters followed directly by a digit.
        // PHASE2_REGEX is passed alongside it.
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.matchAndFind("show version",
                        Matchers.regexp("(?m)^(?-m)([a-zA-Z]*?\\d++.*?) [Ss]oftware, [Vv]ersion"),
                        20, PHASE2_REGEX))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.FIBERSTORE, DeviceType.FIBERSTORE_SWITCH_2);
    }
}
