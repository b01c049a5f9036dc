/*
 * Backs up Extreme switches with the shared Enterasys switch backup logic, supplying only its own
 * logger and the Extreme switch specification.
 */
package net.dravevan.core.drivers.vendors.extreme;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.enterasys.AbstractEnterasysSwitchBackupDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExtremeSwitchBackupDriver extends AbstractEnterasysSwitchBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ExtremeSwitchBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExtremeSwitchSpecification.getInstance();
    }
}
