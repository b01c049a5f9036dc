/*
 * Supplies the shared DeviceFamilySpecification for OMNITRON_RUGGEDNET devices, built once at
 * class initialisation by the private build() and returned by getInstance(). It sets a
 * vendor-specific base prompt and "more"-style paging, and declares no enable mode.
 */
package net.dravevan.core.drivers.vendors.omnitron;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.OmnitronRuggednetBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the OmnitronRuggednet drivers; built once when the class loads.
 */
public final class OmnitronRuggednetSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new OmnitronRuggednetSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover deletes "more" markers framed by dashes, in any case and with one optional
        // space around each part. For example, "--More-- " becomes the empty string.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.OMNITRON_RUGGEDNET)
                .basePrompt(new OmnitronRuggednetBasePrompt())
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
