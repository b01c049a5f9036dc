/*
 * Defines the Extremeware CLI with its own base prompt class and no enable or configure mode, so
 * those prompts and commands are left unset. Paging uses the same continue/quit constant and
 * marker pattern as the XOS description. It is built once during class initialization, and
 * getInstance returns it.
 */
package net.dravevan.core.drivers.vendors.extreme;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.ExtremewarePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ExtremewareSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new ExtremewareSpecification().build();

    private DeviceFamilySpecification build() {
        // Only the exact marker up to its colon is removed, in any case. If the text between
        // "continue" and "quit" differed in wording, nothing would be removed.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.EXTREMEWARE)
                .basePrompt(new ExtremewarePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.CONTINUE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)Press <SPACE> to continue or <Q> to quit:").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
