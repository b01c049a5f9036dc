/*
 * Defines the CLI behaviour of CISCO_SMB_VAR2 devices and builds it once. It matches the variant 1
 * specification in prompts, enable and configure commands and echo matching, but paging uses
 * BASIC_MORE_VARIANT_1 with its own remover pattern.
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

public final class CiscoSmb2Specification implements DeviceFamilySpecBuilder {

    /**
     * Created eagerly at class initialisation; every getInstance call returns this same object.
     */
    private static final DeviceFamilySpecification instance = new CiscoSmb2Specification().build();

    private DeviceFamilySpecification build() {

        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CISCO_SMB_VAR2)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .commandEchoMatcherFactory(CiscoSMBEchoMatcherFactory.getInstance())
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--More-- *?\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
