/*
 * Builds one shared specification for the Vertiv menu interface. It uses the menu base prompt, has
 * no enable, configure or pagination support, and defines its own end marker. The marker ends
 * output at the 'Press <Enter> to return to menu' line and reports that the prompt follows
 * afterwards.
 */
package net.dravevan.core.drivers.vendors.vertiv;

import java.util.regex.Pattern;

import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.VertivMenuBasePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public final class VertivMenuSpecification implements DeviceFamilySpecBuilder {

    private static final CliOutputTermination TERMINATION = new CliOutputTermination() {
        @Override
        public Pattern getRegex() {
            // Case-insensitive and anchored per line, allowing leading and trailing horizontal
            // whitespace. A new Pattern is compiled on each call.
            return Pattern.compile("(?im)^\\h*Press <Enter> to return to menu\\h*$");
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            return submissionSequence;
        }

        @Override
        public boolean continuesToPrompt() {
            return true;
        }

        @Override
        public String getSpecificationName() {
            return VertivMenuSpecification.class.getSimpleName();
        }
    };


    /**
     * TERMINATION is declared above this field, so it is already initialized when build reads it.
     * Moving it below would hand build a null.
     */
    private static final DeviceFamilySpecification instance = new VertivMenuSpecification().build();

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.VERTIV_IS_UNITY)
                .basePrompt(new VertivMenuBasePrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.NO)
                .outputTermination(TERMINATION)
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
