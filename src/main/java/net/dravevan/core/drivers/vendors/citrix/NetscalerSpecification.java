/*
 * Sets up the NetScaler CLI with a vendor-specific base prompt, an enable mode reached by its own
 * command and recognised by its own prompt, no configure mode, and '--more--' paging markers
 * stripped from output. The specification is created once at class load, and every getInstance
 * call returns that object.
 */
package net.dravevan.core.drivers.vendors.citrix;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CitrixNetscalerBasePrompt;
import net.dravevan.core.cli.prompts.enable.CitrixNetscalerEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class NetscalerSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new NetscalerSpecification().build();

    /**
     * Private, and run only from the static initialiser through a throwaway instance. Configure
     * mode is off, so no configure prompt or configure command is supplied.
     */
    private DeviceFamilySpecification build() {
        // The enable step ("shell") opens the root shell the backup reads /nsconfig from.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CITRIX_NETSCALER)
                .basePrompt(new CitrixNetscalerBasePrompt())
                .enablePrompt(new CitrixNetscalerEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.CITRIX_NETSCALER)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?--\\h?more\\h?-- {9}").replaceWith("")
                        .paginationRegex("(?i)\\h*--\\h?more\\h?--").replaceWith("")
                        .build())
                .build();
    }

    /**
     * Returns the stored field itself, so all callers share one specification object.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
