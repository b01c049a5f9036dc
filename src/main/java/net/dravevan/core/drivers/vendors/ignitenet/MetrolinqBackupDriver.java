/*
 * Backs up MetroLinq devices by reading a fixed list of Linux files, two directories and one
 * hardware command over the CLI, then joining their outputs into a single text result; it
 * implements CliBackupDriver directly rather than using the configurable base class. Each backup
 * builds a LearningPromptRegexBuilder and a CliOutputCollector from the connection's CliProperties
 * and the shared MetrolinqSpecification, then passes that collector to every LinuxHelper call in
 * turn. An IOException becomes a BackupError result, formatBackup returns its input unchanged, and
 * sensitive-data stripping is unsupported.
 */
package net.dravevan.core.drivers.vendors.ignitenet;

import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CliOutputCollectorImpl;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.CliBackupDriver;
import net.dravevan.core.drivers.cli.TextBackupResult;
import net.dravevan.core.drivers.cli.util.LinuxHelper;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.BackupExceptionTranslator;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.shared.DeviceType;

public final class MetrolinqBackupDriver implements CliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(MetrolinqBackupDriver.class);

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    /**
     * Comes from the shared specification, not a local list, so the supported types are defined
     * only in MetrolinqSpecification.
     */
    @Override
    public Set<DeviceType> getCompatibleDeviceTypes() {
        return DEVICE_SPECIFICATION.getCompatibleDeviceTypes();
    }

    /**
     * Both mode checks return false, so no enable or configure step is requested before backup
     * runs.
     */
    @Override
    public boolean requiresEnableMode() {
        return false;
    }

    @Override
    public boolean requiresConfigureMode() {
        return false;
    }

    /**
     * Sections are appended in the order written below, and that order fixes the layout of the
     * stored text. If any step throws IOException, the partial text is dropped and only the
     * translated error is returned. InterruptedException is not caught here and propagates to the
     * caller.
     */
    @Override
    public TextBackupResult backup(DeviceCommandLine cli, BackupData backupData) throws InterruptedException {

        var sb = new StringBuilder();

        try {

            // pass LearningPromptRegexBuilder when initializing outputCollector so the learned
            // prompt regex is used by regular commands
            LearningPromptRegexBuilder lprb = LearningPromptRegexBuilder.builder()
                    .driverSpec(DEVICE_SPECIFICATION)
                    .deviceCli(cli)
                    .build();

            log.debug("Got device prompt on '{}'", backupData.getAddress());

            CliProperties cliProperties = cli.getCliProperties();

            // Timeouts and the pagination security limit come from the connection's CliProperties.
            // Prompt validation, pagination, output termination and command-echo handling come
            // from the specification. The learning prompt builder is passed in so that regular
            // commands also use the learned prompt.
            CliOutputCollector outputCollector = new CliOutputCollectorImpl(
                    cli,
                    cliProperties.getExpectTimeout(),
                    cliProperties.getMaxBackupTimeout(),
                    cliProperties.getPaginationSecurityLimit(),
                    DEVICE_SPECIFICATION.isDoPromptValidationInDataCollection(),
                    cliProperties.getPromptValidationTimeInDataCollection(),
                    lprb,
                    DEVICE_SPECIFICATION.getPagination(),
                    DEVICE_SPECIFICATION.getOutputTermination(),
                    null,
                    Collections.singleton(DEVICE_SPECIFICATION.getCommandEchoMatcherFactory()),
                    DEVICE_SPECIFICATION.getDriverSpecCommandEchoFormattingHook());

            // collect version info, hardware info, config directories and selected system files

            sb.append(LinuxHelper.getFileContents("/etc/version", outputCollector));
            sb.append(LinuxHelper.getFileContents("/etc/device_info", outputCollector));

            // This is a device command rather than a file, so getCommandOutput collects it instead
            // of getFileContents.
            sb.append(LinuxHelper.getCommandOutput("acc hw all", outputCollector));

            // Whole directories are collected with getDirectoryContents, unlike the single files
            // above and below.
            sb.append(LinuxHelper.getDirectoryContents("/etc/config", outputCollector));
            sb.append(LinuxHelper.getDirectoryContents("/etc/migrate", outputCollector));

            // Each system file is read separately; adding one means adding another append at the
            // position where it should appear in the backup.
            sb.append(LinuxHelper.getFileContents("/etc/group", outputCollector));
            sb.append(LinuxHelper.getFileContents("/etc/hosts", outputCollector));
            sb.append(LinuxHelper.getFileContents("/etc/inittab", outputCollector));
            sb.append(LinuxHelper.getFileContents("/etc/passwd", outputCollector));
            sb.append(LinuxHelper.getFileContents("/etc/profile", outputCollector));
            sb.append(LinuxHelper.getFileContents("/etc/rc.local", outputCollector));
            sb.append(LinuxHelper.getFileContents("/etc/shells", outputCollector));
            sb.append(LinuxHelper.getFileContents("/etc/sysctl.conf", outputCollector));

            return new TextBackupResult(sb.toString());

        } catch (IOException e) {

            // Only the exception message is logged, at warn level, with no stack trace.
            log.warn("Unable to download backup from '{}' - '{}'!", backupData.getAddress(), e.getMessage());
            // The translator receives both the exception and the CLI's proxy type to build the
            // BackupError carried by the result.
            BackupError error = BackupExceptionTranslator.from(e, cli.getProxyType());
            return new TextBackupResult(error);
        }
    }

    /**
     * No lead or trailing stripping is applied; the stored backup is exactly the concatenated
     * collector output.
     */
    @Override
    public String formatBackup(final String rawBackup, BackupData backupData) {
        return rawBackup;
    }

    /**
     * Always throws UnsupportedSensitiveDataStrippingException, so collected files such as
     * /etc/passwd are never redacted by this driver.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

    /**
     * Set during class initialization, before any instance method can read it, although it is
     * declared last.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = MetrolinqSpecification.getInstance();

}
