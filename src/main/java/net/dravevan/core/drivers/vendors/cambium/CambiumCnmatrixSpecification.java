/*
 * Builds the single cnMatrix device family specification when the class is loaded, and returns it
 * through getInstance to the cnMatrix drivers. Besides prompts, enable and configure commands, and
 * pager settings, it registers a formatting hook. The hook counts line breaks followed by text
 * against double newlines. Only when double newlines outnumber them does it join lines that were
 * split and collapse the double newlines. This turns blank-line-separated output back into one
 * record per line.
 */
package net.dravevan.core.drivers.vendors.cambium;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public final class CambiumCnmatrixSpecification implements DeviceFamilySpecBuilder {

    /**
     * Static fields initialise in textual order, so the patterns below are still null while build
     * runs. That is harmless only because build never reads them; they are read when the hook is
     * invoked later.
     */
    private static final DeviceFamilySpecification instance = new CambiumCnmatrixSpecification().build();

    /**
     * Group 1 is a newline lying between two non-empty lines. Each match also consumes the
     * following line, so one pass joins every other pair, and recursion handles the rest.
     */
    private static final Pattern SPLIT_LINE_REGEX = Pattern.compile("(?m).+$(?-m)(\\n).+");
    private static final Pattern DOUBLE_LINE_REGEX = Pattern.compile("\\n\\n");
    /**
     * Counts a non-empty line followed by a newline and a non-newline character, meaning an
     * ordinary line break.
     */
    private static final Pattern SINGLE_LINE_REGEX = Pattern.compile(".+\\n[^\\n]");

    /**
     * Ignores the terminal width and reformats only the text.
     */
    private final DeviceFamilySpecification.DriverSpecFormattingHook DRIVER_SPEC_FORMATTING = (retrievedData, cliTerminalWidth) -> formatRetrievedData(retrievedData);

    /**
     * Reformat the received device data by merging split lines and squashing double newlines where necessary
     *
     * @param originalRetrievedData data to reformat
     * @return formatted retrieved data
     */
    private static String formatRetrievedData(final String originalRetrievedData) {
        String retrievedData = originalRetrievedData;

        Matcher singleLineMatcher = SINGLE_LINE_REGEX.matcher(retrievedData);
        Matcher doubleLineMatcher = DOUBLE_LINE_REGEX.matcher(retrievedData);

        int numberOfSingleLines = countOccurrenceBasedOnMatcher(singleLineMatcher);
        int numberOfDoubleLines = countOccurrenceBasedOnMatcher(doubleLineMatcher);

        // Ties leave the data untouched. Example: "a\nb\n\nc\n\nd" has one single break and two
        // doubles. Merging gives "ab\n\nc\n\nd", and squashing gives "ab\nc\nd".
        if(numberOfDoubleLines > numberOfSingleLines) {
            retrievedData = mergeSplitLine(mergeSplitLine(originalRetrievedData));
            retrievedData = squashDoubleNewlines(retrievedData);
        }

        return retrievedData;
    }

    /**
     * Counts non-overlapping matches from the matcher's current position. The matcher is exhausted
     * afterwards, so it cannot be reused without a reset. Both counts use this method despite the
     * parameter name.
     */
    private static int countOccurrenceBasedOnMatcher(Matcher doubleLineMatcher) {
        int numberOfOccurrence = 0;
        while(doubleLineMatcher.find()) {
            numberOfOccurrence ++;
        }
        return numberOfOccurrence;
    }

    /**
     * Merge split lines from retrieved data
     *
     * @param retrievedData data to process
     * @return formatted data
     */
    private static String mergeSplitLine(final String retrievedData) {
        Matcher splitLineMatcher = SPLIT_LINE_REGEX.matcher(retrievedData);
        int lastIndex = 0;
        StringBuilder sb = new StringBuilder();

        while (splitLineMatcher.find()) {
            // Copies text up to the matched newline and skips the newline itself, which joins the
            // two lines.
            sb.append(retrievedData, lastIndex, splitLineMatcher.start(1));
            lastIndex = splitLineMatcher.end(1);

            // no need to append because the newline character is excluded from replacement
        }
        sb.append(retrievedData.substring(lastIndex)); // append the rest

        String formattedText = sb.toString();

        // Equal text means no split line was found, which ends the recursion.
        if(formattedText.equals(retrievedData)) {
            // no change happened
            return formattedText;
        }

        // merge again while split lines remain
        Matcher validationSplitLineMatcher = SPLIT_LINE_REGEX.matcher(formattedText);
        // Each recursive call happens only after at least one newline was removed, so the
        // recursion ends once no newline sits between two non-empty lines.
        return validationSplitLineMatcher.find() ? mergeSplitLine(formattedText) : formattedText;
    }

    /**
     * Replace double newline with one newline
     *
     * @param retrievedData data to process
     * @return processed data
     */
    private static String squashDoubleNewlines(String retrievedData) {
        // Replacement is non-overlapping, so three newlines become two and four become two.
        return retrievedData.replaceAll(DOUBLE_LINE_REGEX.pattern(), "\n");
    }


    /**
     * Uses the generic prompts and the generic enable and configure-terminal commands, and
     * declares pagination in use.
     */
    private DeviceFamilySpecification build() {

        return DeviceFamilySpecification.builder()
                .compatibleDevice(DeviceType.CAMBIUM_CNMATRIX)
                .basePrompt(new GenericBasePrompt())
                .enablePrompt(new GenericEnablePrompt())
                .sectionPrompt(new GenericSectionPrompt())
                .configurePrompt(new GenericConfigurePrompt())
                .supportsEnableMode(true)
                .enableCommand(DeviceEnableCommand.GENERIC)
                .supportsConfigureMode(true)
                .configureCommand(DeviceConfigureCommand.GENERIC_TERMINAL)
                .driverSpecFormattingHook(DRIVER_SPEC_FORMATTING)
                .usesPagination(CliPagingUsed.YES)
                .pagination(CommonPagination.MORE_QUIT_LINE)
                .paginationRemover(PaginationRemoverImpl.builder()
                                .paginationRegex("(?im)^\\n\\n\\h*--More.+?Quit.+?scroll.+?screen.+?scroll.+?line.+?--\\[\\n\\h{16}\\n")
                                .replaceWith("")
                                .build()
                )
                .build();
    }


    /**
     * Returns the same object built at class load on every call.
     */
    public static DeviceFamilySpecification getInstance() {
        return instance;
    }

}
