/*
 * Backs up UFiber devices from two pieces of device output. The base driver runs 'show
 * configuration commands' with the first output line stripped, and postDriverFormatHook puts a
 * two-line comment header naming that command in front of it. backupRetrievalHook separately
 * changes mode, reads the ONU JSON file with the specification's paging suffix appended, trims
 * empty edge lines and returns that text under its own header. Failure to change mode or run the
 * file command ends the backup with an exception. Sensitive-data stripping is not supported.
 */
package net.dravevan.core.drivers.vendors.ubnt;

import java.io.IOException;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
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

public final class UbntUfiberBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(UbntUfiberBackupDriver.class);
    /**
     * Read once from UbntUfiberSpecification; backupRetrievalHook also takes the output paging
     * suffix from it.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = UbntUfiberSpecification.getInstance();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No enable requirement is set here; the only mode change this driver makes happens in
        // backupRetrievalHook.
        return BackupConfiguration.builder()
                .command("show configuration commands")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    protected String postDriverFormatHook(String backup, BackupData backupData) {
        // The header lines end in newlines, so the backup text starts on its own line directly
        // after them.
        return "# Ubnt UFiber config\n# commands: \"show configuration commands\"\n" + backup;
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb,
                                         CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {

        // Called with two true flags; any result other than SUCCESSFUL ends in
        // DriverHookException, so the ONU file is read only after a successful change.
        ModeChangeServiceHelper.ModeChangeMessage result = mch.changeMode(true, true);

        if (result == ModeChangeServiceHelper.ModeChangeMessage.SUCCESSFUL) {
            // The suffix is appended through toString, so the command sent and the one written
            // into the header comment are the same text, suffix included.
            String onuConfig = "cat /config/onu_config2.json" + DEVICE_SPECIFICATION.getOutputPagingSuffix().toString();
            StringBuilder sb = new StringBuilder();
            // The section opens with a newline, followed by a header that names the exact command
            // sent.
            sb.append("\n");
            sb.append("# UFiber ONU config\n");
            sb.append("# commands: \"" + onuConfig + "\"\n");

            try {
                String backup = oc.getOutputOf(onuConfig).getOutput();
                // Only empty lines at the start and end are removed; the JSON content between them
                // is kept as read.
                backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);
                sb.append(backup);

                return sb.toString();
            } catch (UnsupportedCommandException | PermissionDeniedException e) {
                log.info("'{}' not supported, or permission denied on '{}', failing backup job", onuConfig, backupData.getAddress());
                throw e;
            }
        } else {
            throw new DriverHookException("Failed to switch to CONFIGURE mode");
        }
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
