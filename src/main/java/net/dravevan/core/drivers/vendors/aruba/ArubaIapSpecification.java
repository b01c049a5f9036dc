/*
 * Builds, at class initialization, the one specification for ARUBA_IAP devices that getInstance
 * returns. Generic prompts fill the base, enable, configure and section slots, together with the
 * generic enable command and the generic terminal configure command. Paging uses the
 * MORE_QUIT_SEARCH_REPEAT handling and one removal pattern.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ArubaIapSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new ArubaIapSpecification().build();

    /**
     * The greedy ".+" does not cross line breaks here. On a pager line that holds "more", "quit",
     * "pageup", "search" and "repeat" in that order, in any case, everything from any leading
     * dashes to the last "repeat" on that line is removed.
     */
    private DeviceFamilySpecification build() {
        // The pager is the Aruba one shared with the controllers.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ARUBA_IAP)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT_SEARCH_REPEAT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)-*more.+quit.+pageup.+search.+repeat").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
