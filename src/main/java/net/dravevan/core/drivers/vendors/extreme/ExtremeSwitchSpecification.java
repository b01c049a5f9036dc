/*
 * Provides one shared specification for Extreme switches. It is built from the Enterasys switch
 * template, with EXTREME_SWITCH as its only compatible type, and is created when the class loads.
 */
package net.dravevan.core.drivers.vendors.extreme;

import com.google.common.collect.Sets;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.enterasys.AbstractEnterasysSwitchSpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ExtremeSwitchSpecification extends AbstractEnterasysSwitchSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    private static final DeviceFamilySpecification instance =
            new ExtremeSwitchSpecification().build(Sets.newHashSet(DeviceType.EXTREME_SWITCH));
}
