/*
 * Builds the shared ZoneDirector specification once, through the SmartOS base class's build. The
 * only input it provides is the set of compatible devices.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.util.Collections;
import java.util.Set;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class RuckusZonedirectorSpecification extends AbstractRuckusSmartosSpecification implements DeviceFamilySpecBuilder {

    /**
     * The base class calls getCompatibleDevices while this instance is being built in the static
     * initializer.
     */
    private static final DeviceFamilySpecification instance = new RuckusZonedirectorSpecification().build();

    @Override
    protected Set<DeviceType> getCompatibleDevices() {
        // A one-element set, so exactly RUCKUS_ZONEDIRECTOR is declared compatible.
        return Collections.singleton(DeviceType.RUCKUS_ZONEDIRECTOR);
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
