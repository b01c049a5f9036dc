/*
 * Supplies the shared DeviceFamilySpecification for PLANET_DSLAM and PLANET_SWITCH1 devices, built
 * once at class initialisation and handed out by getInstance(). Unlike Planet2Specification, it
 * declares both enable and configure modes. It uses generic base, enable, configure and section
 * prompts, the generic enable command and the Planet configure command.
 */
package net.dravevan.core.drivers.vendors.planet;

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

/**
 * Discovery and backup run in configure mode, entered with "config" from enable mode.
 */
public final class Planet1Specification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new Planet1Specification().build();

    private DeviceFamilySpecification build() {
        // Each declared mode comes with its own prompt and command. supportsEnableMode goes with
        // GenericEnablePrompt and DeviceEnableCommand.GENERIC, and supportsConfigureMode goes with
        // GenericConfigurePrompt and DeviceConfigureCommand.PLANET. The case-insensitive remover
        // drops markers like " --More-- " from paged output.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.PLANET_DSLAM)
                .compatibleDevice(DeviceType.PLANET_SWITCH1)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.PLANET)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?-+ ?more ?-+ ?").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        // Returns the same instance on every call.
        return instance;
    }
}
