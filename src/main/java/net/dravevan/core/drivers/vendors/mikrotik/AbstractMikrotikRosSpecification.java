/*
 * Builds device family specifications for RouterOS devices; subclasses supply the prompt regex and
 * the caller chooses the device type. The specification plugs in a hook that cleans each collected
 * command output in a fixed order before the command echo is formatted. It also adds a pagination
 * remover for RouterOS paging lines.
 */
package net.dravevan.core.drivers.vendors.mikrotik;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.MikrotikRosPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.apache.commons.lang3.StringUtils;

import software.pritanor.core_api.shared.DeviceType;

abstract class AbstractMikrotikRosSpecification {

    abstract String getPromptRegex();

    /**
     * The hook calls getPromptRegex each time it runs, so the subclass value is read when used,
     * not when this field is set.
     */
    private final DeviceFamilySpecification.DriverSpecCommandEchoFormattingHook postCollectionFormattingHook = (retrievedData, matchedPrompt, sentCommand) -> {
        // With no sent command there is no echo to format, so the data is returned untouched.
        if (StringUtils.isBlank(sentCommand)) {
            return retrievedData;
        }

        // Line endings are normalized first because the following steps look for "\n" and line
        // starts.
        retrievedData = CliOutputFormatter.normalizeLineEndings(retrievedData);
        // Trailing prompts must go before the search for the last prompt. If the final prompt
        // still stood at a line start, it would be the last match and all command output before it
        // would be cut away.
        retrievedData = MikrotikRosCommandOutputUtils.removeTailingPromptFromOutput(retrievedData, matchedPrompt);
        retrievedData = MikrotikRosCommandOutputUtils.stripDataUpToLastCommandEchoPrompt(retrievedData, getPromptRegex());
        retrievedData = MikrotikRosCommandOutputUtils.normalizeLineBreaks(retrievedData);
        retrievedData = MikrotikRosCommandOutputUtils.normalizeQuotes(retrievedData);
        return MikrotikRosCommandOutputUtils.commandEchoFormatting(retrievedData, sentCommand, getPromptRegex());
    };

    DeviceFamilySpecification build(DeviceType compatibleDeviceType) {
        // Each call creates a new specification for the given device type. The pagination regex
        // removes lines of the form "-- [Q quit|...down]", with or without a dump choice,
        // including the newline.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(compatibleDeviceType)
                .basePrompt(new MikrotikRosPrompt())
                .supportsEnableMode(false)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.QUIT_DUMP_DOWN)
                .driverSpecCommandEchoFormattingHook(postCollectionFormattingHook)
                .doPromptValidationInDataCollection(true)
                .promptValidationInDataCollectionMultiplier(10)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("-- \\[Q quit\\|.+(?:D dump\\|.+)?down\\]\\n")
                        .replaceWith("")
                        .build())
                .build();
    }
}
