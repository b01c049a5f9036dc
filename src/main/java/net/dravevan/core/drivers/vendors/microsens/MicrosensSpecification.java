/*
 * Describes how the driver layer talks to Microsens switches through one specification built when
 * the class loads. It sets the base prompt, turns off enable and configure modes, declares paging
 * and plugs in the dotted-command echo matcher. Paging lines are removed from collected output by
 * a regex.
 */
package net.dravevan.core.drivers.vendors.microsens;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.MicrosensBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class MicrosensSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built in the static initializer, so every caller of getInstance shares the same
     * specification object.
     */
    private final static DeviceFamilySpecification instance = new MicrosensSpecification().build();

    private DeviceFamilySpecification build() {
        // The pagination regex removes whole lines, in any letter case, that start with "Hit q to
        // quit" and end with "to continue" plus one or more dots, together with their newline.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.MICROSENS_SWITCH)
                .basePrompt(new MicrosensBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.TO_QUIT_TO_CONTINUE)
                .commandEchoMatcherFactory(MicrosensCommandEchoMatcherFactory.getInstance())
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^Hit q to quit .+ to continue\\.+\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
