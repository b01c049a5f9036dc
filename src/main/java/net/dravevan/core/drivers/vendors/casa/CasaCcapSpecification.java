/*
 * Builds one shared DeviceFamilySpecification for the CASA_VCCAP type. It sets its own base and
 * enable prompts, enters enable mode with the CASA_CCAP command, and has no configure mode. Paging
 * is handled by a custom pager matcher plus a remover that deletes pager lines from collected
 * output. The instance is created during class initialisation and handed out by getInstance.
 */
package net.dravevan.core.drivers.vendors.casa;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.prompts.base.CasaCcapBasePrompt;
import net.dravevan.core.cli.prompts.enable.CasaCcapEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class CasaCcapSpecification implements DeviceFamilySpecBuilder {

    /**
     * Matches a console log line such as "proc@12: link up": text, an @, digits, a colon and a
     * space, then more text.
     */
    private static final Pattern LOG_MESSAGE_REGEX = Pattern.compile(".+@\\d+: .+");

    private static final CliPagination PAGINATION = new CliPagination() {
        @Override
        public Pattern getRegex() {
            // Concatenating the Pattern inserts its source text. ^ is multiline, so the colon must
            // start a line. (?-m) then makes $ match only at the end of the input. As a result, a
            // ":" line, optionally followed by a log message such as ":p@3: up", counts as a pager
            // only when it is the last thing received.
            return Pattern.compile("(?m)^(?-m):(?:" + LOG_MESSAGE_REGEX + ")?$");
        }

        @Override
        public boolean requiresValidation() {
            return false;
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            // The argument is ignored; a single space is always sent to fetch the next page.
            return " ";
        }

        @Override
        public int getPaginationPriority() {
            return 35;
        }
    };

    /**
     * This must stay below LOG_MESSAGE_REGEX and PAGINATION. Static fields initialise in order,
     * and build() reads PAGINATION, which would still be null if this line came first.
     */
    private static final DeviceFamilySpecification instance = new CasaCcapSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover consumes the pager colon, an optional log message and the newlines after
        // them. For example, "a\n:\nb" becomes "a\nb", and "a\n:p@3: up\n\nb" also becomes "a\nb".
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CASA_VCCAP)
                .basePrompt(new CasaCcapBasePrompt())
                .enablePrompt(new CasaCcapEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.CASA_CCAP)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(PAGINATION)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?m)^(?-m):(?:" + LOG_MESSAGE_REGEX + "\\n)?\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
