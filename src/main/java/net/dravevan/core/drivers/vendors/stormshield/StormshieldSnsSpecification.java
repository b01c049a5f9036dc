/*
 * Builds the single DeviceFamilySpecification for Stormshield SNS once, at class load, and both
 * drivers return it. It sets the SNS prompts and enable mode, and has no configure mode.
 * PAGINATION tells the CLI layer how to spot a pager prompt and that a space continues it. The
 * pagination remover deletes the same prompts from captured text, so its regex has to stay in step
 * with getRegex.
 */
package net.dravevan.core.drivers.vendors.stormshield;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.prompts.base.StormshieldSnsBasePrompt;
import net.dravevan.core.cli.prompts.enable.StormshieldSnsEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

public class StormshieldSnsSpecification implements DeviceFamilySpecBuilder {

    private static final CliPagination PAGINATION = new CliPagination() {
        @Override
        public Pattern getRegex() {
            // A new Pattern is compiled on every call. Without the m flag, $ anchors at the end of
            // the received text, so only a prompt still awaiting input counts. Both "--More--(byte
            // 2048)" and "--more--(END)" match.
            return Pattern.compile("(?i)--More--\\((?:byte \\d+|END)\\)$");
        }

        @Override
        public boolean requiresValidation() {
            return false;
        }

        @Override
        public String sendToContinue(String submissionSequence) {
            // Always a single space, whatever submission sequence is passed in.
            return " ";
        }

        @Override
        public int getPaginationPriority() {
            return 30;
        }
    };

    /**
     * Static initialisation calls build() exactly once, and getInstance always hands out this same
     * object.
     */
    private static final DeviceFamilySpecification instance = new StormshieldSnsSpecification().build();

    private DeviceFamilySpecification build() {
        // The remover's regex has no end anchor and also consumes one following newline, so
        // prompts left anywhere in the output vanish together with their line break. For example,
        // "--More--(byte 512)\n" is replaced by nothing.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.STORMSHIELD_NETWORK_SECURITY)
                .basePrompt(new StormshieldSnsBasePrompt())
                .enablePrompt(new StormshieldSnsEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.STORMSHIELD_SNS)
                .supportsConfigureMode(false) // there is no configure mode in Stormshield SNS
                .usesPagination(CliPagingUsed.YES)
                .pagination(PAGINATION)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("(?i)--More--\\((?:byte \\d+|END)\\)\\n?")
                                .replaceWith("")
                                .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
