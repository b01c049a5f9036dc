package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.HpeVirtualConnectPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the HpeVirtualConnect drivers; built once when the class loads.
 */
public final class HpeVirtualConnectSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new HpeVirtualConnectSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.HPE_VIRTUALCONNECT)
                .basePrompt(new HpeVirtualConnectPrompt())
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
