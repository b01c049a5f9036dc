/*
 * Concrete backup driver for the general Ubnt universal family: all backup steps come from
 * AbstractUbntUniversalBackupDriver, and this class binds only its logger and
 * UbntUniversalSpecification's instance.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UbntUniversalBackupDriver extends AbstractUbntUniversalBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(UbntUniversalBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return UbntUniversalSpecification.getInstance();
    }
}
