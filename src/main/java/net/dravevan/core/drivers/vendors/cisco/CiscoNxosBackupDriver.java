/*
 * Backs up NX-OS devices through the shared configurable backup driver. The running configuration
 * is read in enable mode, and the retrieval hook also collects 'show vlan brief', tolerating
 * devices that reject it. Leading output is trimmed with '!' as the strip pattern, and
 * stripSensitiveData runs the shared Cisco redaction patterns over the text.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CiscoNxosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private final static Logger log = LoggerFactory.getLogger(CiscoNxosBackupDriver.class);

    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoNxosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    /**
     * Sends the extra command through the output collector in the session's current mode, without
     * switching modes first; the returned string is what the base driver receives from this hook.
     */
    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli,
                                         ModeChangeServiceHelper mch,
                                         LearningPromptRegexBuilder prb,
                                         CliOutputCollector oc,
                                         BackupData backupData) throws IOException, InterruptedException {

        final String vlanCommand = "show vlan brief";

        try {
            return oc.getOutputOf(vlanCommand).getOutput();
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            // An unsupported or forbidden command does not fail the backup: it is logged at info
            // with the device address and an empty string is returned, while IOException and
            // InterruptedException still propagate.
            log.info("'{}' not supported on {}, not collecting the output",
                    vlanCommand, backupData.getAddress());

            return "";
        }
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        String securedBackup = rawBackup;

        // Same redaction as the IOS-XR driver: patterns apply in order, each to the previous
        // result, keeping group 1 and replacing the rest of the match with '-REDACTED-'; every
        // pattern needs a group 1 or replaceAll throws IndexOutOfBoundsException.
        for (Pattern p : CiscoSensitiveDataPatterns.getInstance()) {
            Matcher m = p.matcher(securedBackup);
            securedBackup = m.replaceAll("$1-REDACTED-");
        }

        return securedBackup;
    }
}
