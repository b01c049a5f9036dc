/*
 * Builds the single DeviceFamilySpecification shared by the VyOS drivers. It sets the prompt
 * types, enable support without configure mode, piped more-style paging, a custom
 * output-termination rule and a regex that strips pager markers. The spec is built once during
 * class initialisation, and getInstance returns it on every call. OUTPUT_TERMINATION must stay
 * declared before instance, because static initialisers run in text order and build() reads it;
 * swapping them would pass null to outputTermination.
 */
package net.dravevan.core.drivers.vendors.vyos;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonOutputTermination;
import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.VyosBasePrompt;
import net.dravevan.core.cli.prompts.enable.VyosEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingSuffix;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class VyosSpecification implements DeviceFamilySpecBuilder {

    @SuppressWarnings("DuplicatedCode")
    private static final CliOutputTermination OUTPUT_TERMINATION = new CliOutputTermination() {
        @Override
        public Pattern getRegex() {
            // Reuses the generic end-of-output pattern, so only the continue key and the name
            // differ from the common termination.
            return CommonOutputTermination.GENERIC_END.getRegex();
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            // Ignores submissionSequence and always answers "q".
            return "q";
        }

        @Override
        public boolean continuesToPrompt() {
            return true;
        }

        @Override
        public String getSpecificationName() {
            // Yields "VyosSpecification", the simple class name, not a device type name.
            return VyosSpecification.class.getSimpleName();
        }
    };
    /**
     * build() is private and runs only here, so this is the sole spec instance the class hands
     * out.
     */
    private static final DeviceFamilySpecification instance = new VyosSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                                        .compatibleDevice(DeviceType.VYOS)
                                        .basePrompt(new VyosBasePrompt())
                                        .enablePrompt(new VyosEnablePrompt())
                                        .supportsEnableMode(true)
                                        .enableCommand(DeviceEnableCommand.VYOS)
                                        .supportsConfigureMode(false)
                                        .usesPagination(CliPagingUsed.YES)
                                        .outputPagingSuffix(CliPagingSuffix.PIPE_MORE)
                                        .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                                        .outputTermination(OUTPUT_TERMINATION)
                                        .paginationRemover(PaginationRemoverImpl.builder()
                                                                                .paginationRegex("--More-- ?\\n|\\(END\\)")
                                                                                .replaceWith("")
                                                                                .build()
                                        )
                                        .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
