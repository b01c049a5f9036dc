/*
 * Builds the shared 6WIND Turbo Router device-family description once, at class load. It sets a
 * generic prompt, no enable or configure mode, double-column paging, and handling for output that
 * stops at an "(END)" line. getInstance() hands every caller the same instance, and both 6WIND
 * drivers use it.
 */
package net.dravevan.core.drivers.vendors._6wind;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class _6windTurboRouterSpecification implements DeviceFamilySpecBuilder {

    /**
     * Recognises a line that is exactly "(END)" and answers it with "q", whatever submission
     * sequence is passed. It reports that the prompt follows.
     */
    private final static CliOutputTermination OUTPUT_END_CONFIRM = new CliOutputTermination() {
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
            return _6windTurboRouterSpecification.class.getSimpleName();
        }
    };

    /**
     * Static fields initialise in textual order, so this field must stay below OUTPUT_END_CONFIRM;
     * placed above it, build() would read that field while it is still null.
     */
    private final static DeviceFamilySpecification instance = new _6windTurboRouterSpecification().build();

    private DeviceFamilySpecification build() {

        // The remover first deletes lines holding only ":". It then deletes runs of "(END)" lines,
        // matched case-insensitively, each ending in a line break, with blank lines allowed
        // between them. For example, "(END)\n\n(END)\n" becomes empty.
        return DeviceFamilySpecification.builder()

                .compatibleDevice(DeviceType._6WIND_TURBO_ROUTER)

                .basePrompt(new GenericBasePrompt())

                .supportsEnableMode(false)

                .supportsConfigureMode(false)

                .usesPagination(CliPagingUsed.YES)

                .pagination(CommonPagination.DOUBLE_COLUMN)

                .outputTermination(OUTPUT_END_CONFIRM)

                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?m)^(?-m):\\n").replaceWith("")
                        .paginationRegex("(?im)^(?-m)\\(END\\)\\v(?:\\v*\\(END\\)\\v)*").replaceWith("")
                        .build())

                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
