/*
 * Backup driver that keeps the inherited Firepower backup command, formatting and stripping
 * refusal unchanged. It supplies its logger and CiscoFirepowerFireOsSpecification as its device
 * specification, read once into a static field.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CiscoFirepowerVmBackupDriver extends AbstractCiscoFirepowerBackupDriver {
    private static final Logger log = LoggerFactory.getLogger(CiscoFirepowerVmBackupDriver.class);

    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = CiscoFirepowerFireOsSpecification.getInstance();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }
}
