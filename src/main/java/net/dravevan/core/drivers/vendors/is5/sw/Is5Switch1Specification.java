/*
 * Holds the shared device-family description for the first iS5 switch type. It covers the base,
 * enable and configure prompts, the generic enable and configure commands, and how paged output is
 * detected and removed. The description is built once when the class loads and is handed out by
 * getInstance.
 */
package net.dravevan.core.drivers.vendors.is5.sw;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.Is5ConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.Is5Switch1EnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class Is5Switch1Specification implements DeviceFamilySpecBuilder {

    /**
     * Built eagerly in the static initializer, so build runs once and every caller gets the same
     * object.
     */
    private final static DeviceFamilySpecification instance = new Is5Switch1Specification().build();

    private DeviceFamilySpecification build() {
        // Enable and configure modes both use the generic commands. The pagination remover deletes
        // each `---- More (q/Q to quit) ----` marker, case-insensitively, together with its
        // trailing newline. A marker not followed by a newline stays in the text.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.IS5_SWITCH_1)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new Is5Switch1EnablePrompt())
                .configurePrompt(new Is5ConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)---- More \\(q/Q to quit\\) ----\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
