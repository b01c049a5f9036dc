/*
 * Base backup flow for GAIA-based devices. backupConfiguration sets no command, so the backup text
 * comes from backupRetrievalHook. That hook sends "clish", then "lock database override", then
 * "show configuration", and returns the output of the last one. If the device rejects either of
 * the first two commands or denies permission, this is only logged at debug level. The returned
 * text is then formatted with STRIP_PATTERN, and sensitive-data stripping always throws.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import java.io.IOException;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base backup semi-interactive driver implementation for Checkpoint GAIA OS devices.
 */
public abstract class AbstractCheckpointGaiaBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractCheckpointGaiaBackupDriver.class);

    /**
     * Its output becomes the backup. It is the only one of the three commands whose failure is not
     * caught.
     */
    protected static final String BACKUP_COMMAND = "show configuration";
    protected static final String LOCK_DATABASE_OVERRIDE = "lock database override";
    protected static final String CLISH_COMMAND = "clish";

    /**
     * Literal "#", passed to the formatter as the lead-exclusive strip marker.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Left empty because backupRetrievalHook sends its own commands instead.
        return BackupConfiguration.builder()
                .build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {

        // clish is attempted first, so the later commands are sent after it in the same session. A
        // device that rejects it or denies permission still receives the remaining commands.
        try {
            oc.getOutputOf(CLISH_COMMAND);
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            log.debug("Command '{}' is not working on '{}':'{}'", CLISH_COMMAND, backupData.getAddress(), backupData.getPort());
        }

        return getCheckpointBackup(oc, backupData);
    }

    /**
     * Sends the lock override before show configuration. If that command is rejected or permission
     * is denied, only a debug log results, and the configuration is still requested.
     */
    String getCheckpointBackup(CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException {
        try {
            oc.getOutputOf(LOCK_DATABASE_OVERRIDE);
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            log.debug("Command '{}' is not working on '{}':'{}'", LOCK_DATABASE_OVERRIDE, backupData.getAddress(), backupData.getPort());

        }

        // Exceptions from this command are not caught here and propagate to the caller.
        final CollectionResult cr = oc.getOutputOf(BACKUP_COMMAND);

        return cr.getOutput();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
