/*
 * Builds the LANCOM_ROUTER specification: the LancomRouterPrompt as the base prompt, paging
 * enabled with the BASIC_MORE_VARIANT_1 constant, and a remover for "more" markers. No enable mode
 * is configured. The object is created in the static initializer and shared through getInstance.
 */
package net.dravevan.core.drivers.vendors.lancom;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.LancomRouterPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the LancomRouter drivers; built once when the class loads.
 */
public final class LancomRouterSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new LancomRouterSpecification().build();

    private DeviceFamilySpecification build() {
        // The pattern ignores case and allows one optional space at each end and next to the word.
        // "--More--" followed by a space is removed together with that space, so text resumes
        // directly after it.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.LANCOM_ROUTER)
                .basePrompt(new LancomRouterPrompt())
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
