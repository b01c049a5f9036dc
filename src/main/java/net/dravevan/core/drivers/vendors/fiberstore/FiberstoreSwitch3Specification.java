/*
 * Describes the third Fiberstore switch family: generic base and enable prompts,
 * Fiberstore-specific configure and section prompts, generic enable and configure commands, and a
 * "--more--" pager. It is assembled once during class initialization, and getInstance always
 * returns that object.
 */
package net.dravevan.core.drivers.vendors.fiberstore;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.FiberstoreSwitchConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.FiberstoreSwitchSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class FiberstoreSwitch3Specification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new FiberstoreSwitch3Specification().build();

    /**
     * Uses DeviceConfigureCommand.GENERIC rather than the GENERIC_TERMINAL constant set by the
     * generic-prompt families elsewhere in this set. Two pager patterns are passed. The first
     * takes an optional leading space, "--more--" with an optional single blank on each side of
     * the word, and exactly nine trailing spaces, such as " --More--" followed by nine spaces. The
     * second takes any run of horizontal whitespace before the same marker and requires nothing
     * after it, such as a tab and two spaces before "-- more --".
     */
    private DeviceFamilySpecification build() {
        // The prompts are those of the other Fiberstore switch families.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.FIBERSTORE_SWITCH_3)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new FiberstoreSwitchConfigurePrompt())
                .sectionPrompt(new FiberstoreSwitchSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?--\\h?more\\h?-- {9}").replaceWith("")
                        .paginationRegex("(?i)\\h*--\\h?more\\h?--").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
