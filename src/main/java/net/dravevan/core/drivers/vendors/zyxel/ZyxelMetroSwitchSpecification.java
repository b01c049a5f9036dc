/*
 * Gives ZYXEL_METRO_SWITCH devices a DeviceFamilySpecification with generic base and enable
 * prompts, the generic enable command, and a next page/continue/quit pager whose banner is removed
 * from output. Configure mode is not declared. getInstance hands every caller the object held in
 * the static field.
 */
package net.dravevan.core.drivers.vendors.zyxel;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the ZyxelMetroSwitch drivers; built once when the class loads.
 */
public final class ZyxelMetroSwitchSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new ZyxelMetroSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover needs one or more dashes on each side of "more", with one optional space at
        // each inner joint, followed by the fixed key list in any case. Thus "- more -, NEXT PAGE:
        // SPACE, CONTINUE: C, QUIT: ESC" becomes empty, and trailing blanks go with it.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ZYXEL_METRO_SWITCH)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_CONTINUE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)-+ ?more ?-+, next page: space, continue: c, quit: esc\\h*").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
