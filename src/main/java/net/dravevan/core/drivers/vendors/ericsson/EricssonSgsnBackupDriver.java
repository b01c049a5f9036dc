/*
 * Backs up an Ericsson SGSN node by having it export its active configuration to a file and then
 * printing that file on the console. backupRetrievalHook sends three commands in order through the
 * output collector: the export, "more" on the path parsed from the export output, and "echo $?" to
 * check that the print succeeded. An unparsable path or a status without a lone 0 line throws
 * DriverHookException. The printed text is then trimmed by stripping the lead before the first
 * "#". Sensitive-data stripping is not supported.
 */
package net.dravevan.core.drivers.vendors.ericsson;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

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

import org.slf4j.Logger;

@Slf4j
public final class EricssonSgsnBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Its output must contain "Exported result:" followed by an absolute file path, or the hook
     * fails.
     */
    private static final String EXPORT_BACKUP_COMMAND = "gsh export_config_active";

    private static final String BACKUP_COMMAND_PREFIX = "more";
    private static final String LAST_RETURN_CODE_COMMAND = "echo $?";
    private static final String SUCCESSFUL_RETURN_CODE = "0";
    /**
     * Matches a line holding only 0, with optional whitespace around it. For example, "0" passes,
     * while "10" or "0 1" do not.
     */
    private static final Pattern SUCCESSFUL_RETURN_CODE_LINE = Pattern.compile("(?m)^\\s*" + SUCCESSFUL_RETURN_CODE + "\\s*$");

    /**
     * Captures an absolute path with at least one directory after "Exported result:" and an
     * optional space, up to the line end. The lookbehind rejects a path ending in "/". For
     * example, "Exported result: /tmp/cfg/active.txt" yields "/tmp/cfg/active.txt", while
     * "/active.txt" alone does not match.
     */
    private static final Pattern EXPORTED_PATH_REGEX = Pattern.compile("(?im)Exported result: ?(/(?:.+?/)+.+?)(?<!/)$");
    /**
     * Unanchored, so the first "#" anywhere in the printed output marks where the lead stripping
     * stops.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EricssonSgsnSpecification.getInstance();
    }

    /**
     * No command is set here; the backup text is produced by backupRetrievalHook instead.
     */
    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .build();
    }

    @Override
    protected String backupRetrievalHook(final DeviceCommandLine cli,
                                         final ModeChangeServiceHelper mch,
                                         final LearningPromptRegexBuilder prb,
                                         final CliOutputCollector oc,
                                         final BackupData bd) throws IOException, InterruptedException, DriverHookException {

        // export backup to file (get file location)
        log.debug("Exporting backup to filesystem for device '{}'", bd.getAddress());
        // Only the first path found in the export output is used.
        final CollectionResult backupExportResult = oc.getOutputOf(EXPORT_BACKUP_COMMAND);
        final Matcher matcher = EXPORTED_PATH_REGEX.matcher(backupExportResult.getOutput());
        if (!matcher.find()) {
            log.debug("Could not parse export path of backup for device '{}'", bd.getAddress());
            throw new DriverHookException("Could not parse export path");
        }
        final String exportedPath = matcher.group(1);

        // get the contents of the file (backup)
        log.debug("Downloading backup from path '{}' for device '{}'", exportedPath, bd.getAddress());
        // The printed file is held back and returned only after the status check below confirms
        // the print succeeded.
        final CollectionResult backupResult = oc.getOutputOf(BACKUP_COMMAND_PREFIX + " " + exportedPath);

        // check last return code (must be 0 -> successful)
        final CollectionResult exportCommandStatus = oc.getOutputOf(LAST_RETURN_CODE_COMMAND);
        // The status output must have a line that is exactly "0" for the printed file to be returned.
        if (!SUCCESSFUL_RETURN_CODE_LINE.matcher(exportCommandStatus.getOutput()).find()) {
            log.debug("Print of backup at path '{}' to console failed for device '{}'", exportedPath, bd.getAddress());
            // Aborts the backup instead of returning output from a print that may have failed.
            throw new DriverHookException("Return code of backup print to console NOT zero, print NOT successful");
        }

        // Returns the raw output of the "more" command, unmodified by this hook.
        return backupResult.getOutput();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Every call throws UnsupportedSensitiveDataStrippingException.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
