/*
 * Builds the IOS-XR device family specification once, when the class is initialised, and hands
 * that same object to every caller of getInstance, both IOS-XR drivers included. It names the
 * prompts for base, enable, section and configure modes, the generic enable and configure
 * commands, the pagination style, the output end marker, and the regexes that remove pagination
 * leftovers.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.CiscoIosXrBasePrompt;
import net.dravevan.core.cli.prompts.configure.CiscoIosXrConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.CiscoIosXrEnablePrompt;
import net.dravevan.core.cli.prompts.section.CiscoIosXrSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CiscoIosXrSpecification implements DeviceFamilySpecBuilder {

    /**
     * Static and final, so build runs once per class load and getInstance never rebuilds it.
     */
    private static final DeviceFamilySpecification instance = new CiscoIosXrSpecification().build();

    private DeviceFamilySpecification build() {
        // Regex and replacement calls come in pairs: ' --More-- {11}' is a space, '--More--' and
        // exactly eleven spaces, and '\(END\)\h*(?m)$(?-m)' is a literal '(END)' plus trailing
        // horizontal whitespace at a line end, multiline being on only for the '$'; both are
        // replaced with nothing.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CISCO_IOS_XR)
                .basePrompt(new CiscoIosXrBasePrompt())
                .enablePrompt(new CiscoIosXrEnablePrompt())
                .sectionPrompt(new CiscoIosXrSectionPrompt())
                .configurePrompt(new CiscoIosXrConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex(" --More-- {11}")
                        .replaceWith("")
                        .paginationRegex("\\(END\\)\\h*(?m)$(?-m)")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
