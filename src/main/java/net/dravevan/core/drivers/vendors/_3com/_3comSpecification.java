package net.dravevan.core.drivers.vendors._3com;

import java.util.Set;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareSpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * 3Com switches and routers run Comware, so the H3C prompts and the "system-view" enable step apply.
 */
public final class _3comSpecification extends AbstractComwareSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new _3comSpecification().build();

    /**
     * The types _3comDiscoveryDriver can report.
     */
    @Override
    protected Set<DeviceType> getCompatibleDevices() {
        return Set.of(DeviceType._3COM_SWITCH, DeviceType._3COM_ROUTER);
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
