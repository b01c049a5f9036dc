/*
 * Describes the Wave device family: one device type, its base prompt, no enable or configure mode,
 * and no paging. It is built once and shared through getInstance.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import net.dravevan.core.cli.prompts.base.UbntWaveBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public class UbntWaveSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built once, at class initialization, and shared through getInstance by both Wave drivers.
     */
    private static final DeviceFamilySpecification instance = new UbntWaveSpecification().build();

    private DeviceFamilySpecification build() {
        // No paging is declared, so no pagination remover is set for this family.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.UBNT_WAVE_AP)
                .basePrompt(new UbntWaveBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
