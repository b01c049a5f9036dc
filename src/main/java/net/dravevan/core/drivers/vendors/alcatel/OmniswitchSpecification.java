/*
 * Builds, at class initialization, the one specification for Alcatel OmniSwitch devices, and
 * getInstance returns it each time. With enable and configure modes off, only the OmniSwitch base
 * prompt is set. Paging uses the MORE_LINE_QUIT handling and a single removal pattern.
 */
package net.dravevan.core.drivers.vendors.alcatel;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.OmniswitchBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class OmniswitchSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new OmniswitchSpecification().build();

    /**
     * The removal pattern ignores case and cuts from "More? [next screen" through the first "quit
     * <q>]". Since "." does not match a line break here, the whole pager prompt must sit on one
     * line to be removed.
     */
    private DeviceFamilySpecification build() {
        // The AOS pager asks "More? [next screen <sp>, next line <cr>, filter pattern </>, quit <q>]".
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ALCATEL_OMNISWITCH)
                .basePrompt(new OmniswitchBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_LINE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)More\\? \\[next screen.+?quit <q>\\]").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
