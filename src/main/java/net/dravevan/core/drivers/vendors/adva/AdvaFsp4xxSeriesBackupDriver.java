/*
 * Retrieves the ADVA FSP 4xx configuration without a plain show command. The retrieval hook asks
 * the device to generate a config-script file asynchronously, then polls the async operation
 * status until it reports finished. It then prints the file and deletes it from the device whether
 * or not printing succeeded. The base class's own backup configuration is left empty, so only the
 * hook does this work. Formatting strips a '#'-led part and two-space indentation, and
 * sensitive-data stripping is not offered.
 */
package net.dravevan.core.drivers.vendors.adva;

import java.io.IOException;
import java.time.Instant;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backup driver responsible for reading the ADVA FSP 4xx Series devices configuration.
 */
public final class AdvaFsp4xxSeriesBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AdvaFsp4xxSeriesBackupDriver.class);

    /**
     * Finds the status command the device prints in double quotes at the end of a line, and an
     * optional word may follow the number. For example, a line ending in '"show async-operation
     * 7"' yields 'show async-operation 7'.
     */
    public static final Pattern BACKUP_GENERATION_SHOW_COMMAND_PATTERN =
            Pattern.compile("(?m)\"(show async-operation \\d+ ?[\\w-]*)\"$");

    private static final Pattern STRIP_PATTERN = Pattern.compile("#");
    /**
     * Matches exactly two spaces at a line start, so a line indented by four spaces keeps two
     * after replacement with the empty string.
     */
    private static final Pattern REPLACE_PATTERN = Pattern.compile("(?m)^(?-m) {2}");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdvaFsp4xxSeriesSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // should be kept empty - all action due to retrieving backup is implemented in backupRetrievalHook
        return BackupConfiguration.builder().build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        // Epoch seconds keep file names apart for backups started in different seconds. The same
        // name is used to generate, print and remove the file.
        String backupFilename = "dravevan-backup-" + Instant.now().getEpochSecond();
        String showAsyncOperationStatusCommand = startGeneratingBackupFileAsync(oc, backupFilename);

        // Ten checks, each preceded by a 3-second pause, give the device roughly 30 seconds of
        // waiting plus command time.
        int backupGenerationCheckRetryCounter = 10;
        while (backupGenerationCheckRetryCounter > 0) {
            backupGenerationCheckRetryCounter--;

            Thread.sleep(3000);
            // Returns at the first finished status. If the status never reports finished, the loop
            // ends and falls through to the exception.
            if (isBackupFileGenerationFinished(showAsyncOperationStatusCommand, oc)) {
                String backup;

                try {
                    backup = downloadBackup(oc, backupFilename);
                } finally {
                    // Runs in finally so the generated file is removed even when printing throws.
                    // An IOException during removal is only logged and never replaces the
                    // download's result or exception.
                    removeGeneratedBackupFile(oc, backupFilename, backupData.getAddress());
                }

                return backup;
            }
        }

        // Reached after all ten checks pass without a finished state.
        throw new DriverHookException("Unable to download backup within specified time");
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // The '#' pattern goes to lead stripping, and the two-space indentation pattern is
        // replaced with nothing.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .findAndReplace(REPLACE_PATTERN, "")
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

    private String startGeneratingBackupFileAsync(CliOutputCollector oc, String backupFilename) throws IOException, InterruptedException, DriverHookException {
        String generateBackupCommand = "execute config-script generate format cli filename " + backupFilename;
        CollectionResult collectionResult = oc.getOutputOf(generateBackupCommand);
        String stringOutput = collectionResult.getOutput();

        // Case-insensitive check. Output without 'Accepted' means generation did not start, so
        // polling is never attempted.
        if (!StringUtils.containsIgnoreCase(stringOutput, "Accepted")) {
            throw new DriverHookException(
                    "Generate backup command not accepted. Output: '" + stringOutput + "'"
            );
        }

        Matcher matcher = BACKUP_GENERATION_SHOW_COMMAND_PATTERN.matcher(stringOutput);

        if (!matcher.find()) {
            throw new DriverHookException(
                    "Unable to parse show async operation status command. Output: '" + stringOutput + "'"
            );
        }

        // Group 1 is the command without its quotes, later sent verbatim as the poll command.
        return matcher.group(1);
    }

    private boolean isBackupFileGenerationFinished(String showAsyncOperationStatusCommand, CliOutputCollector oc) throws IOException, InterruptedException {
        String stringOutput = oc.getOutputOf(showAsyncOperationStatusCommand).getOutput();
        // Output containing 'state: finished' in any case counts as done. Other states, errors or
        // empty output mean waiting continues.
        return StringUtils.containsIgnoreCase(stringOutput, "state: finished");
    }

    private String downloadBackup(CliOutputCollector oc, String backupFilename) throws IOException, InterruptedException {
        String showBackupCommand = "show config-script file " + backupFilename;
        // The collected output of this command is exactly the text backupRetrievalHook returns.
        return oc.getOutputOf(showBackupCommand).getOutput();
    }

    private void removeGeneratedBackupFile(CliOutputCollector oc, String backupFilename, String address) throws InterruptedException {
        // Starts empty, so a command that throws also fails the 'Success' check below. An
        // IOException is therefore logged twice: once with its message and once with the empty
        // output.
        String stringOutput = "";
        String deleteBackupCommand = "execute config-script remove-file file-name " + backupFilename;

        try {
            stringOutput = oc.getOutputOf(deleteBackupCommand).getOutput();
        } catch (IOException e) {
            log.warn("Failed to remove backup file on '{}'. Error message: '{}'", address, e.getMessage());
            log.debug("Stacktrace:", e);
        }

        // Any result without 'Success' is only logged, so removal never fails the backup.
        if (!StringUtils.containsIgnoreCase(stringOutput, "Success")) {
            log.warn("Failed to remove backup file on '{}'. Output: '{}'", address, stringOutput);
        }
    }
}
