/*
 * Backup for the newer Opengear OOB types, which fetches the configuration through a retrieval
 * hook instead of a configured command. The hook asks for the primary export and, if that command
 * is refused or unknown, falls back to the show listing. Both commands are piped through more, and
 * the OOB specification's pagination remover deletes the resulting --More-- markers. The first
 * output line is then dropped, and sensitive data stripping is not offered.
 */
package net.dravevan.core.drivers.vendors.opengear;

import java.io.IOException;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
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
import org.slf4j.LoggerFactory;

public class OpengearOobBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(OpengearOobBackupDriver.class);

    static final String PRIMARY_BACKUP_COMMAND = "config export | more";
    static final String FALLBACK_BACKUP_COMMAND = "config --show-config | more";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OpengearOobSpecification.getInstance();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper modeChangeHelper, LearningPromptRegexBuilder promptBuilder,
                                         CliOutputCollector outputCollector, BackupData backupData) throws IOException, InterruptedException, DriverHookException {

        // Only a permission or unsupported-command failure triggers the fallback. IO errors,
        // interrupts and any failure of the fallback command itself propagate to the caller.
        try {
            return outputCollector.getOutputOf(OpengearOobBackupDriver.PRIMARY_BACKUP_COMMAND).getOutput();
        } catch (PermissionDeniedException | UnsupportedCommandException ignored) {
            return outputCollector.getOutputOf(OpengearOobBackupDriver.FALLBACK_BACKUP_COMMAND).getOutput();
        }
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Sets no backup command; the backup text comes from backupRetrievalHook.
        return BackupConfiguration
                .builder()
                .build();
    }


    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Drops the first line of whichever command's output the hook returned.
        return FormattingConfiguration
                .builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
