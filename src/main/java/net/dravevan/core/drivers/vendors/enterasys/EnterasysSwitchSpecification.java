/*
 * Holds the single Enterasys specification, built eagerly when the class loads for
 * ENTERASYS_SWITCH only. Both Enterasys drivers return this same instance through getInstance.
 */
package net.dravevan.core.drivers.vendors.enterasys;

import com.google.common.collect.Sets;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class EnterasysSwitchSpecification extends AbstractEnterasysSwitchSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * Built once from a Guava HashSet holding just ENTERASYS_SWITCH, and passed through the
     * inherited final build.
     */
    private static final DeviceFamilySpecification instance =
            new EnterasysSwitchSpecification().build(Sets.newHashSet(DeviceType.ENTERASYS_SWITCH));
}
