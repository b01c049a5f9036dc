/*
 * Holds the one shared specification for the UBNT_UDM device type, built when the class loads
 * through the inherited build method with the UDM base prompt and a true flag, and returned by
 * getInstance.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import java.util.Collections;

import net.dravevan.core.cli.prompts.base.UbntUdmBasePrompt;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class UbntUdmSpecification extends AbstractUbntUniversalSpecification implements DeviceFamilySpecBuilder {

    public static DeviceFamilySpecification getInstance() {
        return INSTANCE;
    }

    /**
     * getInstance reads this field, which static initialization sets before any outside caller can
     * reach the class.
     */
    private final static DeviceFamilySpecification INSTANCE = new UbntUdmSpecification()
            .build(
                    Collections.singleton(DeviceType.UBNT_UDM),
                    new UbntUdmBasePrompt(),
                    true
            );
}
