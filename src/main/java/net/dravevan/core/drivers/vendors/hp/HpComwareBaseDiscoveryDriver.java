package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

/**
 * @see HpComwareBaseSpecification
 */
public final class HpComwareBaseDiscoveryDriver extends AbstractHpComwareDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(HpComwareBaseDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    /**
     * This must agree with HpComwareBaseBackupDriver, which also returns false, so a device found
     * in base mode is backed up the same way.
     */
    @Override
    protected boolean requiresEnable() {
        return false;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpComwareBaseSpecification.getInstance();
    }

    /**
     * These two types are exactly the ones HpComwareBaseSpecification lists as compatible.
     */
    @Override
    protected DeviceType getComwareSwitch() {
        return DeviceType.HP_COMWARE_SWITCH_BASE_MODE;
    }

    @Override
    protected DeviceType getComwareOther() {
        return DeviceType.HP_COMWARE_OTHER_BASE_MODE;
    }
}
