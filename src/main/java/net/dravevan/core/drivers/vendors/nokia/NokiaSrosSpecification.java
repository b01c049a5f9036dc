/*
 * Builds the device-family description for DeviceType.NOKIA_SROS once, at class load: base, enable
 * and section prompts, an enable command with no configure mode, and three pagination matchers. A
 * remover strips the same paging markers from collected output. Each of the five marker strings
 * feeds both a matcher and the remover, and getInstance() hands out the single result.
 */
package net.dravevan.core.drivers.vendors.nokia;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.prompts.base.NokiaBasePrompt;
import net.dravevan.core.cli.prompts.enable.NokiaSrosEnablePrompt;
import net.dravevan.core.cli.prompts.section.NokiaSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class NokiaSrosSpecification implements DeviceFamilySpecBuilder {

    /**
     * The (?m)^(?-m) prefix turns multiline mode on only for the caret. The text must therefore
     * start a line, while the rest keeps default anchoring. The final period is optional.
     */
    private static final String PAGINATION_IN_ENABLE = "(?m)^(?-m)Press Q to quit, Enter to print next line or any other key to print next page\\.?";
    private static final String PAGINATION_WITH_LINES_AND_WARNING_REGEX = "--\\(more\\)--\\(\\d+%\\)--\\(lines \\d+-\\d+/\\d+\\?\\)--\\(warning: search will be incomplete\\)--";
    private static final String PAGINATION_WITH_LINES_REGEX = "--\\(more\\)--\\(\\d+%\\)--\\(lines \\d+-\\d+/\\d+\\)--";
    private static final String PAGINATION_REGEX = "--\\(more\\)--";
    private static final String PAGINATION_END_REGEX = "--\\(end\\)--\\(\\d+%\\)--\\(lines \\d+-\\d+/\\d+\\)--";

    /**
     * Matches any of the four more/end markers when it closes the text, and answers with a space.
     */
    private static final CliPagination PAGINATION_1 = new CliPagination() {

        @Override
        public Pattern getRegex() {
            return Pattern.compile(
                    PAGINATION_WITH_LINES_AND_WARNING_REGEX
                            + "$|" + PAGINATION_WITH_LINES_REGEX
                            + "$|" + PAGINATION_REGEX
                            + "$|" + PAGINATION_END_REGEX + "$");
        }

        @Override
        public boolean requiresValidation() {
            return false;
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            return " ";
        }

        @Override
        public int getPaginationPriority() {
            // PAGINATION_2 reports 30. How these numbers order the matchers is decided by the code
            // that reads them.
            return 40;
        }
    };

    /**
     * Matches the 'Press Q to quit' line wherever it starts a line, with no end anchor, and
     * answers with a space.
     */
    private static final CliPagination PAGINATION_2 = new CliPagination() {

        @Override
        public Pattern getRegex() {
            return Pattern.compile(PAGINATION_IN_ENABLE);
        }

        @Override
        public boolean requiresValidation() {
            return false;
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            return " ";
        }

        @Override
        public int getPaginationPriority() {
            return 30;
        }
    };

    /**
     * Static fields initialize in text order, so this must stay below PAGINATION_1 and
     * PAGINATION_2. Otherwise build() would read them while they are still null.
     */
    private static final DeviceFamilySpecification instance = new NokiaSrosSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover adds two patterns of its own. One is the any-key prompt with the
        // whitespace-only line after it. The other is the bare --(more)-- at line start, with one
        // preceding newline. That bare pattern also matches the head of the three longer markers,
        // which are listed before it.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.NOKIA_SROS)
                .basePrompt(new NokiaBasePrompt())
                .enablePrompt(new NokiaSrosEnablePrompt())
                .sectionPrompt(new NokiaSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.NOKIA_SROS)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.ANY_KEY_TO_CONTINUE)
                .pagination(PAGINATION_1)
                .pagination(PAGINATION_2)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex(PAGINATION_IN_ENABLE).replaceWith("")
                        .paginationRegex("Press any key to continue \\(Q to quit\\) ?\\n\\h+\\n").replaceWith("")
                        .paginationRegex(PAGINATION_WITH_LINES_AND_WARNING_REGEX).replaceWith("")
                        .paginationRegex(PAGINATION_WITH_LINES_REGEX).replaceWith("")
                        .paginationRegex("\\n?(?m)^(?-m)" + PAGINATION_REGEX).replaceWith("")
                        .paginationRegex(PAGINATION_END_REGEX).replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
