/*
 * Backs up Firepower TDM devices in two parts. The inherited Fire Linux OS running config is
 * labelled by postDriverFormatHook, and an FXOS section is gathered in backupRetrievalHook. The
 * hook first switches mode through the ModeChangeServiceHelper. If that fails it returns an empty
 * string instead of an FXOS section. Otherwise it reads the collected "show configuration" output,
 * trims it and appends it under its own header.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.io.IOException;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CiscoFirepowerTdmBackupDriver extends AbstractCiscoFirepowerBackupDriver {
    private static final Logger log = LoggerFactory.getLogger(CiscoFirepowerTdmBackupDriver.class);

    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = CiscoFirepowerTdmSpecification.getInstance();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        // Any result other than SUCCESSFUL skips FXOS retrieval instead of failing the job.
        ModeChangeServiceHelper.ModeChangeMessage result = mch.changeMode(true, false);
        if (result != ModeChangeServiceHelper.ModeChangeMessage.SUCCESSFUL) {
            log.info("Backup driver failed mode switch to ENABLE mode, skipping FXOS backup config retrieval");
            return "";
        }
        String runConfig = "show configuration";

        StringBuilder sb = new StringBuilder();
        sb.append("\n");
        sb.append("# FXOS config\n");
        sb.append("# commands: \"connect fxos\", \"show configuration\"\n");

        try {
            // The output is looked up in the collector by the command text "show configuration",
            // the same text held in runConfig.
            String backup = oc.getOutputOf("show configuration")
                    .getOutput();

            // Drops whatever follows the last newline, so a trailing partial line does not end the
            // section, before the first line is removed.
            backup = CliOutputFormatter.trimEndToLastNewline(backup);
            backup = CliOutputFormatter.trimFirstLine(backup); // remove prompt

            backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);
            sb.append(backup);
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            log.info("'{}' not supported, or permission denied on '{}', failing backup job", runConfig, backupData.getAddress());
            throw e;
        }
        return sb.toString();
    }

    @Override
    protected String postDriverFormatHook(String backup, BackupData backupData) {
        // Prepends the Fire Linux OS header to the whole formatted backup passed in.
        return "# Fire Linux OS config\n# commands: \"show running-config\"\n" + backup;
    }
}
