/*
 * Describes TPLINK_SWITCH devices as one DeviceFamilySpecification. It uses generic base and
 * enable prompts, TP-Link configure and section prompts, and the generic enable and configure
 * commands. Paging uses an "any key to continue" pager, and the code strips the pager's banner
 * from captured output. The private builder fills the static field, and getInstance hands that
 * same object to every caller.
 */
package net.dravevan.core.drivers.vendors.tplink;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.TplinkSwitchConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.TplinkSwitchSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the TplinkSwitch drivers; built once when the class loads.
 */
public final class TplinkSwitchSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new TplinkSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // (?i) makes the banner match in any case, and \h* consumes trailing spaces or tabs. So
        // "Press any key to continue (Q to quit)   " is replaced by nothing. The newline after the
        // banner is not part of the match and stays in the output.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.TPLINK_SWITCH)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new TplinkSwitchConfigurePrompt())
                .sectionPrompt(new TplinkSwitchSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.ANY_KEY_TO_CONTINUE)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)press any key to continue \\(q to quit\\)\\h*").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
