/*
 * Builds the legacy RouterOS device family specification once, when the class loads, and derives a
 * full prompt regex from that built specification. getInstance hands out the shared specification,
 * and getPromptRegex hands out the cached regex.
 */
package net.dravevan.core.drivers.vendors.mikrotik;

import net.dravevan.core.cli.prompt.SimplePromptRegexBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 *
 * DeviceFamilySpecification DefaultImpl for Mikrotik RouterOS LEGACY
 *
 *
 */

public final class MikrotikRosLegacySpecification extends AbstractMikrotikRosSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new MikrotikRosLegacySpecification().build(DeviceType.MKT_ROUTEROS_LEGACY);
    /**
     * This must stay below instance because static fields initialise in textual order. If it moved
     * above, driverSpec would receive a null specification.
     */
    private static final String PROMPT_REGEX = SimplePromptRegexBuilder.builder()
            .driverSpec(instance)
            .build()
            .getFullPromptRegex(false);

    @Override
    String getPromptRegex() {
        return PROMPT_REGEX;
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
