/*
 * A discovery driver for UFiber OLTs that reuses the EdgeOS discovery driver and replaces four
 * hooks. They are its own logger, the UFiber device specification, a "show version" check for a
 * UFiber hardware model, and a result naming Ubiquiti and UBNT_UFIBER.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * UFiber OLTs run EdgeOS; a hardware model naming UFiber scores above the plain EdgeOS driver.
 */
public final class UbntUfiberDiscoveryDriver extends UbntEdgeOsDiscoveryDriver {

    /**
     * A logger of its own, so log lines carry this driver's class name rather than the parent's.
     */
    private static final Logger log = LoggerFactory.getLogger(UbntUfiberDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    /**
     * Returns the UFiber singleton in place of the inherited EdgeOS specification.
     */
    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return UbntUfiberSpecification.getInstance();
    }

    /**
     * (?i) applies to the whole pattern, so "hw model:" and "UFIBER" also match. \h+ needs at
     * least one space or tab after the colon, and the group captures the rest of that line.
     */
    @Override
    protected Phase2Configuration phase2Configuration() {
        // "HW model:    UFiber OLT" gives "UFiber OLT".
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("show version", Matchers.regexp("(?i)HW model:\\h+(UFiber.*)"), 20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.UBIQUITI, DeviceType.UBNT_UFIBER);
    }
}
