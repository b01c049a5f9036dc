/*
 * Completes SR Linux discovery for the family that starts at the SR CLI prompt, running "show
 * version" without enable mode and reporting matches as vendor NOKIA, type NOKIA_SR_LINUX_2.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class NokiaSrLinux2DiscoveryDriver extends AbstractNokiaSrLinuxDiscoveryDriver {

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaSrLinux2Specification.getInstance();
    }


    @Override
    protected boolean requiresEnable() {
        return false;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.NOKIA, DeviceType.NOKIA_SR_LINUX_2);
    }
}
