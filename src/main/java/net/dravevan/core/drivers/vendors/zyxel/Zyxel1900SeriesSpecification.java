/*
 * Builds the one shared device-family description for Zyxel 1900-series switches. It uses the
 * generic base and enable prompts and the generic enable command, turns configure mode off, and
 * handles paging with a common "more" variant plus a remover regex.
 */
package net.dravevan.core.drivers.vendors.zyxel;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class Zyxel1900SeriesSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built once when the class loads, by calling the private build() on a throwaway instance;
     * getInstance() hands every caller this same object.
     */
    private static final DeviceFamilySpecification instance = new Zyxel1900SeriesSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover deletes whole pager lines without regard to case. "^" anchors at a line
        // start while multiline is on, then multiline is switched off, so " -- MORE --\n" is
        // replaced with "". Pager text not followed by a bare \n stays.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ZYXEL_1900_SERIES_SWITCH)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^(?-m)\\h*--\\h*More\\h*--\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
