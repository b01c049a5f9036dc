/*
 * Builds the single VSol OLT specification when the class initializes. It uses generic base,
 * enable, configure and section prompts, enables both modes with generic commands, and sets
 * more-style pagination with a remover for leftover paging markers. The backup and discovery
 * drivers both read it through getInstance, so changes here affect both.
 */
package net.dravevan.core.drivers.vendors.vsol;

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

public final class VSolOltSpecification implements DeviceFamilySpecBuilder {

    /**
     * Created once, so every getInstance call returns this same object.
     */
    private static final DeviceFamilySpecification instance = new VSolOltSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.V_SOL_OLT)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("(?m)^(?-m)\\h?--[Mm]ore--\\h{11,12}").replaceWith("")
                                .build()
                ).build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
