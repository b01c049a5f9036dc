/*
 * Builds the single Ericsson IPOS device-family specification when the class loads. It sets the
 * IPOS base prompt, no enable or configure mode, basic "more" paging, a generic end-of-output
 * marker, and a remover for two pager artifacts. Drivers obtain this shared instance through
 * getInstance.
 */
package net.dravevan.core.drivers.vendors.ericsson;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.EricssonIposBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class EricssonIposSpecification implements DeviceFamilySpecBuilder {

    /**
     * Eager static initialisation; the private build is called only here, so every caller sees the
     * same object.
     */
    private static final DeviceFamilySpecification instance = new EricssonIposSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ERICSSON_IPOS)
                .basePrompt(new EricssonIposBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .outputTermination(CommonOutputTermination.GENERIC_END)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^--More--")
                        .replaceWith("")
                        .paginationRegex("(?im)^\\(END\\)")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
