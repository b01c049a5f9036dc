/*
 * Builds and holds the single device-family specification for Kontron OLTs, which the backup and
 * discovery drivers share. It sets the base, enable and section prompts, enable mode without
 * configure mode, "any key" pagination with a regex that removes the paging banner, and an
 * output-termination rule for the save-configuration question the device asks when a session ends.
 */
package net.dravevan.core.drivers.vendors.kontron;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.KontronOltBasePrompt;
import net.dravevan.core.cli.prompts.enable.KontronOltEnablePrompt;
import net.dravevan.core.cli.prompts.section.KontronOltSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class KontronOltSpecification implements DeviceFamilySpecBuilder {

    /**
     * Recognises the end-of-session question as terminating output, not as a prompt to answer.
     */
    private static final CliOutputTermination LOGGING_OFF_TERMINATION = new CliOutputTermination() {
        @Override
        public Pattern getRegex() {
            // The leading (?im) lets ^ match at a line start, while (?-m) switches multiline off
            // again, so $ matches only at the end of the input: the question, plus optional
            // trailing horizontal space, must be the last text received.
            return Pattern.compile("(?im)^(?-m)Do you want to save current configuration\\? \\(y/n\\) \\- or press 5 times Enter to Quit\\h?$");
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            // Returns null, so nothing is sent in reply.
            return null;
        }

        @Override
        public boolean continuesToPrompt() {
            // After this text the session is not expected to come back to a prompt.
            return false;
        }

        @Override
        public String getSpecificationName() {
            return KontronOltSpecification.class.getSimpleName();
        }
    };

    /**
     * Built eagerly during class initialisation, and it must stay declared after
     * LOGGING_OFF_TERMINATION: if the order is swapped, build() runs while that field is still
     * null.
     */
    private static final DeviceFamilySpecification instance = new KontronOltSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.KONTRON_OLT)
                .basePrompt(new KontronOltBasePrompt())
                .enablePrompt(new KontronOltEnablePrompt())
                .sectionPrompt(new KontronOltSectionPrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.KONTRON)
                .supportsConfigureMode(false)
                .outputTermination(LOGGING_OFF_TERMINATION)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.ANY_KEY_TO_CONTINUE)
                .paginationRemover(PaginationRemoverImpl.builder()
                                           .paginationRegex("Press any key to continue, ESC to stop scrolling or TAB to scroll to the end." +
                                                                    "(?:\\r\\n|\\n|\\r){2}")
                                           .replaceWith("")
                                           .build())
                .build();
    }

    /**
     * Always returns the same instance, so every caller shares one specification.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
