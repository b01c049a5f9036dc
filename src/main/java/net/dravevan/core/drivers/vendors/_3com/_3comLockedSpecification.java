package net.dravevan.core.drivers.vendors._3com;

import java.util.Set;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareSpecification;
import net.dravevan.core.drivers.vendors.hp.unlock.AbstractDeviceUnlockingMechanism;

import software.pritanor.core_api.shared.DeviceType;

/**
 * 3Com Baseline switches expose a locked Comware CLI that has to be unlocked before the enable step,
 * as on the locked HP Comware switches derived from them.
 */
public final class _3comLockedSpecification extends AbstractComwareSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new _3comLockedSpecification().build();

    @Override
    protected Set<DeviceType> getCompatibleDevices() {
        return Set.of(DeviceType._3COM_BASELINE_SWITCH);
    }

    @Override
    protected DeviceFamilySpecification.ModeSwitchHook preEnableSwitchHook() {
        return hookData -> AbstractDeviceUnlockingMechanism.unlockDevice(hookData.getDeviceType(),
                hookData.getDeviceCli(),
                hookData.getPromptRegexBuilder().getFullPromptRegex());
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
