/*
 * Describes the Pulse Secure VTM family as one DeviceFamilySpecification, built when the class
 * loads and returned by getInstance. It supports enable mode with its own prompt and command but
 * has no configure mode, and it removes --More-- pager lines from output.
 */
package net.dravevan.core.drivers.vendors.pulsesecure;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.PulsesecureVtmBasePrompt;
import net.dravevan.core.cli.prompts.enable.PulsesecureEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class PulsesecureVtmSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance;

    static {
        instance = new PulsesecureVtmSpecification().build();
    }

    private DeviceFamilySpecification build() {
        // In the pager regex, (?im) makes ^ match case-insensitively at each line start, and (?-m)
        // then turns multiline off for the unanchored rest. As a result, "--more--" plus a newline
        // at the start of a line is matched and deleted.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.PULSE_SECURE_VTM)
                .basePrompt(new PulsesecureVtmBasePrompt())
                .enablePrompt(new PulsesecureEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.PULSE_SECURE_VTM)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^(?-m)--More--\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
