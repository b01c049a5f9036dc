/*
 * Builds the single DeviceFamilySpecification for Aruba security gateways once, when the class
 * initializes. It uses one base prompt, has no enable or configure mode, and has its own
 * pagination handler. The same footer text drives live paging, which is answered with a space, and
 * also the removal of that footer from captured output.
 */
package net.dravevan.core.drivers.vendors.aruba;

import java.util.regex.Pattern;

import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.prompts.base.ArubaGatewayBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ArubaGatewaySpecification {

    /**
     * Shared by two consumers. The live pagination regex adds '$', and the remover adds a newline,
     * a line of exactly 51 spaces and another newline.
     */
    private static final String PAGINATION_PATTERN = "(?im)^--More-- \\(q\\) quit \\(u\\) pageup \\(/\\) search \\(n\\) repeat ?";

    private static final CliPagination PAGINATION = new CliPagination() {
        @Override
        public Pattern getRegex() {
            // A fresh Pattern is compiled on each call.
            return Pattern.compile(PAGINATION_PATTERN + "$");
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
     * Static fields initialize in textual order. PAGINATION is declared above, so it is already
     * set when build() reads it here; moving this line up would pass null.
     */
    private static final DeviceFamilySpecification instance = new ArubaGatewaySpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ARUBA_SECURITY_GATEWAY)
                .basePrompt(new ArubaGatewayBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(PAGINATION)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex(PAGINATION_PATTERN + "\\n {51}\\n")
                                .replaceWith("")
                                .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
