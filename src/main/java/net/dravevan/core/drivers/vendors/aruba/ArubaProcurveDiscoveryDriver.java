/*
 * Reports ProCurve-family switches that identify as Aruba under the Aruba vendor. Only the phase-2
 * checks and the result builder are overridden; phase 1 and the device specification are
 * inherited.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.vendors.procurve.AbstractProcurveDiscoveryDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class ArubaProcurveDiscoveryDriver extends AbstractProcurveDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ArubaProcurveDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Two match checks are made. The first reads the system description through getMIB and
        // captures the text between 'Aruba ' (optionally followed by 'switch ') and the comma:
        // 'Aruba 2930F Switch,' captures '2930F', because the optional ' switch' is
        // case-insensitive. The second reads the DHCP vendor class line and captures up to '
        // switch' or the line end. It uses 20 where the first uses 30.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "getMIB \"1.3.6.1.2.1.1.1.0\"",
                        Matchers.regexp("(?i)Aruba (?:switch )?(.+?)(?: switch)?,"),
                        30))
                .p2check(Phase2Configuration.P2Check.match(
                        "show dhcp client vendor-specific",
                        Matchers.regexp("(?im)Vendor Class[\\h\\-_]Id\\h*=\\h*Aruba (.+?)(?: switch|$)"),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.ARUBA, DeviceType.ARUBA_PROCURVE);
    }
}
