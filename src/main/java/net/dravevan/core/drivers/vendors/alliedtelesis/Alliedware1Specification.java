/*
 * Builds, once at class initialization, the AlliedWare 1 specification that getInstance hands out.
 * Enable mode uses the generic command and lands on the generic enable prompt. There is no
 * configure mode, so no configure or section prompt is set. Paging stays on, with the MORE_QUIT
 * handling.
 */
package net.dravevan.core.drivers.vendors.alliedtelesis;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class Alliedware1Specification implements DeviceFamilySpecBuilder {

    private static final DeviceFamilySpecification instance = new Alliedware1Specification().build();

    /**
     * The removal pattern ignores case and cuts from "--More-- (<space> = next page" up to the
     * first "Q = quit)". Because ".+?" is lazy, the match ends there and does not run on into
     * later text on the same line.
     */
    private DeviceFamilySpecification build() {
        // Backup needs enable mode; the tree has no AlliedWare prompt classes, so the generic ones apply.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ALLIEDTELESIS_ALLIEDWARE_1)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)--More-- \\(<space> = next page.+?Q = quit\\)").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
