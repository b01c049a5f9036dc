package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see HpComwareEnableSpecification
 */
public final class HpComwareEnableBackupDriver extends AbstractHpComwareBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(HpComwareEnableBackupDriver.class);

    /**
     * Enable mode is entered before the backup. The base-mode backup driver differs only by
     * returning false here.
     */
    @Override
    protected boolean requiresEnable() {
        return true;
    }

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpComwareEnableSpecification.getInstance();
    }
}
