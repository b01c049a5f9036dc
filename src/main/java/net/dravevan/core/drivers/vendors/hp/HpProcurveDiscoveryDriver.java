/*
 * Supplies the ProCurve discovery base with its logger, its phase-two checks and a result builder
 * that tags a match as vendor HP with type HP_PROCURVE.
 */
package net.dravevan.core.drivers.vendors.hp;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.vendors.procurve.AbstractProcurveDiscoveryDriver;

import org.slf4j.Logger;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * HP ProCurve discovery driver
 *
 */
@Slf4j
public final class HpProcurveDiscoveryDriver extends AbstractProcurveDiscoveryDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Four checks: two send the same getMIB query with different patterns, then 'show modules'
        // and the DHCP vendor-specific command follow, each paired with 30 or 20. In the first
        // pattern the model text lands in group 1 or group 2 depending on word order: 'ProCurve
        // J9085A Switch 2610-24, ' gives group 1 '2610-24', and 'HP J9728A 2920-48G Switch, '
        // gives group 2 '2920-48G'. The DHCP pattern stops at the first ' switch' or at the line
        // end, so 'Vendor Class-Id = HP 2920 Switch' yields '2920'.
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match("getMIB \"1.3.6.1.2.1.1.1.0\"",
                        Matchers.regexp("(?i)(?:ProCurve|HPE?) J.+ (?:switch (.+?)|(.+) switch), "),
                        30))
                .p2check(Phase2Configuration.P2Check.match("getMIB \"1.3.6.1.2.1.1.1.0\"",
                        Matchers.regexp("(?i)HPE? (?:switch )?(.+?)(?: switch)?,"),
                        30))
                .p2check(Phase2Configuration.P2Check.match("show modules",
                        Matchers.regexp("(?i)Chassis: +(.+) +J.+ "),
                        20))
                .p2check(Phase2Configuration.P2Check.match("show dhcp client vendor-specific",
                        Matchers.regexp("(?im)Vendor Class[\\h\\-_]Id\\h*=\\h*HPE? (.+?)(?: switch|$)"),
                        20))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.HP, DeviceType.HP_PROCURVE);
    }
}
