/*
 * Builds the device-family specification shared by both shell variants; each subclass calls
 * `build` once with its device type and prompts. The result enables enable mode through the
 * generic Linux command and declares pagination with two pager styles. It also installs a remover
 * that deletes pager markers from captured output. Finally, it adds an output terminator that
 * answers the end-of-output pager marker with a space.
 */
package net.dravevan.core.drivers.vendors.xigmanas;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.AbstractPromptDefinition;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

abstract class AbstractXigmanasSpecification {
    
    DeviceFamilySpecification build(DeviceType deviceType, AbstractPromptDefinition basePrompt, AbstractPromptDefinition enablePrompt) {

        return DeviceFamilySpecification.builder()
                .compatibleDevice(deviceType)
                .basePrompt(basePrompt)
                .enablePrompt(enablePrompt)
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.LINUX_GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LESS_MORE_PERCENTAGE)
                .pagination(CommonPagination.DOUBLE_COLUMN)
                .outputTermination(OUTPUT_END_CONFIRM)
                .doPromptValidationInDataCollection(true)
                .promptValidationInDataCollectionMultiplier(5)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?i)--MORE--\\(\\d+%\\)(?:\r\n|\r|\n)")
                        .replaceWith("")
                        .paginationRegex("(?i)--MORE--\\(END\\)(?:\r\n|\r|\n)")
                        .replaceWith("")
                        .paginationRegex("(?im)^(?-m):(?:\r\n|\r|\n)")
                        .replaceWith("")
                        .build()
                )
                .build();
    }

    /**
     * Detects the end-of-output marker and answers it with a single space, after which the session
     * is expected to return to the prompt.
     */
    private static final CliOutputTermination OUTPUT_END_CONFIRM = new CliOutputTermination() {

        @Override
        public Pattern getRegex() {
            // Compiled on each call. It matches `--MORE--(END)` or `--MORE-- (END)` in any case,
            // alone on a line; `(?-m)` makes `$` match only at the end of input or before a final
            // line break.
            return Pattern.compile("(?im)^--MORE-- ?\\(END\\)(?-m)$");
        }

        @Override
        public String sendToContinue(String terminationConfirm) {
            // Ignores the text it is given and always sends a space.
            return " ";
        }

        @Override
        public boolean continuesToPrompt() {
            return true;
        }

        @Override
        public String getSpecificationName() {
            return AbstractXigmanasSpecification.class.getSimpleName();
        }
    };
}
