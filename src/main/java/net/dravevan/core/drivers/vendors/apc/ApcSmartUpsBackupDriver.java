/*
 * Backup driver for the APC Smart-UPS family that supplies only the shared family specification
 * and declares DeviceType.APC_SMART_UPS as its one compatible type, inheriting all other behaviour
 * from its unsupported-CLI base class.
 */
package net.dravevan.core.drivers.vendors.apc;

import java.util.Collections;
import java.util.Set;

import net.dravevan.core.drivers.cli.AbstractUnsupportedCliBackupDriver;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ApcSmartUpsBackupDriver extends AbstractUnsupportedCliBackupDriver {

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ApcSmartUpsSpecification.getInstance();
    }

    @Override
    public Set<DeviceType> getCompatibleDeviceTypes() {
        return Collections.singleton(DeviceType.APC_SMART_UPS);
    }
}
