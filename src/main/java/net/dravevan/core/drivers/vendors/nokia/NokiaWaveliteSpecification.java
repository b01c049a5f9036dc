/*
 * Builds the device-family description for DeviceType.NOKIA_WAVELITE once, with its own base
 * prompt. It has no section prompt and no enable or configure mode. Paging is declared unused, so
 * no pagination matchers or remover are given.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.cli.prompts.base.NokiaWaveliteBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class NokiaWaveliteSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created at class initialization. Every caller of getInstance() receives this same object.
     */
    private static final DeviceFamilySpecification instance = new NokiaWaveliteSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.NOKIA_WAVELITE)
                .basePrompt(new NokiaWaveliteBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
