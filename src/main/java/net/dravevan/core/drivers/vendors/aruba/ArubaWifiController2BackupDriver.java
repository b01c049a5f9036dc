/*
 * Connects the parent Aruba controller backup logic to the second controller family by supplying a
 * class-specific logger and that family's prebuilt specification.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArubaWifiController2BackupDriver extends AbstractArubaWifiControllerBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ArubaWifiController2BackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ArubaWifiController2Specification.getInstance();
    }

}
