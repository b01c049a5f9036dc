/*
 * Builds the shared device-family description once at class load, for use by both WiNG drivers. It
 * sets which device types the family covers, the four prompt kinds, how to enter enable and
 * configure modes, and how paging is detected and removed. getInstance hands out that same object
 * on every call, so all callers share one specification.
 */
package net.dravevan.core.drivers.vendors.extreme;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.ExtremeWingApBasePrompt;
import net.dravevan.core.cli.prompts.configure.ExtremeWingApConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.ExtremeWingApEnablePrompt;
import net.dravevan.core.cli.prompts.section.ExtremeWingApSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ExtremeWingApSpecification implements DeviceFamilySpecBuilder {

    /**
     * Initialised during class initialisation, before any getInstance call can return, so every
     * caller sees the fully built object.
     */
    private static final DeviceFamilySpecification instance = new ExtremeWingApSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.EXTREME_WING_AP)
                .compatibleDevice(DeviceType.EXTREME_WIRELESS_CONTROLLER)
                .basePrompt(new ExtremeWingApBasePrompt())
                .enablePrompt(new ExtremeWingApEnablePrompt())
                .sectionPrompt(new ExtremeWingApSectionPrompt())
                .configurePrompt(new ExtremeWingApConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)

                /*
                 * Removes the pagination prompt together with the spaces that follow it.
                 */

                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--More-- {10}")
                        .replaceWith("")
                        .build())
                .build();
    }

    /**
     * Returns the single instance built at class load rather than a new object per call.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
