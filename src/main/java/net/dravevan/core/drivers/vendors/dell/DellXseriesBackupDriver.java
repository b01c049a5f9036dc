/*
 * Backs up the DELL_X_SERIES family. It sets only the logger and DellXseriesSpecification and
 * inherits every other backup step from AbstractDellXseriesBackupDriver.
 */
package net.dravevan.core.drivers.vendors.dell;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class DellXseriesBackupDriver extends AbstractDellXseriesBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellXseriesSpecification.getInstance();
    }
}
