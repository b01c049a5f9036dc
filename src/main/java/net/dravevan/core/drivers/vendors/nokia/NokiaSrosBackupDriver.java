/*
 * Backs up an SROS device from "admin show configuration" in enable mode, dropping the first
 * output line and placing a two-line header that names the command in front of the result. A
 * retrieval hook also runs "admin show configuration bof" and returns its output as an extra block
 * with its own header. If that command is rejected as unsupported or not permitted, the hook logs
 * it and returns an empty string instead of failing.
 */
package net.dravevan.core.drivers.vendors.nokia;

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

public class NokiaSrosBackupDriver extends AbstractConfigurableCliBackupDriver {


    /**
     * Logger for this class
     */
    private static final Logger log = LoggerFactory.getLogger(NokiaSrosBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaSrosSpecification.getInstance();
    }

    @Override
    protected String backupRetrievalHook(final DeviceCommandLine cli,
                                         final ModeChangeServiceHelper mch,
                                         final LearningPromptRegexBuilder prb,
                                         final CliOutputCollector oc,
                                         final BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        // Stays empty when the BOF command is rejected, which makes the hook return "".
        StringBuilder sb = new StringBuilder();

        String bofCommand = "admin show configuration bof";

        try {
            // get BOF data
            String bofData = oc.getOutputOf(bofCommand).getOutput();

            // Drops the first line and the blank lines at both ends of the BOF output before it is
            // labelled.
            bofData = CliOutputFormatter.trimFirstLine(bofData);
            bofData = CliOutputFormatter.trimBeginningAndEndingEmptyLines(bofData);
            // The block reads "\n# Additional config data\n# commands: \"admin show configuration
            // bof\"\n" followed by the trimmed data, opening with a line break as a separator.
            sb.append("\n");
            sb.append("# Additional config data\n");
            sb.append("# commands: \"").append(bofCommand).append("\"\n");
            sb.append(bofData);
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            log.info("'{}' is supported since version 20.10.R1, or permission denied on '{}'.", bofCommand, backupData.getAddress());
        }

        return sb.toString();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("admin show configuration")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    /**
     * Prefixes two comment lines, so a backup "x" becomes "# Sros config\n# commands: \"admin show
     * configuration\"\nx".
     */
    @Override
    protected String postDriverFormatHook(final String backup, final BackupData backupData) {
        return "# Sros config\n" +
                "# commands: \"admin show configuration\"\n" +
                backup;
    }

    /**
     * Always throws, so no stripped form of an SROS backup is produced.
     */
    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
