package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.HpBladeSwitchPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Menu-style CLI without modes; "cfg/dump" pages with a quit-or-continue line.
 */
public final class HpBladeSwitchSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new HpBladeSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.HP_BLADE_SWITCH)
                .basePrompt(new HpBladeSwitchPrompt())
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.TO_QUIT_TO_CONTINUE)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)press q to quit, any other key to continue\\h*").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
