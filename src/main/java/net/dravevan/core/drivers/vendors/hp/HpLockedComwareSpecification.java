package net.dravevan.core.drivers.vendors.hp;

import java.util.HashSet;
import java.util.Set;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareSpecification;
import net.dravevan.core.drivers.vendors.hp.unlock.AbstractDeviceUnlockingMechanism;

import software.pritanor.core_api.shared.DeviceType;

/**
 * @see HpLockedComwareBackupDriver
 * @see HpLockedComwareDiscoveryDriver
 */
public final class HpLockedComwareSpecification extends AbstractComwareSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new HpLockedComwareSpecification().build();

    /**
     * This must list every type discoveredType can return. A model added there needs an entry here
     * as well.
     */
    @Override
    protected Set<DeviceType> getCompatibleDevices() {
        Set<DeviceType> compatibleDevices = new HashSet<>();
        compatibleDevices.add(DeviceType.HP_V1910);
        compatibleDevices.add(DeviceType.HP_1920);
        compatibleDevices.add(DeviceType.HP_1950);
        return compatibleDevices;
    }

    /**
     * The device is unlocked before switching to enable mode, using the same call as the backup
     * driver's post-prompt hook, but with the full prompt regex taken from the builder.
     */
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
