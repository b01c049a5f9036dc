package net.dravevan.core.drivers.vendors.harmonic;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.HarmonicBasePrompt;
import net.dravevan.core.cli.prompts.enable.HarmonicEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the Harmonic drivers; built once when the class loads.
 */
public final class HarmonicSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new HarmonicSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.HARMONIC_NSG)
                .basePrompt(new HarmonicBasePrompt())
                .enablePrompt(new HarmonicEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.HARMONIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?-+ ?more ?-+ ?").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
