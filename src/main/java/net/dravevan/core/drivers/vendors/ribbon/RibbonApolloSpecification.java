package net.dravevan.core.drivers.vendors.ribbon;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.RibbonApolloBasePrompt;
import net.dravevan.core.cli.prompts.enable.RibbonApolloEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Implementation of the {@link net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder} for defining some basic
 * settings about the Ribbon Apollo device family.
 */
public final class RibbonApolloSpecification implements DeviceFamilySpecBuilder {

    /**
     * Builds the specification of the Ribbon Apollo device family.
     *
     * @return DeviceFamilySpecification for the Ribbon Apollo device family
     */
    private DeviceFamilySpecification build() {
        // Enable mode goes through the family's enable command, and configure mode is not
        // supported. The pager line is removed only at the start of a line, when it is followed by
        // bracketed text containing "continue" and then a bare line feed. A carriage return before
        // that line feed prevents the match.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.APOLLO)
                .basePrompt(new RibbonApolloBasePrompt())
                .enablePrompt(new RibbonApolloEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.RIBBON_APOLLO)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_CONTINUE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^(?-m)--More-- ?\\[.+continue.+\\] ?\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    /**
     * Get the shared specification instance.
     *
     * @return DeviceFamilySpecification instance
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

    /**
     * Built once when the class loads, and shared by the backup and discovery drivers.
     */
    private static final DeviceFamilySpecification instance = new RibbonApolloSpecification().build();
}
