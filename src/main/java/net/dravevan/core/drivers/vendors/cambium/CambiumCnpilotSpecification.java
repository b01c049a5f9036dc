/*
 * Builds the single cnPilot device family specification when the class is loaded, and returns it
 * through getInstance. The device uses a cnPilot-specific base prompt and has neither enable nor
 * configure mode. Pagination is declared, with a pipe-more output suffix, a basic More pager
 * variant and a remover for the pager residue.
 */
package net.dravevan.core.drivers.vendors.cambium;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CambiumCnpilotBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingSuffix;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CambiumCnpilotSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new CambiumCnpilotSpecification().build();

    private DeviceFamilySpecification build() {

        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CAMBIUM_CNPILOT)
                .basePrompt(new CambiumCnpilotBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .outputPagingSuffix(CliPagingSuffix.PIPE_MORE)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)--More-- \\n {9}\\n")
                        .replaceWith("")
                        .build()
                )
                .build();
    }

    /**
     * Returns the same object on every call.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
