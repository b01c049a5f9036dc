/*
 * Builds the one DeviceFamilySpecification for Aethra ATOSNT devices at class initialisation and
 * returns it from getInstance. The family has a base prompt and a section prompt but neither
 * enable nor configure mode. Its CLI pages output: PAGINATION describes how to spot the
 * "more...[y][n]? " prompt and what to send to continue. The pagination remover strips the prompt
 * text left in the captured output.
 */
package net.dravevan.core.drivers.vendors.aethra;

import java.util.regex.Pattern;

import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.prompts.base.AethraAtosntBasePrompt;
import net.dravevan.core.cli.prompts.section.AethraAtosntSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class AethraAtosntSpecification implements DeviceFamilySpecBuilder {

    private static final CliPagination PAGINATION = new CliPagination() {
        @Override
        public Pattern getRegex() {
            // The ^ is parsed under multiline, so the prompt must start a line. After (?-m), $
            // matches only at the end of the input or before a final line terminator, so the
            // prompt must end the text seen so far. A new Pattern is compiled on every call.
            return Pattern.compile("(?m)^(?-m)more\\.{3}\\[y]\\[n]\\? $");
        }

        @Override
        public boolean requiresValidation() {
            return false;
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            // Returns a single space whatever submissionSequence holds.
            return " ";
        }

        @Override
        public int getPaginationPriority() {
            return 35;
        }
    };

    private static final DeviceFamilySpecification instance;

    static {
        instance = new AethraAtosntSpecification().build();
    }

    private DeviceFamilySpecification build() {
        // The remover regex needs exactly two newlines before the paging prompt, two spaces after
        // "?" and four newlines after it. Paging text spaced any other way stays in the output.
        return DeviceFamilySpecification.builder()
                        .compatibleDevice(DeviceType.ATOSNT)
                        .basePrompt(new AethraAtosntBasePrompt())
                        .sectionPrompt(new AethraAtosntSectionPrompt())
                        .supportsEnableMode(false)
                        .supportsConfigureMode(false)
                        .usesPagination(CliPagingUsed.YES)
                        .pagination(PAGINATION)
                        .paginationRemover(PaginationRemoverImpl.builder()
                                .paginationRegex("\n{2}more\\.{3}\\[y]\\[n]\\?  \n{4}")
                                .replaceWith("")
                                .build())
                        .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
