/*
 * Describes a Meinberg LANTIME Linux session. It has a base prompt, an enable prompt reached with
 * the LINUX_GENERIC enable command, paging constants for the less/more style, and a remover for
 * three kinds of pager lines. It also sets the GENERIC_END output termination. The single spec
 * object is built when the class initializes and is returned by getInstance.
 */
package net.dravevan.core.drivers.vendors.meinberg;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.MeinbergLinuxBasePrompt;
import net.dravevan.core.cli.prompts.enable.MeinbergLinuxEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * A Linux shell; the backup becomes root with "sudo su" and reads the files itself, so only a pager started by a command can appear.
 */
public final class MeinbergLinuxSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new MeinbergLinuxSpecification().build();

    private DeviceFamilySpecification build() {
        // Two pagination constants are passed, LESS_MORE_PERCENTAGE and then DOUBLE_COLUMN.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.LANTIME)
                .basePrompt(new MeinbergLinuxBasePrompt())
                .enablePrompt(new MeinbergLinuxEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.LINUX_GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LESS_MORE_PERCENTAGE)
                .pagination(CommonPagination.DOUBLE_COLUMN)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?m)^(?-m)--More--\\(\\d+%\\)\\n").replaceWith("")
                        .paginationRegex("(?m)^(?-m)\\(END\\)\\n?").replaceWith("")
                        .paginationRegex("(?m)^(?-m): ?\\n").replaceWith("")
                        .build())
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
