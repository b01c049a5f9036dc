/*
 * Builds the shared CLI definition for the Lenovo switch families: which prompts to recognise,
 * that enable and configure modes exist and how to enter them, and how paged output is detected
 * and removed. Callers pass the device types the definition should cover and get back a fully
 * assembled DeviceFamilySpecification.
 */
package net.dravevan.core.drivers.vendors.lenovo;

import java.util.Set;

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

public abstract class AbstractLenovoNosSpecification {

    /**
     * Each call assembles a new specification from the same fixed settings. Only the compatible
     * device set varies, and it is handed to the builder as given.
     */
    public DeviceFamilySpecification build(Set<DeviceType> compatibleDevice) {
        // The first remover regex turns multiline on only for ^, so "--More--" is removed only at
        // the start of a line and only together with the eight spaces after it. The second removes
        // the "Press q to quit" prompt with its 42 trailing spaces and an optional newline. Both
        // are replaced with the empty string, so the text on either side joins directly.
        return DeviceFamilySpecification.builder()
                                        .compatibleDevices(compatibleDevice)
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
                                        .pagination(CommonPagination.TO_QUIT_TO_CONTINUE)
                                        .paginationRemover(
                                                PaginationRemoverImpl.builder()
                                                                     .paginationRegex("(?m)^(?-m)--More-- {8}").replaceWith("")
                                                                     .paginationRegex("Press q to quit, any other key to continue {42}\\n?").replaceWith("")
                                                                     .build()
                                        )
                                        .build();
    }
}
