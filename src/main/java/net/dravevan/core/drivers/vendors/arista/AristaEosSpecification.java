/*
 * Describes the Arista EOS device family as one eagerly built DeviceFamilySpecification that both
 * Arista drivers return. It ties the switch device type to its base, enable, section and configure
 * prompt handlers. It also sets the commands for entering enable and configure modes, and how
 * paginated output is recognised and removed. Because the spec is built during class
 * initialisation, every getInstance call hands back the same object.
 */
package net.dravevan.core.drivers.vendors.arista;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.AristaEosConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class AristaEosSpecification implements DeviceFamilySpecBuilder {

    /**
     * Set once when the class loads, by a throwaway AristaEosSpecification whose private build
     * assembles the spec; class initialisation runs once, so no locking is needed.
     */
    private static final DeviceFamilySpecification instance = new AristaEosSpecification().build();

    private DeviceFamilySpecification build() {
        // The pagination remover's regex is a space, '--More--', a space and a newline, and each
        // match is replaced with an empty string. For example, 'a --More-- \nb' becomes 'ab'.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ARISTA_SWITCH)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new AristaEosConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex(" --More-- \\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    /**
     * Returns the object built at class load; repeated calls yield the identical instance.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
