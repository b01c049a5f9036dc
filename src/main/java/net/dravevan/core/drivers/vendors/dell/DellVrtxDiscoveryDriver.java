/*
 * Detects the DELL_VRTX_SWITCH family on top of AbstractDellXseriesDiscoveryDriver, supplying the
 * logger, DellVrtxSpecification, a phase-two check in enable mode and a DELL result builder.
 */
package net.dravevan.core.drivers.vendors.dell;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

@Slf4j
public final class DellVrtxDiscoveryDriver extends AbstractDellXseriesDiscoveryDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellVrtxSpecification.getInstance();
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Uses match instead of matchAndFind, so no extra pattern is searched, and passes 20 where
        // the other drivers pass 30. The lazy \h+? with (R.+) captures from the first R after at
        // least one blank, so "System Type:  R-ABC" gives "R-ABC".
        return Phase2Configuration.builder()
                .requiresEnable(true)
                .p2check(Phase2Configuration.P2Check.match("show system", Matchers.regexp("(?i)System Type:\\h+?(R.+)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.DELL, DeviceType.DELL_VRTX_SWITCH);
    }
}
