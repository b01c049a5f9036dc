/*
 * Builds the single shared command-line specification for SLX-OS: its prompt, no enable or
 * configure mode, the common more-style paging, an end-of-output handler and the text removed from
 * paged output. The instance is built once when the class loads and is returned by getInstance.
 */
package net.dravevan.core.drivers.vendors.extreme;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.ExtremeSlxosPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class ExtremeSlxosSpecification implements DeviceFamilySpecBuilder {

    /**
     * Handles a pager that stops on a line reading exactly "(END)". It answers with q, whatever
     * submission sequence is passed in, and reports that the prompt follows.
     */
    private static final CliOutputTermination OUTPUT_END_CONFIRM = new CliOutputTermination() {
        @Override
        public Pattern getRegex() {
            // Anchored to a whole line, so "(END)" inside other text does not match. A new Pattern
            // is compiled on each call.
            return Pattern.compile("(?m)^\\(END\\)$(?-m)");
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            return "q";
        }

        @Override
        public boolean continuesToPrompt() {
            return true;
        }

        @Override
        public String getSpecificationName() {
            return ExtremeSlxosSpecification.class.getSimpleName();
        }
    };

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.EXTREME_SLXOS)
                .basePrompt(new ExtremeSlxosPrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .outputTermination(OUTPUT_END_CONFIRM)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("--More--").replaceWith("")
                                .paginationRegex("(?m)^(?-m)\\(END\\)\\n?").replaceWith("")
                                .build())
                .build();
    }

    /**
     * Must stay below OUTPUT_END_CONFIRM. Static fields initialise in source order, so if this
     * line moved above it, build() would pass null as the output termination.
     */
    private static final DeviceFamilySpecification instance = new ExtremeSlxosSpecification().build();

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
