/*
 * Describes F5 TMOS CLI behaviour as one DeviceFamilySpecification: the compatible types, the
 * prompts, enable mode without configure mode, and how paged output is recognised, ended and
 * cleaned. The specification is built once when the class initializes, and getInstance returns
 * that same object to both F5 drivers.
 */
package net.dravevan.core.drivers.vendors.f5;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.F5TmosBasePrompt;
import net.dravevan.core.cli.prompts.enable.F5TmosEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class F5TmosSpecification implements DeviceFamilySpecBuilder {

    /**
     * Handles the pager's "(END)" screen. The regex matches a line holding only (END), with (?-m)
     * turning multiline off after the $. The driver answers with "q", and continuesToPrompt
     * returning true marks that the prompt is expected next.
     */
    private static final CliOutputTermination OUTPUT_END_CONFIRM = new CliOutputTermination() {
        @Override
        public Pattern getRegex() {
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
            return F5TmosSpecification.class.getSimpleName();
        }
    };

    /**
     * Static fields initialize in source order. OUTPUT_END_CONFIRM must stay above this line, or
     * build would read it as null.
     */
    private static final DeviceFamilySpecification instance = new F5TmosSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.F5_BIGIP)
                .compatibleDevice(DeviceType.F5_BIGIQ)

                .basePrompt(new F5TmosBasePrompt())
                .enablePrompt(new F5TmosEnablePrompt())

                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.F5_TMOS)
                .supportsConfigureMode(false)

                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LESS_MORE_PERCENTAGE)
                .outputTermination(OUTPUT_END_CONFIRM)

                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("---\\(less \\d+%\\)---\\n").replaceWith("")
                                .paginationRegex("(?m)^\\(END\\).{0,3}\\n?.{0,3}\\n?").replaceWith("")
                                .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
