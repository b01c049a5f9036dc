/*
 * Provides one specification for CIENA_SAOS_1 with only the CienaSaos1BasePrompt, no enable or
 * configure mode, and paging via BASIC_MORE_VARIANT_1 with the case-insensitive two-pattern
 * remover. The object is built at class initialization, and getInstance always returns it.
 */
package net.dravevan.core.drivers.vendors.ciena;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CienaSaos1BasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CienaSaos1Specification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new CienaSaos1Specification().build();

    /**
     * The first remover pattern takes the marker plus exactly nine trailing spaces, for example "
     * --more--" followed by nine blanks. The second takes any other "--more--" or "-- more --"
     * along with its leading blanks.
     */
    private DeviceFamilySpecification build() {
        // SAOS 6/8: a single CLI level, "name*>" while the configuration is unsaved.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CIENA_SAOS_1)
                .basePrompt(new CienaSaos1BasePrompt())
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
