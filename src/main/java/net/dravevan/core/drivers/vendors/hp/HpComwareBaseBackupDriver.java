package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @see HpComwareBaseSpecification
 */
public final class HpComwareBaseBackupDriver extends AbstractHpComwareBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(HpComwareBaseBackupDriver.class);

    /**
     * In base mode the backup runs without entering enable mode. The enable-mode backup driver
     * differs only by returning true here.
     */
    @Override
    protected boolean requiresEnable() {
        return false;
    }

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpComwareBaseSpecification.getInstance();
    }
}
