/*
 * Holds one shared device-family specification for IBM RackSwitch and IBM Flex System Fabric
 * device types, built by build when the class initializes and returned by getInstance.
 */
package net.dravevan.core.drivers.vendors.ibm;

import com.google.common.collect.Sets;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.vendors.lenovo.AbstractLenovoNosSpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class IbmNosSpecification extends AbstractLenovoNosSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * Class initialization sets this before getInstance can run, even though the field is declared
     * below it, so every caller receives the same object built from these two types.
     */
    private static final DeviceFamilySpecification instance = new IbmNosSpecification().build(
            Sets.newHashSet(
                    DeviceType.IBM_RACKSWITCH,
                    DeviceType.IBM_FLEX_SYSTEM_FABRIC
            )
    );

}
