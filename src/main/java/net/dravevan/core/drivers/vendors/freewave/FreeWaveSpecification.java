/*
 * Holds the single FreeWave device-family specification, built once when the class is initialised
 * and returned by getInstance to both FreeWave drivers. It ties the FW_900SERIES type to the
 * FreeWave base prompt and marks the CLI as not using pagination.
 */
package net.dravevan.core.drivers.vendors.freewave;

import net.dravevan.core.cli.prompts.base.FreeWaveBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class FreeWaveSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new FreeWaveSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.FW_900SERIES)
                .basePrompt(new FreeWaveBasePrompt())
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
