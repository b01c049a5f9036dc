/*
 * Configures UBNT_ES_X devices with generic base and enable prompts and the generic enable
 * command. Unlike the UBNT_ES and UBNT_EP spec, it declares no configure mode and uses the
 * dash-framed "more" pager. getInstance returns the one object built into the static field.
 */
package net.dravevan.core.drivers.vendors.ubnt;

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
 * Shared by the UbntEdgeswitchX drivers; built once when the class loads.
 */
public final class UbntEdgeswitchXSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new UbntEdgeswitchXSpecification().build();

    private DeviceFamilySpecification build() {
        // The pattern " ?-+ ?more ?-+ ?" ignores case. So "--More--" and " --- MORE --- " are each
        // removed whole, together with at most one space at each joint.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.UBNT_ES_X)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?-+ ?more ?-+ ?").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
