/*
 * The DrayTek Vigor router CLI gets the generic base prompt, no enable or configure mode, and a
 * dashed 'MORE' paging banner that is removed from output. One shared instance is built at class
 * load.
 */
package net.dravevan.core.drivers.vendors.draytek;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DraytekVigorSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new DraytekVigorSpecification().build();

    private DeviceFamilySpecification build() {
        // The regex needs dashes, 'MORE' and dashes, then a bracketed hint starting with "'q':
        // Quit", then more dashes. The lazy .+? stops at the first '] -', so "-- MORE -- ['q':
        // Quit, more] --" is deleted whole.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.DRAYTEK_VIGOR)
                .basePrompt(new GenericBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT_LINE)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)-+ ?MORE ?-+\\h*\\['q': Quit.+?\\] -+").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
