/*
 * Describes the ADVA FSP 3xx family with generic base, enable, section and configure prompts,
 * generic enable and configure commands, and '--More--' paging. Raw output is given a hook that
 * turns padded carriage returns into line breaks. A pagination remover deletes the leftover marker
 * lines. The description is built once and shared through getInstance.
 */
package net.dravevan.core.drivers.vendors.adva;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceConfigureCommand;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.GenericBasePrompt;
import net.dravevan.core.cli.prompts.configure.GenericConfigurePrompt;
import net.dravevan.core.cli.prompts.enable.GenericEnablePrompt;
import net.dravevan.core.cli.prompts.section.GenericSectionPrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * Defines the ADVA FSP 3xx Series device family.
 */
public final class AdvaFsp3xxSeriesSpecification implements DeviceFamilySpecBuilder {

    /**
     * Built during class initialisation from a fresh instance, which gives build() access to the
     * instance field RAW_OUTPUT_HOOK. A static hook declared after this line would still be null
     * when build() runs.
     */
    private static final DeviceFamilySpecification instance = new AdvaFsp3xxSeriesSpecification().build();

    private final DeviceFamilySpecification.DriverSpecRawOutputFormatHook RAW_OUTPUT_HOOK = (retrievedData, cliTerminalWidth) -> {
        // Output with no newline at all is returned untouched, carriage returns included.
        String output = retrievedData;

        // padding followed by a lone carriage return becomes a line break, remaining carriage returns are dropped
        if (output.contains("\n")) {
            // Eight or nine spaces followed by a carriage return that is not followed by a newline
            // become one newline. For example, 'abc' + 8 spaces + '\r' + 'def\r\n' turns into
            // 'abc\ndef\r\n', and the next line leaves 'abc\ndef\n'.
            output = output.replaceAll("(?m) {8,9}\\r(?!\\n)", "\n");
            output = output.replace("\r", "");
        }
        return output;
    };

    private DeviceFamilySpecification build() {
        // The pagination regex removes a '--More--' at a line start, an optional space, an
        // optional newline, then eight or nine horizontal whitespace characters and a newline.
        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.ADVA_FSP_3XX_SERIES)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                .driverSpecRawOutputFormatHook(RAW_OUTPUT_HOOK)
                .paginationRemover(PaginationRemoverImpl.builder()
                        .paginationRegex("(?im)^(?-m)--More-- ?\\n?\\h{8,9}\\n")
                        .replaceWith("")
                        .build())
                .build();
    }

    /**
     * Always returns the same instance of the specification.
     *
     * @return the specification instance
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
