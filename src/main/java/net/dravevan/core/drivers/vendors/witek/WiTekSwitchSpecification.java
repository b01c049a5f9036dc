/*
 * Builds the one WiTek switch device-family specification: generic prompts, and enable and
 * configure modes entered with the generic commands. It uses the common BASIC_MORE_VARIANT_1
 * pagination and a remover fitted to the WiTek paging marker. The object is created once at class
 * initialisation and shared through getInstance.
 */
package net.dravevan.core.drivers.vendors.witek;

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

public final class WiTekSwitchSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new WiTekSwitchSpecification().build();

    private DeviceFamilySpecification build() {

        // The remover regex needs a space, then --more-- in any case, one or two spaces, an
        // optional NUL and exactly ten spaces. So ' --More--' followed by eleven spaces matches
        // with the optional space and NUL absent, and that whole run is replaced with an empty
        // string.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.WITEK_SWITCH)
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
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) --more--  ?\\x00? {10}")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {

        return instance;
    }
}
