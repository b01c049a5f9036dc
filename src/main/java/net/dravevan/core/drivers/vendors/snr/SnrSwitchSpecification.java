/*
 * Describes how the SNR switch CLI behaves. It uses generic prompts for the base, enable,
 * configure and section levels, generic enable and configure commands, and "--More--" paging. The
 * specification is built once in a static field when the class is initialised. Every getInstance
 * call returns that same object, so the backup and discovery drivers share it.
 */
package net.dravevan.core.drivers.vendors.snr;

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

public final class SnrSwitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * build is private, so this field is the only specification the class ever produces.
     */
    private static final DeviceFamilySpecification INSTANCE = new SnrSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // The paging regex is case-insensitive and anchored at a line start. It removes an
        // optional single space, then "--More--", then exactly eleven horizontal whitespace
        // characters. For example, " --More--" followed by eleven spaces loses all twenty
        // characters, and the rest of the line stays.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.SNR_SWITCH)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^(?-m)\\h?--More--\\h{11}")
                        .replaceWith("")
                        .build()
                ).build();
    }

    /**
     * Returns the shared instance; callers must not expect a new object per call.
     */
    public static DeviceFamilySpecification getInstance() {
        return INSTANCE;
    }
}
