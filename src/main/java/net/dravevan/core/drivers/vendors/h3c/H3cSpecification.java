/*
 * Provides the shared H3C device-family specification, built once at class initialisation through
 * an inherited build() and returned by getInstance. Its compatible-device hook yields exactly one
 * type, H3C_SWITCH, in an immutable set.
 */
package net.dravevan.core.drivers.vendors.h3c;

import java.util.Collections;
import java.util.Set;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareSpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class H3cSpecification extends AbstractComwareSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new H3cSpecification().build();

    @Override
    protected Set<DeviceType> getCompatibleDevices() {
        return Collections.singleton(DeviceType.H3C_SWITCH);
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
