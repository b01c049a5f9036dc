/*
 * Binds the inherited Comware backup behaviour to this class's logger and to the Huawei
 * VRP/Comware specification shared with the H3C discovery driver.
 */
package net.dravevan.core.drivers.vendors.huawei;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareBackupDriver;

import org.slf4j.Logger;

/**
 * Huawei H3C Comware backup driver
 *
 */
@Slf4j
public final class HuaweiH3cVrpBackupDriver extends AbstractComwareBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HuaweiH3cVrpSpecification.getInstance();
    }
}
