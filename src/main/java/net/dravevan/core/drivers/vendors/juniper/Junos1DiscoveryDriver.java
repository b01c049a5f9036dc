/*
 * Discovery driver that reuses the shared Junos checks and reports every successful match as
 * vendor JUNIPER with type JUNIPER_JUNOS_1, pointing at Junos1Specification.
 */
package net.dravevan.core.drivers.vendors.juniper;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class Junos1DiscoveryDriver extends AbstractJunosDiscoveryDriver{

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return Junos1Specification.getInstance();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.JUNIPER, DeviceType.JUNIPER_JUNOS_1);
    }
}
