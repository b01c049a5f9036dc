/*
 * Backs up Edgecore devices running SONiC by running two commands in enable mode and joining their
 * outputs. The first is the running configuration, the second the contents of
 * /etc/sonic/config_db.json. The hook fails when the joined text is empty. Formatting sets no
 * options, and sensitive data stripping always throws.
 */
package net.dravevan.core.drivers.vendors.edgecore;

import java.io.IOException;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.cli.util.LinuxHelper;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EdgecoreSonicOsBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(EdgecoreSonicOsBackupDriver.class);

    private static final String BACKUP_COMMAND_1 = "show running-configuration";
    private static final String BACKUP_COMMAND_2 = "more /etc/sonic/config_db.json";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EdgecoreSonicOsSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Only enable mode is set and no command is given, because backupRetrievalHook collects
        // the output itself.
        return BackupConfiguration.builder().requiresEnable(true).build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {

        StringBuilder sb = new StringBuilder();

        // The outputs are appended in this order, and no separator is added between them here.
        sb.append(LinuxHelper.getCommandOutput(BACKUP_COMMAND_1, oc));
        sb.append(LinuxHelper.getCommandOutput(BACKUP_COMMAND_2, oc));

        // The joined text is checked, so one empty output still passes if the other has content.
        if (sb.toString().isEmpty()) {
            // Raised only when both commands gave nothing, so no empty backup is returned.
            throw new DriverHookException("Retrieved backup is empty");
        }

        return sb.toString();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {

        // No formatting options are set, unlike the switch backups, which strip the lead up to the
        // first '!'.
        return FormattingConfiguration.builder().build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, since stripping is not offered for this device family.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
