/*
 * Backs up an LDA Neo device through several shell-level retrievals instead of one configuration
 * command. These are two neomuxmgr show running-config invocations with different flags, a listing
 * of the /home/lda/ directory contents that leaves out YAML files, and the service_cfg.yaml file.
 * The hook appends the four outputs in that fixed order without adding separators, so the stored
 * backup text depends on that order. Sensitive-data stripping is not offered: stripSensitiveData
 * always throws.
 */
package net.dravevan.core.drivers.vendors.lda;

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

/**
 * LDA Neo backup driver.
 */
public final class LDANeoBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(LDANeoBackupDriver.class);

    private static final String BACKUP_COMMAND_1 = "neomuxmgr -kb 'show running-config'";
    private static final String BACKUP_COMMAND_2 = "neomuxmgr -kf 'show running-config'";
    private static final String BACKUP_COMMAND_3_PATH = "/home/lda/";
    private static final String BACKUP_COMMAND_4_PATH = "/opt/lda/cfg/service_cfg.yaml";

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return LDANeoSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No command or enable requirement is set on the builder; the backup text is produced by
        // backupRetrievalHook instead.
        return BackupConfiguration.builder()
                .build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {

        // Each LinuxHelper call uses the same output collector, one after another in the order
        // written. An IOException or InterruptedException from any of them leaves the hook without
        // returning the text gathered so far. The directory filter uses the case-sensitive
        // endsWith, so a name ending in .YAML is still included.
        final StringBuilder sb = new StringBuilder();
        sb.append(LinuxHelper.getCommandOutput(BACKUP_COMMAND_1, oc));
        sb.append(LinuxHelper.getCommandOutput(BACKUP_COMMAND_2, oc));

        // directory contents, skipping YAML files
        sb.append(LinuxHelper.getDirectoryContents(BACKUP_COMMAND_3_PATH, oc, file -> !file.endsWith(".yaml")));

        sb.append(LinuxHelper.getFileContents(BACKUP_COMMAND_4_PATH, oc));

        return sb.toString();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // No lead pattern or other formatting option is configured here for the concatenated
        // output.
        return FormattingConfiguration.builder()
                .build();
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
