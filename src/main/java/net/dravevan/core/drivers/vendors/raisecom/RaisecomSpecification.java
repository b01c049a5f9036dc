/*
 * Supplies the single DeviceFamilySpecification for RAISECOM_RAX and RAISECOM_REAP, which
 * AbstractRaisecomDiscoveryDriver returns for both of its drivers. It is built once at class
 * initialisation and returned by getInstance(). It declares enable and configure modes, with
 * generic base, enable and section prompts, plus a Raisecom-specific configure prompt and
 * configure command.
 */
package net.dravevan.core.drivers.vendors.raisecom;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.RaisecomConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the Raisecom drivers; built once when the class loads.
 */
public final class RaisecomSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new RaisecomSpecification().build();

    private DeviceFamilySpecification build() {
        // Both device types are listed because both drivers share this one object; another
        // Raisecom type would be added with its own compatibleDevice call. The remover clears
        // markers such as " --More-- ", in any case, by replacing them with nothing.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.RAISECOM_RAX)
                .compatibleDevice(DeviceType.RAISECOM_REAP)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new RaisecomConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.RAISECOM)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?-+ ?more ?-+ ?").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        // Returns one object for all callers.
        return instance;
    }
}
