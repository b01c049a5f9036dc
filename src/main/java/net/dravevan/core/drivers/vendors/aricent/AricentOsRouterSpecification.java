package net.dravevan.core.drivers.vendors.aricent;

import net.dravevan.core.cli.constants.CommonPagination;
import net.dravevan.core.cli.constants.DeviceEnableCommand;
import net.dravevan.core.cli.formatting.PaginationRemoverImpl;
import net.dravevan.core.cli.prompts.base.AricentOsBasePrompt;
import net.dravevan.core.cli.prompts.enable.AricentOsEnablePrompt;
import net.dravevan.core.drivers.definitions.CliPagingUsed;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import software.pritanor.core_api.shared.DeviceType;

/**
 * CLI specification of the Aricent OS device family: base and enable prompts,
 * no configuration mode, "--More--" pagination and a formatting hook that rejoins
 * lines wrapped at the 80 character terminal width.
 *
 * @see DeviceFamilySpecification
 **/
public final class AricentOsRouterSpecification implements DeviceFamilySpecBuilder {

    /**
     * Rejoins lines the device wrapped at a fixed 80 characters; cliTerminalWidth is ignored.
     * Example: an 80-character line followed by "abc" becomes one 83-character line. An
     * 80-character line followed by an empty line keeps its break.
     */
    private static final DeviceFamilySpecification.DriverSpecFormattingHook DRIVER_SPEC_FORMATTING = (retrievedData, cliTerminalWidth) -> {

        final StringBuilder backupBuilder = new StringBuilder();

        // Splits on "\n" only, so a trailing "\r" counts toward the 80 characters. split drops
        // trailing empty strings, so the result never ends with "\n", and empty input returns "".
        final String[] lines = retrievedData.split("\n");

        for (int i = 0; i < lines.length; i++) {

            final String line = lines[i];

            backupBuilder.append(line);

            // Two or more consecutive 80-character lines are all merged with the line that follows
            // them.
            if (i < lines.length - 1 && line.length() == 80) { // line fills the 80 character terminal width

                if (lines[i + 1].isEmpty()) { // next line is empty, keep the line break

                    backupBuilder.append("\n");
                }
                // otherwise the next line is a wrapped continuation, NL is not appended

            } else if (i < lines.length - 1) { // next line exists and this is not a 80 character line

                backupBuilder.append("\n");

            }
        }

        return backupBuilder.toString();
    };


    // initialisation on class load
    private static final DeviceFamilySpecification instance = new AricentOsRouterSpecification().build();

    private DeviceFamilySpecification build() {

        // The pagination regex is case-insensitive. It removes "--More--" at a line start, up to
        // two newlines before it, the following line of exactly 16 spaces, and one newline after
        // that line. (?-m) switches multiline off again right after the ^ anchor.
        return DeviceFamilySpecification.builder()
                // device type this specification applies to
                .compatibleDevice(DeviceType.ARICENT_OS)
                // there is no configuration mode
                .basePrompt(new AricentOsBasePrompt())
                .enablePrompt(new AricentOsEnablePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.ARICENT_OS_ROUTER)
                .supportsConfigureMode(false)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.BASIC_MORE_VARIANT_1)
                // some devices tend to alter the structure of a config to suit their terminal width
                // customization can restore the config to original
                .driverSpecFormattingHook(DRIVER_SPEC_FORMATTING)
                .paginationRemover(
                        // removes the --More-- prompt followed by a line of 16 spaces
                        PaginationRemoverImpl.builder()
                                .paginationRegex("\\n?\\n?(?im)^(?-m)--More--\\n {16}\\n?")
                                .replaceWith("")
                                .build()
                ).
                build();
    }

    /**
     * Returns the single instance built at class load, shared by the backup and discovery drivers.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }
}
