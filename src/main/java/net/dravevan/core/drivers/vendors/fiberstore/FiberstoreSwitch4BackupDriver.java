/*
 * Backup driver that takes all of its behaviour from AbstractFiberstoreSwitchBackupDriver and only
 * adds its own logger and the FiberstoreSwitch4Specification singleton.
 */
package net.dravevan.core.drivers.vendors.fiberstore;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FiberstoreSwitch4BackupDriver extends AbstractFiberstoreSwitchBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(FiberstoreSwitch4BackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberstoreSwitch4Specification.getInstance();
    }
}
