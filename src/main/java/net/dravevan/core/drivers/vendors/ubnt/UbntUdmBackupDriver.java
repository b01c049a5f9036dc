/*
 * Backup driver for the UDM family: the shared Ubnt universal backup logic does the work, and this
 * class supplies only its logger and the UbntUdmSpecification instance.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UbntUdmBackupDriver extends AbstractUbntUniversalBackupDriver {
    private static final Logger log = LoggerFactory.getLogger(UbntUdmBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return UbntUdmSpecification.getInstance();
    }
}
