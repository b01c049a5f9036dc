package net.dravevan.core.drivers.vendors.grandstream;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GrandstreamBasePrompt;
import net.dravevan.core.cli.prompts.enable.GrandstreamEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the GrandstreamSwitch drivers; built once when the class loads.
 */
public final class GrandstreamSwitchSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new GrandstreamSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.GRANDSTREAM_SWITCH)
                .basePrompt(new GrandstreamBasePrompt())
                .enablePrompt(new GrandstreamEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GRANDSTREAM_SWITCH)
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
