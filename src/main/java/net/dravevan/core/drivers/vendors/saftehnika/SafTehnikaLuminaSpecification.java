/*
 * Holds the single Lumina specification, built once at class load with the shared SAF Tehnika
 * builder and handed to both Lumina drivers through the generated static getter.
 */
package net.dravevan.core.drivers.vendors.saftehnika;

import lombok.Getter;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class SafTehnikaLuminaSpecification extends AbstractSafTehnikaSpecification implements DeviceFamilySpecBuilder {

    @Getter
    private static final DeviceFamilySpecification instance = new SafTehnikaLuminaSpecification().build(DeviceType.SAF_TEHNIKA_LUMINA);
}
