/*
 * Builds one DeviceFamilySpecification for Metaswitch devices, and the backup and discovery
 * drivers both obtain the same object. It ties together the menu, the base and enable prompts, the
 * enable command and pagination handling for PERIMETA_SBC.
 */
package net.dravevan.core.drivers.vendors.metaswitch;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.menu.registry.MetaswitchMenu;
import net.dravevan.core.cli.prompts.base.MetaswitchBasePrompt;
import net.dravevan.core.cli.prompts.enable.MetaswitchEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class MetaswitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * Initialised when the class loads, so build() runs once and every getInstance() caller shares
     * one object.
     */
    private static final DeviceFamilySpecification instance = new MetaswitchSpecification().build();

    private DeviceFamilySpecification build() {

        // Enable mode is supported but configure mode is not. The pagination remover deletes
        // "--More--" together with at most one newline before it, so "a\n--More--b" becomes "ab".
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.PERIMETA_SBC)
                .menu(new MetaswitchMenu())
                .basePrompt(new MetaswitchBasePrompt())
                .enablePrompt(new MetaswitchEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.METASWITCH)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder().paginationRegex("\n?--More--").replaceWith("").build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
