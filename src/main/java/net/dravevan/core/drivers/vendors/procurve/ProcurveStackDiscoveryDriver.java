/*
 * Recognises a ProCurve switch stack in the second discovery phase by matching the getMIB reply,
 * and reports it as an HP vendor HP_PROCURVE device. The first phase and the specification come
 * from AbstractProcurveDiscoveryDriver.
 */
package net.dravevan.core.drivers.vendors.procurve;

import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.drivers.cli.configurations.Phase2Configuration;
import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

/**
 * Discovery driver for a switch stack variant of HP Procurve device family.
 */
public final class ProcurveStackDiscoveryDriver extends AbstractProcurveDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ProcurveStackDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected Phase2Configuration phase2Configuration() {
        // Asks for the standard SNMP sysDescr object. The case-insensitive regex needs Aruba, HP
        // or HPE, then a space, then text ending in " switch stack" somewhere before ProCurve. For
        // example, "HP 2920 switch stack, ProCurve" captures "2920 switch stack".
        return Phase2Configuration.builder()
                .p2check(Phase2Configuration.P2Check.match(
                        "getMIB \"1.3.6.1.2.1.1.1.0\"",
                        Matchers.regexp("(?i)(?:Aruba|HPE?) (.+? switch stack).+ProCurve"),
                        30
                ))
                .build();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.HP, DeviceType.HP_PROCURVE);
    }
}
