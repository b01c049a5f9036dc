/*
 * Describes the UniFi switch family: one device type, its base prompt, no enable or configure
 * mode, and paged output. It also lists the paging prompts and how to strip them. It is built once
 * and shared by both the backup driver and the discovery drivers.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.UbntUnifiBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class UnifiUSWSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built once, at class initialization; getInstance always returns this same object.
     */
    private static final DeviceFamilySpecification instance = new UnifiUSWSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.UBNT_UNIFI_SWITCH)
                .basePrompt(new UbntUnifiBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.DOUBLE_COLUMN)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)--More--\n?")
                        .replaceWith("")
                        .paginationRegex("(?m)^(?-m): ?\n?")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
