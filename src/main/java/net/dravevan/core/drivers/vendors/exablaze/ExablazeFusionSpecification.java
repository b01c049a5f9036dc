/*
 * The Exablaze Fusion switch CLI has its own base and enable prompts, a vendor enable command, no
 * configure mode, and removal of '--more--' paging markers. The specification is built once during
 * class initialisation and shared.
 */
package net.dravevan.core.drivers.vendors.exablaze;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.ExablazeFusionBasePrompt;
import net.dravevan.core.cli.prompts.enable.ExablazeFusionEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ExablazeFusionSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new ExablazeFusionSpecification().build();

    /**
     * Configure mode is off, so no configure prompt, section prompt or configure command is given.
     * The paging removal pair first matches ' --more--' plus nine spaces, then any bare '--more--'
     * with its leading whitespace.
     */
    private DeviceFamilySpecification build() {
        // The enable step is "configure"; no paging suffix is set, which the backup driver allows.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.EXABLAZE_SWITCH)
                .basePrompt(new ExablazeFusionBasePrompt())
                .enablePrompt(new ExablazeFusionEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.EXABLAZE)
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
     * Returns the one object created at class load.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
