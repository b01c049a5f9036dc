/*
 * Completes SR Linux discovery for the family whose base prompt is the bash shell, so enable mode
 * is entered before "show version" runs; matches are reported as vendor NOKIA, type
 * NOKIA_SR_LINUX_1.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class NokiaSrLinux1DiscoveryDriver extends AbstractNokiaSrLinuxDiscoveryDriver {


    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaSrLinux1Specification.getInstance();
    }

    @Override
    protected boolean requiresEnable() {
        return true;
    }

    @Override
    protected ResultBuilder resultBuilder() {
        return new SimpleResultBuilder(DeviceVendor.NOKIA, DeviceType.NOKIA_SR_LINUX_1);
    }
}
