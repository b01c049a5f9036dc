/*
 * Backs up the DELL_VRTX_SWITCH family. Only the logger and DellVrtxSpecification are set here;
 * all other backup behaviour is inherited from AbstractDellXseriesBackupDriver.
 */
package net.dravevan.core.drivers.vendors.dell;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class DellVrtxBackupDriver extends AbstractDellXseriesBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DellVrtxSpecification.getInstance();
    }
}
