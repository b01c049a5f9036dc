/*
 * Backs up UniFi switches by trying several configuration file locations over the CLI and
 * combining what it finds. backupRetrievalHook takes the first readable file from the candidate
 * list, then reads a fixed second file. It returns both files with headers, or whichever one
 * exists, or throws if neither does. formatBackup handles line cleanup for every result.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.DeviceInteractionException;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class UnifiUSWBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(UnifiUSWBackupDriver.class);

    /**
     * Example: "cat: /tmp/running.cfg: No such file or directory" matches, so the shell's error
     * text is never kept as a backup.
     */
    public static final Pattern FILE_NOT_FOUND_REGEX = Pattern.compile("(?i).+: .+: (?:no such file|not found)");

    /**
     * Read after the candidate loop in every case, whether or not a first backup was found.
     */
    private static final String SECOND_BACKUP_COMMAND = "cat /tmp/running-config";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return UnifiUSWSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No command is configured here; retrieval happens entirely in backupRetrievalHook.
        return BackupConfiguration.builder()
                .build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb,
            CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException {
        // Tried in order; the loop stops at the first file that exists.
        String[] backupCommands = new String[]{"cat /tmp/running.cfg",
                "cat /tmp/system.cfg",
                "cat /var/tmp/system.cfg"};

        String firstBackupCommandOutput = null;
        String firstBackupCommand = null;
        for (String backupCommand : backupCommands) {
            String firstBackupCandidate;
            try {
                // Permission and unsupported-command failures skip to the next candidate; any
                // other exception leaves the hook.
                firstBackupCandidate = oc.getOutputOf(backupCommand).getOutput();
            } catch (PermissionDeniedException | UnsupportedCommandException e) {
                // command is not supported on the target of backup
                log.trace("Command '{}' failed to execute on '{}'", backupCommand, backupData.getAddress());
                continue;
            }

            // Only the not-found text marks a candidate as missing, so any other output, even an
            // empty one, counts as a backup.
            Matcher matcher = FILE_NOT_FOUND_REGEX.matcher(firstBackupCandidate);
            if (!matcher.find()) {
                // no pattern found - we can declare this device as backup-able
                firstBackupCommandOutput = firstBackupCandidate;
                firstBackupCommand = backupCommand;

                break;
            }
        }

        String secondBackupCommandOutput;
        try {
            // Runs even if the loop found nothing, so this file alone can still make the backup
            // succeed.
            secondBackupCommandOutput = oc.getOutputOf(SECOND_BACKUP_COMMAND).getOutput();
        } catch (PermissionDeniedException | UnsupportedCommandException e) {
            // Only permission and unsupported-command failures reach here.
            return firstBackupOnly(firstBackupCommandOutput);
        }

        // A missing second file is handled the same way as a failed command.
        if (FILE_NOT_FOUND_REGEX.matcher(secondBackupCommandOutput).find()) {
            return firstBackupOnly(firstBackupCommandOutput);
        }

        // The header is added only when two files are joined, so each one can be told apart.
        if (firstBackupCommandOutput == null) {
            // we got only the second backup, no need to append commands
            return formatBackup(secondBackupCommandOutput);
        } else {
            // both backups succeeded, append commands and return
            return prependBackupWithHeader(firstBackupCommandOutput, firstBackupCommand)
                    + prependBackupWithHeader(secondBackupCommandOutput, SECOND_BACKUP_COMMAND);
        }
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .build();
    }

    /**
     * Each block gets one trailing newline, so joined blocks start on a new line.
     */
    private String prependBackupWithHeader(String backup, String backupCommand) {
        StringBuilder sb = new StringBuilder();

        sb.append("#\n");
        sb.append("# ");
        sb.append(backupCommand);
        sb.append("\n");
        sb.append("#\n");
        sb.append(formatBackup(backup));
        sb.append("\n");

        return sb.toString();
    }

    /**
     * Returns the first backup alone when the second one failed or its file is missing; with no
     * first backup there is nothing to return.
     */
    private String firstBackupOnly(String firstBackupCommandOutput) throws DeviceInteractionException {
        // Reached only when the second file failed or is missing; the first file is formatted
        // without a header.
        if (firstBackupCommandOutput != null) {
            // return with first backup performed and second failed
            return formatBackup(firstBackupCommandOutput);
        } else {
            // we have nothing - surrender
            throw new DeviceInteractionException("Backup file not retrieved by any of the supported mechanisms");
        }
    }

    /**
     * Line endings are normalized before the first line is dropped, so that line split is done on
     * normalized endings.
     */
    private String formatBackup(String backup) {
        backup = CliOutputFormatter.normalizeLineEndings(backup);
        // Drops the first line of the output.
        backup = CliOutputFormatter.trimFirstLine(backup);
        // Blank lines are trimmed only at the two ends; blank lines inside the file stay.
        backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);

        return backup;
    }

    /**
     * Callers get an exception here, never an unchanged backup.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // sensitive data stripping is not supported by this driver
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
