/*
 * Defines the terminal behaviour of D-Link managed switches once, as a shared specification used
 * by both managed-switch drivers. It names generic prompts, enable and configure commands, two
 * pagers to answer, and rules that cut pager leftovers out of captured output. The specification
 * is built when the class loads, and getInstance hands out that single object.
 */
package net.dravevan.core.drivers.vendors.dlink;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class DlinkManagedSwitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * Allows optional spaces around the dashes but exactly one whitespace character between the
     * later words, and the match must sit at the end of the input.
     */
    private static final Pattern PAGINATION_PATTERN = Pattern.compile("(?i)\\h*-{2}\\h*more\\h*-{2}\\hor\\h\\(q\\)uit\\h\\(a\\)ll$");

    // Pager prompt "--More-- or (q)uit (a)ll", continued with a space
    private static final CliPagination PAGINATION = new CliPagination() {
        @Override
        public Pattern getRegex() {
            return PAGINATION_PATTERN;
        }

        @Override
        public boolean requiresValidation() {
            return false;
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            // Ignores the submitted sequence and always sends one space.
            return " ";
        }

        @Override
        public int getPaginationPriority() {
            return 30;
        }
    };

    /**
     * Built eagerly during class initialization through a throwaway instance, because build is a
     * private instance method.
     */
    private static final DeviceFamilySpecification instance = new DlinkManagedSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // Both the common pager and the custom one are registered. The remover first drops any
        // line containing quit, next and all in that order when a blank line follows it. It then
        // drops the literal pager text together with its newline, a line of exactly 24 whitespace
        // characters and the newline after that.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.DLINK_MANAGED_SWITCH)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.QUIT_PAGE_ALL)
                .pagination(PAGINATION)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("(?im)^.+quit.+next.+all.+\\n\\n").replaceWith("")
                                .paginationRegex("(?i)--More-- or \\(q\\)uit \\(a\\)ll\\n\\h{24}\\n").replaceWith("")
                        .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
