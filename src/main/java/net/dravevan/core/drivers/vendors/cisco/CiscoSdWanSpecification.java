/*
 * Builds the CLI behaviour description for CISCO_SD_WAN devices: prompts, enable command,
 * pagination and output termination. It does this once and hands the same object to every caller
 * of getInstance. Configure mode is declared unsupported, so no configure prompt or command is
 * set.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CiscoSdWanBasePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoSdWanEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public class CiscoSdWanSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built eagerly when the class initialises. getInstance therefore never returns null and
     * always returns this one object.
     */
    private static final DeviceFamilySpecification instance = new CiscoSdWanSpecification().build();

    private DeviceFamilySpecification build() {

        // Enable mode uses the CISCO_VIPTELA command and the SD-WAN specific base and enable
        // prompts, while section prompts are generic.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CISCO_SD_WAN)
                .basePrompt(new CiscoSdWanBasePrompt())
                .enablePrompt(new CiscoSdWanEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.CISCO_VIPTELA)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--More--|\\(END\\)")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
