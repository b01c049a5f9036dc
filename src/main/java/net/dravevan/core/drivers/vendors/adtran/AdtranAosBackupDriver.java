package net.dravevan.core.drivers.vendors.adtran;

import java.io.IOException;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdtranAosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AdtranAosBackupDriver.class);
    /**
     * This covers a banner such as "! Building configuration...\n" or "Building configuration\n".
     * The "!", the spaces and the dots are all optional, but the trailing newline is required.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!? ?Building configuration ?\\.*? ?\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdtranAosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The running configuration is read from enable mode.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

    /**
     * Sends the "no events" command to the device before the backup. Permission denied and unsupported command
     * responses are ignored.
     *
     * @param cli                  {@link DeviceCommandLine} active device CLI connection.
     * @param oc                   {@link CliOutputCollector} outputCollector used to send commands to be used.
     * @param interactionPromptReg {@link String} prompt of the current interaction. (Section / enable)
     * @param backupData           {@link BackupData} basic backup information about the backup being taken.
     * @throws IOException        exception will be thrown on CLI error
     * @throws DriverHookException declared, but not thrown in this specific case
     * @throws InterruptedException if interrupted while waiting for the command output
     */
    @Override
    protected void preBackupHook(final DeviceCommandLine cli, final CliOutputCollector oc,
                                 final String interactionPromptReg, final BackupData backupData)
            throws IOException, DriverHookException, InterruptedException {

        // The output is discarded. Only the two rejection exceptions are swallowed, so a backup
        // still proceeds on devices that refuse the command. I/O errors and interrupts still abort
        // it.
        try {
            oc.getOutputOf("no events");
        } catch (PermissionDeniedException | UnsupportedCommandException e) {
            // nothing to do
        }
    }

}
