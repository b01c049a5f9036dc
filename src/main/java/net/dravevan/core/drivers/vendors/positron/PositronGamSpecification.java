/*
 * Builds, once at class load, the CLI description of the Positron GAM family, shared by its
 * discovery and backup drivers. Every mode uses a GAM-specific prompt. Configure mode is entered
 * with the generic terminal-style command. Prompt validation during data collection is switched on
 * with a multiplier of 40. Paging uses a page/continue/quit prompt that a regex removes from
 * collected output.
 */
package net.dravevan.core.drivers.vendors.positron;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.PositronGamBasePrompt;
import net.dravevan.core.cli.prompts.configure.PositronGamConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.PositronGamEnablePrompt;
import net.dravevan.core.cli.prompts.section.PositronGamSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class PositronGamSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built eagerly when the class loads, so getInstance returns the same object on every call.
     */
    private static final DeviceFamilySpecification instance = new PositronGamSpecification().build();

    /**
     * Private and called only from the static initializer, so exactly one specification exists.
     */
    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.POSITRON_GAM)
                .doPromptValidationInDataCollection(true)
                .promptValidationInDataCollectionMultiplier(40)
                .basePrompt(new PositronGamBasePrompt())
                .enablePrompt(new PositronGamEnablePrompt())
                .sectionPrompt(new PositronGamSectionPrompt())
                .configurePrompt(new PositronGamConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.PAGE_CONTINUE_QUIT)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^(?-m)\\h*--\\h*more\\h*--.+?page.+?continue.+?quit:\\h*\\^C\\h{51}")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
