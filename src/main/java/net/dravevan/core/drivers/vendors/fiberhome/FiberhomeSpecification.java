/*
 * Describes the Fiberhome CLI using Fiberhome-specific prompt classes at every level and a
 * Fiberhome configure command; enable mode is entered with the generic command. Paging is
 * recognized by a press-any-key marker that the remover deletes. The description is created once
 * during class initialization and returned by getInstance.
 */
package net.dravevan.core.drivers.vendors.fiberhome;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.FiberhomeBasePrompt;
import net.dravevan.core.cli.prompts.configure.FiberhomeConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.FiberhomeEnablePrompt;
import net.dravevan.core.cli.prompts.section.FiberhomeSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class FiberhomeSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new FiberhomeSpecification().build();

    private DeviceFamilySpecification build() {
        // In "--Press any key to continue, Q to stop--" the gap ", Q to " is 7 characters, within
        // the 20 that the lazy .{0,20}? allows, so the whole marker matches. Without DOTALL the
        // gap cannot span a newline, and a gap longer than 20 characters leaves the marker in
        // place. The leading and trailing dashes are optional.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.FIBERHOME)
                .basePrompt(new FiberhomeBasePrompt())
                .enablePrompt(new FiberhomeEnablePrompt())
                .configurePrompt(new FiberhomeConfigurePrompt())
                .sectionPrompt(new FiberhomeSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.FIBERHOME)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.PRESS_CONTINUE_ABORT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)-*Press any key to continue.{0,20}?stop-*").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
