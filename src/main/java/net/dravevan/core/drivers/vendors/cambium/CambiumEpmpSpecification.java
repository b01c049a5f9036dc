/*
 * Holds the one specification for CAMBIUM_EPMP devices, built at class initialization and returned
 * unchanged by getInstance.
 */
package net.dravevan.core.drivers.vendors.cambium;

import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CambiumEpmpSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new CambiumEpmpSpecification().build();

    /**
     * Only the generic base prompt is set. Enable and configure modes are switched off and paging
     * is declared unused, so no pagination constant or remover is given.
     */
    private DeviceFamilySpecification build() {
        // The configuration dump is JSON printed in one piece.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CAMBIUM_EPMP)
                .basePrompt(new GenericBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
