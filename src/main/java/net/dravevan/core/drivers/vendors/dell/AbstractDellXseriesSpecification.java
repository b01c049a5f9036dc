/*
 * Builds the Dell X-series device family description, with generic prompts and commands and a
 * pagination remover tuned to the X-series paging line.
 */
package net.dravevan.core.drivers.vendors.dell;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public abstract class AbstractDellXseriesSpecification {

    /**
     * The caller chooses the configure command, and only MORE_QUIT_LINE is registered. The remover
     * regex needs "More:", then "Quit:", then "line" on one line, because . never crosses a
     * newline. This must be followed by a newline, a line holding at least one space or tab, and
     * another newline, and the whole span is replaced with nothing. For "More: <space>, Quit: q,
     * One line: <return>" followed by "\n  \n", all of it, including the blank line, disappears.
     */
    protected DeviceFamilySpecification build(DeviceType compatibleDeviceType, DeviceConfigureCommand deviceConfigureCommand) {
        return DeviceFamilySpecification
                .builder()
                .compatibleDevice(compatibleDeviceType)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(deviceConfigureCommand)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT_LINE)
                .paginationRemover(PaginationRemoverImpl
                        .builder()
                        .paginationRegex("[Mm]ore:.+? [Qq]uit:.+?line.+?\\n\\h+\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

}
