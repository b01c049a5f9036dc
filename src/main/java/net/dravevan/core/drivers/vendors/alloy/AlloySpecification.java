/*
 * Builds, once at class load, the single DeviceFamilySpecification shared by AlloyBackupDriver and
 * AlloyDiscoveryDriver. It pairs the generic base, enable, section and configure prompts with the
 * generic enable and terminal-configure commands. It marks paging as used and supplies a remover
 * that deletes the paging prompt from captured output. getInstance hands out that one object.
 */
package net.dravevan.core.drivers.vendors.alloy;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class AlloySpecification implements DeviceFamilySpecBuilder {

    /**
     * Initialised statically, so build runs exactly once and every caller gets this same object.
     */
    private static final DeviceFamilySpecification instance = new AlloySpecification().build();

    private DeviceFamilySpecification build() {
        // In paginationRegex, (?im) lets ^ match at any line start and letters match in any case;
        // (?-m) after ^ turns multiline off for the rest. The match needs dashes, "more", "--,",
        // then text with "page", "continue" and a literal "quit: ^C", then exactly 51 horizontal
        // spaces. It is replaced with "", so any padding beyond 51 spaces stays in the output.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ALLOY_SWITCH)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.PAGE_CONTINUE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^(?-m)-+\\h*more\\h*--,.+?page.+?continue.+?quit: \\^C\\h{51}")
                        .replaceWith("")
                        .build()
                )
                .build();
    }

    /**
     * Returns the shared instance; nothing is built per call.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
