/*
 * Builds the shared A10 device-family description once, at class load. It sets A10-specific base,
 * enable, section and configure prompts, generic enable and terminal-configure commands, and
 * "--MORE--" paging. getInstance() returns that one instance to both A10 drivers.
 */
package net.dravevan.core.drivers.vendors.a10;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.A10BasePrompt;
import net.dravevan.core.cli.prompts.configure.A10ConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.A10EnablePrompt;
import net.dravevan.core.cli.prompts.section.A10SectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Driver specification for devices:
 * <ul>
 * <li>A10 Thunder</li>
 * <li>A10 AX series</li>
 * </ul>
 */

public final class A10Specification implements DeviceFamilySpecBuilder {

    /**
     * Built once during class initialisation and shared by every caller of getInstance().
     */
    private final static DeviceFamilySpecification instance = new A10Specification().build();

    private DeviceFamilySpecification build() {

        // Enable and configure support are declared true and paired with their commands, and both
        // A10 drivers request enable mode. The remover deletes "--MORE--" at a line start together
        // with its line break and the eight spaces after it; for example, "--MORE--\n
        // hostname" becomes "hostname".
        return DeviceFamilySpecification.builder()

                .compatibleDevice(DeviceType.A10_THUNDER)
                .compatibleDevice(DeviceType.A10_AX_SERIES)

                .basePrompt(new A10BasePrompt())

                .enablePrompt(new A10EnablePrompt())

                .sectionPrompt(new A10SectionPrompt())

                .configurePrompt(new A10ConfigurePrompt())

                .supportsEnableMode(true)

                .enableCommand(DeviceEnableCommand.GENERIC)

                .supportsConfigureMode(true)

                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)

                .usesPagination(CliPagingUsed.YES)

                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)

                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?m)^(?-m)--MORE--\\n {8}").replaceWith("")
                        .build())

                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
