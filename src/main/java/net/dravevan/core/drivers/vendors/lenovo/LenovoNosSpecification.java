/*
 * Holds the one Lenovo specification, built eagerly at class load from the abstract builder and
 * covering the RackSwitch, Flex System Fabric and FlexSwitch types; both Lenovo drivers obtain it
 * through getInstance.
 */
package net.dravevan.core.drivers.vendors.lenovo;

import com.google.common.collect.Sets;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class LenovoNosSpecification extends AbstractLenovoNosSpecification implements DeviceFamilySpecBuilder {

    private final static DeviceFamilySpecification instance = new LenovoNosSpecification()
            .build(Sets.newHashSet(DeviceType.LENOVO_RACKSWITCH, DeviceType.LENOVO_FLEX_SYSTEM_FABRIC, DeviceType.LENOVO_FLEXSWITCH));

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
