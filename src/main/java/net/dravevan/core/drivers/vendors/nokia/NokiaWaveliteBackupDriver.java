/*
 * Backs up a Nokia WaveLite device entirely from backupRetrievalHook, because its
 * BackupConfiguration is built with no settings. The hook sends show, then config, and returns
 * only the config output, which later has its first line stripped. If either command is
 * unsupported or denied, the failure is logged with the command and address and ends the job.
 * Sensitive-data stripping always throws.
 */
package net.dravevan.core.drivers.vendors.nokia;

import java.io.IOException;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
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
import org.slf4j.LoggerFactory;

public final class NokiaWaveliteBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(NokiaWaveliteBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaWaveliteSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No command is set here. The commands are sent from backupRetrievalHook instead.
        return BackupConfiguration.builder().build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData)
            throws IOException, InterruptedException, DriverHookException {
        try {
            // The output of show is not kept. It must still succeed, because a failure here
            // rethrows before config is sent.
            oc.getOutputOf("show");
        } catch (PermissionDeniedException | UnsupportedCommandException e) {
            log.info("'{}' is not supported, or permission denied on '{}', failing backup job", "show", backupData.getAddress());

            throw e;
        }

        // Assigned inside the try. The catch always rethrows, so the variable is definitely
        // assigned at the return.
        final CollectionResult backupResult;
        try {
            backupResult = oc.getOutputOf("config");
        } catch (PermissionDeniedException | UnsupportedCommandException e) {
            log.info("'{}' is not supported, or permission denied on '{}', failing backup job", "config", backupData.getAddress());
            throw e;
        }

        return backupResult.getOutput();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, whatever the input.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
