/*
 * Builds the one shared family specification for Palo Alto firewalls and Panorama. It covers
 * prompts, enable mode through the PAN-OS enable command, no configure mode, line-numbered
 * pagination with a remover, and two output-formatting hooks. The instance is built once during
 * static initialization, and the full prompt regex is then derived from it, so the order of the
 * static fields matters.
 */
package net.dravevan.core.drivers.vendors.paloalto;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.ExceedingTerminalWidthCharRemover;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompt.SimplePromptRegexBuilder;
import net.dravevan.core.cli.prompts.base.PaloaltoPanosBasePrompt;
import net.dravevan.core.cli.prompts.enable.PaloaltoPanosEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.apache.commons.lang3.StringUtils;

import software.pritanor.core_api.shared.DeviceType;

public final class PaloaltoSpecification implements DeviceFamilySpecBuilder {

    /**
     * Must stay above PROMPT_REGEX, because static initializers run in text order and driverSpec
     * would otherwise receive null. The hooks read by build() are instance fields, so they are
     * already set by the constructor.
     */
    private static final DeviceFamilySpecification instance = new PaloaltoSpecification().build();

    private static final String PROMPT_REGEX = SimplePromptRegexBuilder.builder()
            .driverSpec(instance)
            .build().getFullPromptRegex(false);

    private final DeviceFamilySpecification.DriverSpecFormattingHook DRIVER_SPEC_FORMATTING =
            (retrievedData, cliTerminalWidth) ->
                    ExceedingTerminalWidthCharRemover.removeCharacterOnCliWidth(retrievedData, cliTerminalWidth, ' ');

    private final DeviceFamilySpecification.DriverSpecCommandEchoFormattingHook postCollectionFormattingHook = (retrievedData, matchedPrompt, sentCommand) -> {

        // isBlank treats null, empty and whitespace-only commands alike, returning the data
        // untouched.
        if (StringUtils.isBlank(sentCommand)) { // no command was sent, nothing to format
            return retrievedData;
        }
        // The matched prompt is quoted so that any regex metacharacters in it are matched
        // literally.
        return PaloAltoCommandOutputUtils.commandEchoFormatting(retrievedData, sentCommand, Pattern.quote(matchedPrompt));
    };

    String getPromptRegex() {

        return PROMPT_REGEX;
    }

    private DeviceFamilySpecification build() {
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.PALOALTO_FIREWALL)
                .compatibleDevice(DeviceType.PALOALTO_PANORAMA)
                .basePrompt(new PaloaltoPanosBasePrompt())
                .enablePrompt(new PaloaltoPanosEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.PANOS)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.LINE_WITH_NUMBER)
                .driverSpecFormattingHook(DRIVER_SPEC_FORMATTING)
                .driverSpecCommandEchoFormattingHook(postCollectionFormattingHook)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("\\h{8}lines \\d+-\\d+\\h?\\h{20}\\n\\h{12}").replaceWith("")
                        .paginationRegex("lines \\d+-\\d+ ?\\n?").replaceWith("")
                        .build()
                )
                .build();
    }

    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
