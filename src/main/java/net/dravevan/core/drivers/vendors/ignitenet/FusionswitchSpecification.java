package net.dravevan.core.drivers.vendors.ignitenet;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.IgnitenetFusionswitchBasePrompt;
import net.dravevan.core.cli.prompts.configure.IgnitenetFusionswitchConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.IgnitenetFusionswitchEnablePrompt;
import net.dravevan.core.cli.prompts.section.IgnitenetFusionswitchSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the Fusionswitch drivers; built once when the class loads.
 */
public final class FusionswitchSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new FusionswitchSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.IGNITENET_FUSIONSWITCH)
                .basePrompt(new IgnitenetFusionswitchBasePrompt())
                .enablePrompt(new IgnitenetFusionswitchEnablePrompt())
                .configurePrompt(new IgnitenetFusionswitchConfigurePrompt())
                .sectionPrompt(new IgnitenetFusionswitchSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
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
