package net.dravevan.core.drivers.vendors.ruckus;

import java.util.Collections;
import java.util.Set;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Specification for Ruckus Unleashed AP's
 */
public final class RuckusUnleashedSpecification extends AbstractRuckusSmartosSpecification implements DeviceFamilySpecBuilder {

    /**
     * This is built once at class load through the shared SmartOS build, and getInstance always
     * returns this object.
     */
    private static final DeviceFamilySpecification instance = new RuckusUnleashedSpecification().build();

    /**
     * The singleton set is immutable, so callers cannot change the compatible types.
     */
    @Override
    protected Set<DeviceType> getCompatibleDevices() {
        return Collections.singleton(DeviceType.RUCKUS_UNLEASHED);
    }

    /**
     * Get the shared instance of the specification
     *
     * @return common instance of {@link DeviceFamilySpecification}
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
