/*
 * Registers Draytek Vigor as a device family whose CLI backup is unsupported. It supplies the
 * family specification and lists DRAYTEK_VIGOR as the only compatible device type.
 */
package net.dravevan.core.drivers.vendors.draytek;

import java.util.Collections;
import java.util.Set;

import net.dravevan.core.drivers.cli.AbstractUnsupportedCliBackupDriver;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

/**
 * All Draytek Vigor models
 */
public final class DraytekVigorBackupDriver extends AbstractUnsupportedCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(DraytekVigorBackupDriver.class);


    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DraytekVigorSpecification.getInstance();
    }


    @Override
    public Set<DeviceType> getCompatibleDeviceTypes() {
        // This is an immutable one-element set, so callers cannot add types to it.
        return Collections.singleton(DeviceType.DRAYTEK_VIGOR);
    }
}
