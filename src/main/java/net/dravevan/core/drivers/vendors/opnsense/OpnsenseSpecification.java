/*
 * Builds the OPNsense device-family description once, at class initialisation, and gives that
 * single object to every caller of getInstance. It ties the OPNSENSE device type to its menu and
 * to its base and enable prompts. It allows enable mode through the generic Linux enable command,
 * rules out configure mode, and declares that no paging is used.
 */
package net.dravevan.core.drivers.vendors.opnsense;

import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.menu.registry.OpnsenseMenu;
import net.dravevan.core.cli.prompts.base.OpnsenseBasePrompt;
import net.dravevan.core.cli.prompts.enable.OpnsenseEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Specification for the Opnsense device family
 */
public final class OpnsenseSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built eagerly during static initialisation, so getInstance never returns null and every call
     * shares one object.
     */
    private static final DeviceFamilySpecification instance = new OpnsenseSpecification().build();

    private DeviceFamilySpecification build() {

        //@formatter:off
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.OPNSENSE)
                .menu(new OpnsenseMenu())
                .basePrompt(new OpnsenseBasePrompt())
                .enablePrompt(new OpnsenseEnablePrompt())

                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.LINUX_GENERIC)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .build();
        //@formatter:on
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
