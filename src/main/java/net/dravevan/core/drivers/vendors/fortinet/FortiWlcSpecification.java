/*
 * Describes the FortiWLC CLI using the generic enable prompt as its base prompt, with no enable or
 * configure mode and "--more--" paging removed by two patterns. FortiWlcDiscoveryDriver returns
 * this description for the type it reports. It is built once at class initialization.
 */
package net.dravevan.core.drivers.vendors.fortinet;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class FortiWlcSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new FortiWlcSpecification().build();

    /**
     * Since supportsEnableMode is false, no separate enable prompt or command is set. The pager
     * patterns match case-insensitively, so " --MORE--" followed by nine spaces and "  -- more --"
     * are both removed.
     */
    private DeviceFamilySpecification build() {
        // FortiWLC logs in at the privileged level ("name#"), so the generic enable prompt is the base prompt.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.FORTINET_FORTIWLC)
                .basePrompt(new GenericEnablePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?--\\h?more\\h?-- {9}").replaceWith("")
                        .paginationRegex("(?i)\\h*--\\h?more\\h?--").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
