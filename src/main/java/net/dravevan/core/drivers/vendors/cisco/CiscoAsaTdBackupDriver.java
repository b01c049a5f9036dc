/*
 * Backup driver for ASA software on Firepower hardware. It keeps the inherited Firepower backup
 * command, formatting and stripping refusal, and supplies its logger and the ASA TD device
 * specification, read once into a static field.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CiscoAsaTdBackupDriver extends AbstractCiscoFirepowerBackupDriver {
    private static final Logger log = LoggerFactory.getLogger(CiscoAsaTdBackupDriver.class);

    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = CiscoAsaTdSpecification.getInstance();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }
}
