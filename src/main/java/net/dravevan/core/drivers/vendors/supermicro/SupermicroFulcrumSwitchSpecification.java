/*
 * Builds the single DeviceFamilySpecification for Supermicro Fulcrum switches once, at class load:
 * generic prompts and enable and configure modes. Paging is detected through the "<?> - help"
 * line, continued with a space, and then removed from the captured output. PAGINATION_REGEX
 * decides when the CLI layer sends a space, while the remover's separate pattern strips every such
 * line afterwards. The two patterns must accept the same text.
 */
package net.dravevan.core.drivers.vendors.supermicro;

import java.util.regex.Pattern;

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

public final class SupermicroFulcrumSwitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * ^ is parsed under multiline and anchors at a line start. (?-m) then switches multiline off,
     * so $ only matches at the end of the received text. "<?> - help." or "<?>-help" on the last
     * line counts, but an earlier occurrence does not.
     */
    private static final Pattern PAGINATION_REGEX = Pattern.compile("(?im)^(?-m)<\\?>\\h?-\\h?help\\.?$");

    private static final CliPagination PAGINATION = new CliPagination() {
        @Override
        public Pattern getRegex() {
            return PAGINATION_REGEX;
        }

        @Override
        public boolean requiresValidation() {
            return false;
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            // Always a single space, whatever submission sequence is passed in.
            return " ";
        }

        @Override
        public int getPaginationPriority() {
            return 10;
        }
    };

    /**
     * Static initialisation calls build() exactly once; getInstance returns this same object every
     * time.
     */
    private static final DeviceFamilySpecification instance = new SupermicroFulcrumSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover's pattern keeps multiline on for the whole regex and also consumes an
        // optional CR LF, CR or LF. Every "<?> - help" line start in the captured output is
        // therefore deleted together with its line break, not just the final one.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.SUPERMICRO_FULCRUM)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(PAGINATION)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("(?im)^<\\?>\\h?-\\h?help\\.?(?:\\r\\n|\\r|\\n)?")
                                .replaceWith("")
                                .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
