/*
 * Defines the single Moxa switch device family specification, built once when the class loads. It
 * sets the Moxa base and enable prompts, enable-mode support with the Moxa enable command, a
 * pagination detector and a remover that deletes '--More--' lines from captured output.
 */
package net.dravevan.core.drivers.vendors.moxa;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.prompts.base.MoxaBasePrompt;
import net.dravevan.core.cli.prompts.enable.MoxaEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class MoxaSwitchSpecification implements DeviceFamilySpecBuilder {

    /**
     * Reuses the regex and validation flag of the common BASIC_MORE_VARIANT_1 pagination. It
     * supplies its own continue reply and its own priority.
     */
    private static final CliPagination MOXA_PAGINATION = new CliPagination() {
        @Override
        public Pattern getRegex() {
            return CommonPagination.BASIC_MORE_VARIANT_1.getRegex();
        }

        @Override
        public boolean requiresValidation() {
            return CommonPagination.BASIC_MORE_VARIANT_1.requiresValidation();
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            // Answers a pager prompt by sending back the given submission sequence unchanged.
            return submissionSequence;
        }

        @Override
        public int getPaginationPriority() {
            // Reports a fixed priority of 20 for this pagination.
            return 20;
        }
    };

    /**
     * This must stay below MOXA_PAGINATION. Static fields initialise in textual order and build()
     * reads that field, so moving this line higher would store a null pagination.
     */
    private static final DeviceFamilySpecification instance = new MoxaSwitchSpecification().build();

    private DeviceFamilySpecification build() {
        // Each call returns a new specification. In practice it runs once, to fill instance.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.MOXA_SWITCH)
                .basePrompt(new MoxaBasePrompt())
                .enablePrompt(new MoxaEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.MOXA)
                .usesPagination(CliPagingUsed.YES)
                .pagination(MOXA_PAGINATION)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?m)^(?-m)--More--\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    /**
     * Returns the shared specification, which the Moxa backup and discovery drivers both use.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
