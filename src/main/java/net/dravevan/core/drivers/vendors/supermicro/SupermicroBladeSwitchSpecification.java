/*
 * Builds the single DeviceFamilySpecification for Supermicro blade switches once, at class load:
 * generic prompts, enable and configure modes, and two shared pagination variants. The pagination
 * remover deletes the pager block, with its surrounding line breaks, from captured output.
 */
package net.dravevan.core.drivers.vendors.supermicro;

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

public final class SupermicroBladeSwitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * build() reads LINE_SEPARATOR, which is declared further down. Because it is a compile-time
     * constant String, it already has its value when this initializer runs, so the declaration
     * order is harmless.
     */
    private static final DeviceFamilySpecification instance = new SupermicroBladeSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover's regex expects two line breaks, then "--more--" or "--more--press q to
        // quit--" in any case, a line break, exactly 16 horizontal whitespace characters and
        // another line break. For example, "\r\n\r\n--More--\r\n" plus 16 spaces plus "\r\n" is
        // removed as one block.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.SUPERMICRO_BLADE)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .pagination(CommonPagination.MORE_QUIT)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("(?i)" + LINE_SEPARATOR + "{2}--more(?:--press q to quit)?--" + LINE_SEPARATOR + "\\h{16}" + LINE_SEPARATOR)
                                .replaceWith("")
                                .build()
                )
                .build();
    }

    /**
     * Line separator matching regular expression matches CR LF (\r\n) or single CR (\r) or single LF (\n)
     */
    static final String LINE_SEPARATOR = "(?:\r\n|\r|\n)";

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
