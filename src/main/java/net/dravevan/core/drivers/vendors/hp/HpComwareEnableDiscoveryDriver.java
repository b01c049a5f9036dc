package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;

/**
 * @see HpComwareEnableSpecification
 */
public final class HpComwareEnableDiscoveryDriver extends AbstractHpComwareDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(HpComwareEnableDiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    /**
     * This must agree with HpComwareEnableBackupDriver, which also returns true, so discovery and
     * backup use the same mode.
     */
    @Override
    protected boolean requiresEnable() {
        return true;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpComwareEnableSpecification.getInstance();
    }

    /**
     * These two types are exactly the ones HpComwareEnableSpecification lists as compatible.
     */
    @Override
    protected DeviceType getComwareSwitch() {
        return DeviceType.HP_COMWARE_SWITCH_ENABLE_MODE;
    }

    @Override
    protected DeviceType getComwareOther() {
        return DeviceType.HP_COMWARE_OTHER_ENABLE_MODE;
    }
}
