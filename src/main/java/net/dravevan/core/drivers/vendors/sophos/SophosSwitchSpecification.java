/*
 * Supplies the shared DeviceFamilySpecification for SOPHOS_SWITCH devices, built once during class
 * initialisation and returned by getInstance(). It declares enable mode with the generic enable
 * prompt and command on top of GenericBasePrompt.
 */
package net.dravevan.core.drivers.vendors.sophos;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the SophosSwitch drivers; built once when the class loads.
 */
public final class SophosSwitchSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new SophosSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // Paging is the basic "more" variant. The remover ignores case and allows one space on
        // either side of the dashes and the word, so " --More-- " is removed together with its
        // spaces.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.SOPHOS_SWITCH)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?-+ ?more ?-+ ?").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        // Every call returns the one object built at class load.
        return instance;
    }
}
