/*
 * Supplies one DeviceFamilySpecification shared by three Perle device types, PERLE_SDS, PERLE_SCS
 * and PERLE_STS. It is built once when the class initialises and returned unchanged by
 * getInstance(). The three types share PerleBasePrompt and "more"-style paging, with no enable
 * mode declared.
 */
package net.dravevan.core.drivers.vendors.perle;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.PerleBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the PerleIolan drivers; built once when the class loads.
 */
public final class PerleIolanSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new PerleIolanSpecification().build();

    private DeviceFamilySpecification build() {
        // compatibleDevice is called once per type, so another model would be added with its own
        // call here. The remover strips markers like "--more--" in any case, with an optional
        // single space around each part.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.PERLE_SDS)
                .compatibleDevice(DeviceType.PERLE_SCS)
                .compatibleDevice(DeviceType.PERLE_STS)
                .basePrompt(new PerleBasePrompt())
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
