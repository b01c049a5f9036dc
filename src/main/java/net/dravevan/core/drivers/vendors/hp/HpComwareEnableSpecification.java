package net.dravevan.core.drivers.vendors.hp;

import java.util.HashSet;
import java.util.Set;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareSpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class HpComwareEnableSpecification extends AbstractComwareSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built once when the class loads. getInstance always returns this same object.
     */
    private static final DeviceFamilySpecification instance = new HpComwareEnableSpecification().build();

    /**
     * A new set is built on each call. It must hold the same two types that
     * HpComwareEnableDiscoveryDriver can report.
     */
    @Override
    protected Set<DeviceType> getCompatibleDevices() {
        Set<DeviceType> compatibleDevices = new HashSet<>();
        compatibleDevices.add(DeviceType.HP_COMWARE_OTHER_ENABLE_MODE);
        compatibleDevices.add(DeviceType.HP_COMWARE_SWITCH_ENABLE_MODE);
        return compatibleDevices;
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
