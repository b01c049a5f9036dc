/*
 * Builds the single Ericsson SGSN device-family specification when the class loads. It sets base
 * and enable prompts, an enable mode entered with the SGSN enable command, no configure mode, two
 * paging styles, a generic end-of-output marker, and a remover for three pager artifacts.
 * getInstance returns this shared instance to both SGSN drivers.
 */
package net.dravevan.core.drivers.vendors.ericsson;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.EricssonSgsnBasePrompt;
import net.dravevan.core.cli.prompts.enable.EricssonSgsnEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class EricssonSgsnSpecification implements DeviceFamilySpecBuilder {

    /**
     * Eager static initialisation through the private build.
     */
    private static final DeviceFamilySpecification instance = new EricssonSgsnSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ERICSSON_SGNS)
                .basePrompt(new EricssonSgsnBasePrompt())
                .enablePrompt(new EricssonSgsnEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.ERICSSON_SGSN)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LESS_MORE_PERCENTAGE)
                .pagination(CommonPagination.DOUBLE_COLUMN)
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^--More--\\(\\d+ ?%\\)\\n")
                        .replaceWith("")
                        .paginationRegex("(?m)^(?-m):\\n")
                        .replaceWith("")
                        .paginationRegex("(?im)^\\(END\\)")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
