/*
 * Builds the shared family specification for Cisco IOS routers and switches: menu, prompts, enable
 * and configure commands, and pagination handling. It is built once when the class initialises and
 * handed out by getInstance, which the IOS discovery and backup drivers call.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.menu.registry.CiscoMenu;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.CiscoIosConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.CiscoIosSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CiscoIosSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built eagerly in the static initialiser, so every getInstance caller receives this one
     * instance. build is private and is not run again.
     */
    private static final DeviceFamilySpecification instance = new CiscoIosSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CISCO_IOS_ROUTER)
                .compatibleDevice(DeviceType.CISCO_IOS_SWITCH)
                .menu(new CiscoMenu())
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new CiscoIosConfigurePrompt())
                .sectionPrompt(new CiscoIosSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                // remove pagination prompts, including a repeated VLAN table header following them
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex(" --More-- {9}\\nVLAN.+Ports\\n-+ -+ -+ -+\\n")
                        .replaceWith("")
                        .paginationRegex(" --More-- {9}")
                        .replaceWith("")
                        .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
