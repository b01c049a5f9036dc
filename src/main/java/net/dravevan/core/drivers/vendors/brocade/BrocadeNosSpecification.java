/*
 * Builds the single DeviceFamilySpecification for Brocade NOS, shared by its backup and discovery
 * drivers. Beyond generic prompts and commands, it adds a section prompt, the terminal variant of
 * the configure command, and an output-termination handler for a line reading "(END)". Its
 * pagination remover strips "--More--" markers and leftover "(END)" lines from captured text.
 */
package net.dravevan.core.drivers.vendors.brocade;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class BrocadeNosSpecification implements DeviceFamilySpecBuilder {

    /**
     * Must stay declared above instance. Static fields initialise in text order, so moving it
     * below would hand null to outputTermination when build runs.
     */
    private static final CliOutputTermination OUTPUT_END_CONFIRM = new CliOutputTermination() {
        @Override
        public Pattern getRegex() {
            // Matches a line that holds only "(END)"; a new Pattern is compiled on every call.
            return Pattern.compile("(?m)^\\(END\\)$(?-m)");
        }

        @Override
        public String sendToContinue(String separator) {
            // Always answers with a single space, ignoring the separator passed in.
            return " ";
        }

        @Override
        public boolean continuesToPrompt() {
            return true;
        }

        @Override
        public String getSpecificationName() {
            // Returns "BrocadeNosSpecification".
            return BrocadeNosSpecification.class.getSimpleName();
        }
    };

    private final static DeviceFamilySpecification instance = new BrocadeNosSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification
                .builder()
                .compatibleDevice(DeviceType.BROCADE_NOS)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .outputTermination(OUTPUT_END_CONFIRM)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("--More--(?: {8})?").replaceWith("")
                        .paginationRegex("(?m)^(?-m)\\(END\\)\\n").replaceWith("")
                        .build())
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
