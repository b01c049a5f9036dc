/*
 * Builds the device family specification for SONiC devices once, when the class loads, and gives
 * the same object to every caller of getInstance. It uses SONiC prompt definitions and a
 * Linux-style enable command, and sets no configure mode or configure prompt. It registers two
 * pagination styles and a remover for "--More--" prompts.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.EdgecoreSonicOsBasePrompt;
import net.dravevan.core.cli.prompts.enable.EdgecoreSonicOsEnablePrompt;
import net.dravevan.core.cli.prompts.section.EdgecoreSonicOsSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class EdgecoreSonicOsSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built during class initialisation, so build runs only once however many drivers ask for the
     * instance.
     */
    private static final DeviceFamilySpecification instance = new EdgecoreSonicOsSpecification().build();

    /**
     * Builds the SONiC device family specification
     *
     * @return spec build
     */
    private DeviceFamilySpecification build() {

        // The remover regex is case-insensitive. It deletes either "--More--" with text in
        // parentheses plus the newline after it, or "--More--" followed by one space.
        return DeviceFamilySpecification
                .builder()
                .compatibleDevice(DeviceType.SONIC)
                .basePrompt(new EdgecoreSonicOsBasePrompt())
                .enablePrompt(new EdgecoreSonicOsEnablePrompt())
                .sectionPrompt(new EdgecoreSonicOsSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.LINUX_GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .pagination(CommonPagination.LESS_MORE_PERCENTAGE)
                .paginationRemover(PaginationRemoverImpl
                        .builder()
                        .paginationRegex("(?i)(?:--More--\\(.+\\)\\n|--More-- )")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
