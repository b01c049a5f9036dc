/*
 * Builds, once during class initialization, the specification for Accedian MetroNID devices: a
 * single base prompt, no enable or configure mode, and a "--More--" pager whose marker is stripped
 * from output. Because build() is private, getInstance hands out that same object each time.
 */
package net.dravevan.core.drivers.vendors.accedian;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.AccedianBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class AccedianSpecification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new AccedianSpecification().build();

    private DeviceFamilySpecification build() {
        // Both removal patterns ignore case. The first takes one optional leading space, the
        // marker and exactly nine trailing spaces; the second takes the marker after any
        // horizontal whitespace, with nothing required after it.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ACCEDIAN_METRONID)
                .basePrompt(new AccedianBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i) ?--\\h?more\\h?-- {9}").replaceWith("")
                        .paginationRegex("(?i)\\h*--\\h?more\\h?--").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
