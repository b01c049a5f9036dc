/*
 * Builds, once at class load, the device-family specification for FreeNAS and TrueNAS that both
 * IxSystems drivers obtain through getInstance. It wires in the prompts, the generic Linux enable
 * command, pagination detection, a handler for the final pager screen and a remover that deletes
 * pager markers from captured output. Configure mode is declared unsupported.
 */
package net.dravevan.core.drivers.vendors.ixsystems;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.interaction.interfaces.CliOutputTermination;
import net.dravevan.core.cli.prompts.base.IxSystemsNasBasePrompt;
import net.dravevan.core.cli.prompts.enable.IxSystemsNasEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * FreeNAS/TrueNAS vendor-specific parts
 */
public final class IxSystemsNasSpecification implements DeviceFamilySpecBuilder {
    /**
     * Recognises the last pager screen, a line reading '--MORE-- (END)' with an optional space and
     * any letter case. It answers that screen with a single space and reports that the prompt
     * follows.
     */
    private static final CliOutputTermination OUTPUT_END_CONFIRM = new CliOutputTermination() {
        @Override
        public Pattern getRegex() {
            return Pattern.compile("(?im)^--MORE-- ?\\(END\\)$(?-m)");
        }
        @Override
        public String sendToContinue(String submissionSequence) {
            return " ";
        }
        @Override
        public boolean continuesToPrompt() {
            return true;
        }
        @Override
        public String getSpecificationName() {
            return IxSystemsNasSpecification.class.getSimpleName();
        }
    };

    /**
     * Must stay declared after OUTPUT_END_CONFIRM, because static initialisers run in textual
     * order and build would otherwise read that field as null.
     */
    private static final DeviceFamilySpecification instance = new IxSystemsNasSpecification().build();

    private DeviceFamilySpecification build() {
        // The pagination remover deletes each pager marker together with one or two following
        // newlines, so '--MORE-- (42%)\n\n' becomes empty; the lazy .+? stops at the first closing
        // parenthesis.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.FREENAS)
                .compatibleDevice(DeviceType.TRUENAS)

                .basePrompt(new IxSystemsNasBasePrompt())
                .enablePrompt(new IxSystemsNasEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.LINUX_GENERIC)

                .supportsConfigureMode(false)

                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_3)
                .outputTermination(OUTPUT_END_CONFIRM)
                .paginationRemover(
                        PaginationRemoverImpl.builder()
                                .paginationRegex("(?i)--MORE-- ?\\(.+?\\)\\n\\n?")
                                .replaceWith("")
                                .build()
                )
                .build();
    }

    /**
     * Returns the same instance on every call.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
