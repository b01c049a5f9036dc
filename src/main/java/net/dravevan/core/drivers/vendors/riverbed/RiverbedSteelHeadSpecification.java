/*
 * Builds the SteelHead device specification once, at class load, and shares it between the backup
 * and discovery drivers. It sets generic base, enable and configure prompts, the generic enable
 * and terminal-configure commands, and line-number style pagination and output termination. Output
 * is cleaned by a terminal-width formatting hook and by a regex pagination remover. getInstance
 * returns the same object on every call.
 */
package net.dravevan.core.drivers.vendors.riverbed;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.ExceedingTerminalWidthCharRemover;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class RiverbedSteelHeadSpecification implements DeviceFamilySpecBuilder {

    /**
     * DRIVER_SPEC_FORMATTING is an instance field, so it is already set on the new object when
     * build runs inside this static initializer.
     */
    private static final DeviceFamilySpecification instance = new RiverbedSteelHeadSpecification().build();

    /**
     * Passes the retrieved text and the session's terminal width to
     * ExceedingTerminalWidthCharRemover, with a space as the character argument.
     */
    private final DeviceFamilySpecification.DriverSpecFormattingHook DRIVER_SPEC_FORMATTING = (retrievedData, cliTerminalWidth) -> ExceedingTerminalWidthCharRemover.removeCharacterOnCliWidth(retrievedData, cliTerminalWidth, ' ');

    private DeviceFamilySpecification build() {

        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.RIVERBED_STEELHEAD)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LINE_WITH_NUMBER)
                .outputTermination(CommonOutputTermination.LINE_WITH_NUMBER_END)
                .driverSpecFormattingHook(DRIVER_SPEC_FORMATTING)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)\\h*lines? \\d+-\\d+(?:\\/\\d+ \\(END\\))? ?\\n")
                        .replaceWith("")
                        .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
