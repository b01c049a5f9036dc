/*
 * The D-Link DXS switch CLI uses vendor-specific prompt classes for all four modes: base, enable,
 * configure and section. It keeps the generic enable command, the GENERIC_TERMINAL configure
 * command and the '--more--' paging markers. The specification is built once at class load and
 * shared through getInstance.
 */
package net.dravevan.core.drivers.vendors.dlink;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.DlinkDxsBasePrompt;
import net.dravevan.core.cli.prompts.configure.DlinkDxsConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.DlinkDxsEnablePrompt;
import net.dravevan.core.cli.prompts.section.DlinkDxsSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DlinkDxsSwitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * Assigned once during class initialisation and never changed afterwards.
     */
    private static final DeviceFamilySpecification instance = new DlinkDxsSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // Only the prompt classes differ from the generic profiles; paging removal uses the same
        // pair. ' --more--' plus nine spaces is removed whole by the first pattern, and a lone
        // '--MORE--' is removed by the second.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.DLINK_DXS_SWITCH)
                .basePrompt(new DlinkDxsBasePrompt())
                .enablePrompt(new DlinkDxsEnablePrompt())
                .configurePrompt(new DlinkDxsConfigurePrompt())
                .sectionPrompt(new DlinkDxsSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?--\\h?more\\h?-- {9}").replaceWith("")
                        .paginationRegex("(?i)\\h*--\\h?more\\h?--").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
