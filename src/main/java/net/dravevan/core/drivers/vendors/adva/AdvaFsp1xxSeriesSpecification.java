/*
 * Describes the ADVA FSP 1xx family for the CLI layer: its own base and section prompts, no enable
 * or configure mode, and '--More--' style paging. The description is built once into a static
 * field and shared through getInstance with the backup and discovery drivers.
 */
package net.dravevan.core.drivers.vendors.adva;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.AdvaFsp1xxSeriesBasePrompt;
import net.dravevan.core.cli.prompts.section.AdvaFsp1xxSeriesSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Defines the ADVA FSP 1xx Series device family.
 */
public final class AdvaFsp1xxSeriesSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built during class initialisation, so the builder chain runs a single time.
     */
    private static final DeviceFamilySpecification instance = new AdvaFsp1xxSeriesSpecification().build();

    private DeviceFamilySpecification build() {
        // No enable or configure command is set because both modes are declared unsupported. The
        // remover regex applies the multiline flag only to '^' and then switches it off. It
        // therefore deletes a '--More--' at the start of any line together with exactly eight
        // following spaces.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ADVA_FSP_1XX_SERIES)
                .basePrompt(new AdvaFsp1xxSeriesBasePrompt())
                .sectionPrompt(new AdvaFsp1xxSeriesSectionPrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^(?-m)--More-- {8}")
                        .replaceWith("")
                        .build())
                .build();
    }

    /**
     * Always returns the same instance of the specification.
     *
     * @return the specification instance
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
