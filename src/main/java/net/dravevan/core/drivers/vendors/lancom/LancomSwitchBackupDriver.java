/*
 * Registers LANCOM switches with a backup driver whose base class marks backup as unsupported. It
 * links them to the shared LANCOM switch specification and reports that single device type as
 * compatible.
 */
package net.dravevan.core.drivers.vendors.lancom;

import java.util.Collections;
import java.util.Set;

import net.dravevan.core.drivers.cli.AbstractUnsupportedCliBackupDriver;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

public final class LancomSwitchBackupDriver extends AbstractUnsupportedCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(LancomSwitchBackupDriver.class);

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return LancomSwitchSpecification.getInstance();
    }

    @Override
    public Set<DeviceType> getCompatibleDeviceTypes() {

        // An immutable one-element set, so LANCOM_SWITCH is the only type claimed.
        return Collections.singleton(DeviceType.LANCOM_SWITCH);
    }
}
