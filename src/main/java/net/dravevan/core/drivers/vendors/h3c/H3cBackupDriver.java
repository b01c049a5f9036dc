/*
 * Supplies the H3C-specific pieces to the shared Comware backup driver: a logger named after this
 * class and the H3C device-family specification. The backup command and formatting are inherited
 * from AbstractComwareBackupDriver.
 */
package net.dravevan.core.drivers.vendors.h3c;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareBackupDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Driver implementation for H3C Switch devices providing backup functionality (obtain configuration).
 */
public final class H3cBackupDriver extends AbstractComwareBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(H3cBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return H3cSpecification.getInstance();
    }
}
