/*
 * Backs up a Fiberhome device by reading its startup configuration. If the device rejects the
 * command in enable mode, it switches to configure mode and tries once more. The base class
 * prepares enable mode as backupConfiguration requests and calls the retrieval hook. It then
 * applies the formatting configuration, which drops the first line. Stripping sensitive data is
 * not supported.
 */
package net.dravevan.core.drivers.vendors.fiberhome;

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

public final class FiberhomeBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(FiberhomeBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FiberhomeSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Makes the retrieval hook start in enable mode, which is the mode the first attempt
        // relies on.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .build();
    }

    @Override
    @SuppressWarnings("Duplicates")
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb,
                                         CliOutputCollector oc, BackupData backupData)
            throws IOException, InterruptedException, DriverHookException {

        final String backupCommand = "show startup-config";

        // The first attempt runs in the current mode. Only an unsupported-command or
        // permission-denied error triggers the fallback; IOException and InterruptedException
        // propagate unchanged.
        try {
            return oc.getOutputOf(backupCommand).getOutput();
        } catch (UnsupportedCommandException | PermissionDeniedException exception) {
            log.info("Device '{}' does not support `{}` in enable mode, switching to configure mode",
                    backupData.getAddress(), backupCommand);

            // Changes the session to configure mode, as the log message states, then repeats the
            // same command once. If this attempt fails too, its exception propagates out of the
            // hook.
            mch.changeMode(true, true);

            return oc.getOutputOf(backupCommand).getOutput();
        }
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Drops the first line of the returned output before the backup is stored.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup)
            throws UnsupportedSensitiveDataStrippingException {
        // Every call throws, so Fiberhome backups are never stripped.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
