/*
 * Shared backup behaviour for UBNT drivers; subclasses still supply the logger and the device
 * specification. The retrieval hook tries four shell commands in a fixed order and returns the
 * first output that does not look like a file-not-found error. Commands rejected for permissions
 * or as unsupported are skipped. If every command fails this way, a DeviceInteractionException
 * ends the backup, and the first line of the returned text is stripped during formatting.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.DeviceInteractionException;
import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

abstract class AbstractUbntUniversalBackupDriver extends AbstractConfigurableCliBackupDriver {

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Built with defaults only; the commands actually run are listed in backupRetrievalHook.
        return BackupConfiguration.builder()
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc,
                                         BackupData backupData) throws IOException, InterruptedException {
        // Order matters: the encode command is tried first, and the cat commands are fallbacks
        // tried one after another.
        String[] backupCommands = new String[] {
                "/bin/backupcfg encode",
                "cat /tmp/running.cfg",
                "cat /tmp/system.cfg",
                "cat /var/tmp/system.cfg" };

        for (String backupCommand : backupCommands) {
            String backup;

            try {
                // A permission or unsupported-command error moves on to the next command instead
                // of failing the backup.
                backup = oc.getOutputOf(backupCommand).getOutput();
            } catch (PermissionDeniedException | UnsupportedCommandException e) {
                continue;
            }

            // Output such as "cat: /tmp/system.cfg: No such file or directory" matches, so the
            // loop tries the next command. Any other output, even empty, is returned as the
            // backup.
            Matcher matcher = FILE_NOT_FOUND_REGEX.matcher(backup);

            if (!matcher.find()) {
                return backup;
            }
        }

        // Reached only when all four commands were skipped or reported a missing file.
        throw new DeviceInteractionException("Backup file not retrieved by any of the supported mechanisms");
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

    /**
     * Needs two ": "-separated parts before the phrase, and "(?i)" accepts "No such file" or "not
     * found" in any case.
     */
    public static final Pattern FILE_NOT_FOUND_REGEX = Pattern.compile("(?i).+: .+: (?:no such file|not found)");

}
