/*
 * Builds the one WeOS device-family specification shared by both Westermo drivers: Westermo
 * prompts and no enable or configure mode. Paging is detected by a custom pagination that adds the
 * WeOS viewer prompt to the common BASIC_MORE_VARIANT_2 pattern. A remover deletes both marker
 * kinds from captured output. The specification is built once during class initialisation and
 * handed out by getInstance.
 */
package net.dravevan.core.drivers.vendors.westermo;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.prompts.base.WestermoBasePrompt;
import net.dravevan.core.cli.prompts.section.WestermoSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class WestermoWeOsSpecification implements DeviceFamilySpecBuilder {

    private static final String ADDITIONAL_PAGINATION_REGEX = "(?i)Press.+to quit viewer, ?Space for next page,.+for next line\\.";

    /**
     * Continuation input and priority are delegated to BASIC_MORE_VARIANT_2; only the detection
     * regex is widened.
     */
    private static final CliPagination PAGINATION = new CliPagination() {

        @Override
        public Pattern getRegex() {

            // Compiles a new Pattern on each call by joining the two regexes with alternation.
            // Because | binds loosest, the trailing $ anchors only the viewer alternative, not the
            // common one.
            return Pattern.compile(
                    CommonPagination.BASIC_MORE_VARIANT_2.getRegex().toString()
                            + "|" // regex chain
                            + ADDITIONAL_PAGINATION_REGEX
                            + "$"
            );
        }

        @Override
        public boolean requiresValidation() {

            return true;
        }

        @Override
        public String sendToContinue(String submissionSequence) {

            return CommonPagination.BASIC_MORE_VARIANT_2.sendToContinue(submissionSequence);
        }

        @Override
        public int getPaginationPriority() {

            return CommonPagination.BASIC_MORE_VARIANT_2.getPaginationPriority();
        }
    };

    /**
     * Must stay below PAGINATION. Static fields initialise in source order, so placing this above
     * would run build() while PAGINATION is still null.
     */
    private static final DeviceFamilySpecification instance = new WestermoWeOsSpecification().build();

    private DeviceFamilySpecification build() {

        // The remover's first alternative matches a line such as '--More-- (40% of 5120 bytes)'
        // with its newline, plus the next whitespace-only line and its newline. The second
        // alternative matches the viewer prompt. Every match is replaced with an empty string.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.WESTERMO_WEOS)
                .basePrompt(new WestermoBasePrompt())
                .sectionPrompt(new WestermoSectionPrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(PAGINATION)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^--More-- ?\\(\\d+% of \\d+ bytes\\)\\n\\h+\\n|" + ADDITIONAL_PAGINATION_REGEX)
                        .replaceWith("")
                        .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {

        return instance;
    }
}
