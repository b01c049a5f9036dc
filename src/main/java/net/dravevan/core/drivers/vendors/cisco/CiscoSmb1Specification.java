/*
 * Defines the CLI behaviour of CISCO_SMB_VAR1 devices and builds it once for both SMB variant 1
 * drivers. It uses generic base, enable, section and configure prompts, and the generic enable
 * command together with the generic "configure terminal" style command. Paging follows
 * MORE_QUIT_LINE. Command echoes are matched through CiscoSMBEchoMatcherFactory, which
 * CiscoSmb2Specification shares.
 */
package net.dravevan.core.drivers.vendors.cisco;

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

public final class CiscoSmb1Specification implements DeviceFamilySpecBuilder {

    /**
     * Built eagerly at class initialisation, so getInstance always returns this single object.
     */
    private static final DeviceFamilySpecification instance = new CiscoSmb1Specification().build();

    private DeviceFamilySpecification build() {

        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CISCO_SMB_VAR1)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT_LINE)
                .commandEchoMatcherFactory(CiscoSMBEchoMatcherFactory.getInstance())
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("More.+Quit.+line.+\\n {15,}\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
