/*
 * Describes the Lantronix switch CLI for both Lantronix drivers. It sets generic base, enable,
 * configure and section prompts and the generic enable and terminal configure commands. Paged
 * output uses the more/continue/quit paging settings plus a remover that deletes the pager text.
 * The description is built once, when the class is initialized, and getInstance returns that same
 * object on every call.
 */
package net.dravevan.core.drivers.vendors.lantronix;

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

public final class LantronixSwitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built during static initialization through the private build method, which nothing else in
     * this class calls, so a single description exists.
     */
    private static final DeviceFamilySpecification instance = new LantronixSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // The pagination remover regex requires the pager text at a line start followed by exactly
        // 51 horizontal whitespace characters. It replaces the whole match with an empty string,
        // so a pager line with a different space count stays in the output.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.LANTRONIX_SWITCH)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_CONTINUE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^-- more --, next page: Space, continue: g, quit: \\^C\\h{51}")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
