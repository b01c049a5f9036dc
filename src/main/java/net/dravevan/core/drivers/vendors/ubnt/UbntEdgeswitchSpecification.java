/*
 * Defines one DeviceFamilySpecification shared by two device types, UBNT_EP and UBNT_ES. It uses
 * EdgeSwitch base, enable, configure and section prompts, the generic enable and configure
 * commands, and a "--More-- or (q)uit" pager whose banner is stripped. getInstance returns the
 * single object held in the static field.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.UbntEsBasePrompt;
import net.dravevan.core.cli.prompts.configure.UbntEsConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.UbntEsEnablePrompt;
import net.dravevan.core.cli.prompts.section.UbntEsSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the UbntEdgeswitch drivers; built once when the class loads.
 */
public final class UbntEdgeswitchSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new UbntEdgeswitchSpecification().build();

    private DeviceFamilySpecification build() {
        // Both compatibleDevice calls add to the same spec, so any change here affects both device
        // types. The remover ignores case and matches the parentheses and dashes literally. So
        // "--More-- or (q)uit  " is removed together with its trailing blanks, but a bare
        // "--More--" without the " or (q)uit" tail does not match.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.UBNT_EP)
                .compatibleDevice(DeviceType.UBNT_ES)
                .basePrompt(new UbntEsBasePrompt())
                .enablePrompt(new UbntEsEnablePrompt())
                .configurePrompt(new UbntEsConfigurePrompt())
                .sectionPrompt(new UbntEsSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)--more-- or \\(q\\)uit\\h*").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
