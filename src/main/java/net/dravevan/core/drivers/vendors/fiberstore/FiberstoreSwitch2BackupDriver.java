/*
 * Backs up the Switch 2 family with the base class's settings unchanged, adding only this class's
 * logger and the family specification it shares with its discovery driver.
 */
package net.dravevan.core.drivers.vendors.fiberstore;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

/**
 * Backup driver for Fiberstore Switch devices.
 *
 */
@Slf4j
public final class FiberstoreSwitch2BackupDriver extends AbstractFiberstoreSwitchBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberstoreSwitch2Specification.getInstance();
    }
}
