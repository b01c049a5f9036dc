/*
 * Builds the ISE device family specification once at class load and returns that single shared
 * object from getInstance to both ISE drivers. Enable mode is supported and enableCommand is given
 * two variants; configure mode is not, so no configure prompt or command is set, and no output
 * termination is given either.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CiscoIseBasePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoIseEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CiscoIseSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new CiscoIseSpecification().build();

    private DeviceFamilySpecification build() {
        // The pagination regex '--More--\n' needs the marker directly before a line feed and
        // removes that line break with it, joining the text around it; a marker followed by spaces
        // or by a carriage return is left in the output.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CISCO_ISE)
                .basePrompt(new CiscoIseBasePrompt())
                .enablePrompt(new CiscoIseEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.CISCO_ISE_VAR1)
                .enableCommand(DeviceEnableCommand.CISCO_ISE_VAR2)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--More--\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
