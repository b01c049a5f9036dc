/*
 * Provides the shared Dell Powerconnect device family description, letting same-package subclasses
 * vary only the device type and the pagination remover.
 */
package net.dravevan.core.drivers.vendors.dell;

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

/**
 * Package-private, so only classes in this package can extend it.
 */
abstract class AbstractDellPowerconnectSpecification {

    /**
     * Each call creates fresh generic base, enable, section and configure prompts and turns on
     * both enable and configure modes with the generic commands. Both the MORE_QUIT and
     * MORE_QUIT_LINE pagination markers are registered, unlike the X-series build, which registers
     * only the line variant. The caller's remover is passed through as given.
     */
    DeviceFamilySpecification build(DeviceType compatibleDevice, PaginationRemoverImpl paginationRemover) {
        return DeviceFamilySpecification
                .builder()
                .compatibleDevice(compatibleDevice)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT)
                .pagination(CommonPagination.MORE_QUIT_LINE)
                .paginationRemover(paginationRemover)
                .build();
    }

}
