/*
 * Sets up the Iptube device family. It has its own base and enable prompts, enable mode turned on
 * with the IPTUBE enable command, and "more"-style paging whose markers are removed from output.
 * The single instance is made in the static initializer, so every getInstance call returns the
 * same object.
 */
package net.dravevan.core.drivers.vendors.iptube;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.IptubeBasePrompt;
import net.dravevan.core.cli.prompts.enable.IptubeEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Shared by the Iptube drivers; built once when the class loads.
 */
public final class IptubeSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new IptubeSpecification().build();

    private DeviceFamilySpecification build() {
        // Enable mode is described by three settings that go together: the flag, the
        // IptubeEnablePrompt and the IPTUBE command constant. The remover pattern turns " --more--
        // " or "-MORE-" into an empty string, ignoring case.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.IPTUBE)
                .basePrompt(new IptubeBasePrompt())
                .enablePrompt(new IptubeEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.IPTUBE)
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
