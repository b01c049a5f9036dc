/*
 * Retrieves and cleans RouterOS configuration exports for the concrete Mikrotik backup drivers,
 * which only supply the list of export commands. Each command is tried in order until one returns
 * non-blank output; permission or unsupported-command failures move on to the next command. When
 * all fail, a device interaction exception ends the backup. Timestamped echo log lines are removed
 * before the shared formatting strips lines opening with # and drops discarded-message notices.
 */
package net.dravevan.core.drivers.vendors.mikrotik;

import java.io.IOException;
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

import org.apache.commons.lang3.StringUtils;

abstract class AbstractMikrotikRosBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Removes whole log lines such as "10:22:01 echo: something" with their newline; (?m) lets ^
     * match at any line start and (?-m) turns multiline off again for the rest.
     */
    private static final Pattern TERMINAL_ECHO_REMOVAL_REGEX =
            Pattern.compile("(?m)^(?-m)\\d{1,2}:\\d{1,2}:\\d{1,2}\\h{1,5}echo ?:\\h{1,5}.+\\n");
    private static final Pattern STRIP_PATTERN =
            Pattern.compile("(?m)^\\h*#");

    /**
     * Matches notices like "(3 messages discarded)" with surrounding spaces and the following
     * newline, which the formatting replaces with nothing.
     */
    private static final Pattern REPLACE_PATTERN =
            Pattern.compile(" *+\\(\\d++ message.+?discarded\\) *+\\n");

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .backupRetrievalMultiplier(5)
                .build();
    }

    /**
     * Commands are tried in array order, so earlier entries take precedence.
     */
    abstract String[] getBackupCommands();

    @Override
    protected String backupRetrievalHook(
            DeviceCommandLine cli,
            ModeChangeServiceHelper mch,
            LearningPromptRegexBuilder prb,
            CliOutputCollector oc,
            BackupData backupData
    ) throws IOException, InterruptedException {
        for (String backupCommand : this.getBackupCommands()) {
            String backup;
            try {
                // Any exception other than the two caught here, including IOException and
                // InterruptedException, leaves the loop and reaches the caller.
                backup = oc.getOutputOf(backupCommand).getOutput();
            } catch (PermissionDeniedException | UnsupportedCommandException e) {
                // if one command fails, try the next one
                continue;
            }
            // Blank output counts as a failed attempt, so the next command is tried.
            if (StringUtils.isNotBlank(backup)) {
                return backup;
            }
        }
        // Reached only when every command threw a caught exception or returned blank text, or when
        // the command list is empty.
        throw new DeviceInteractionException("Backup file not retrieved by any of the supported mechanisms");
    }

    /**
     * Runs on the raw output before the configured formatting, so echo log lines are gone before
     * lead stripping sees them.
     */
    @Override
    protected String preDriverFormatHook(String backup) {
        return TERMINAL_ECHO_REMOVAL_REGEX.matcher(backup)
                .replaceAll("");
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .findAndReplace(REPLACE_PATTERN, "")
                .build();
    }


    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
