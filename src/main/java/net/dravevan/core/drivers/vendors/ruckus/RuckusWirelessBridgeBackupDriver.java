/*
 * Backs up a wireless bridge outside enable mode. Before the backup, preBackupHook switches the
 * CLI into support mode, and then "support show" is run as the backup command. preDriverFormatHook
 * cuts the raw text at the "### RSM Log ###" marker. The formatting configuration uses "### RPM
 * keys ###" as an exclusive lead-strip marker. Sensitive-data stripping is unsupported and always
 * throws.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.io.IOException;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;

@Slf4j
public final class RuckusWirelessBridgeBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * No regex metacharacters are present, so this matches the marker text literally.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("### RPM keys ###");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RuckusWirelessBridgeSpecification.getInstance();
    }

    @Override
    protected void preBackupHook(DeviceCommandLine cli, CliOutputCollector oc, String promptRegex, BackupData backupData) throws IOException {
        // The two expects must come in this order. First the reply containing "OK" is consumed,
        // then the prompt that follows it. The backup command is sent only after the CLI is back
        // at a prompt.
        cli.sendLine("support");
        cli.expect(Matchers.contains("OK"));
        cli.expect(new TailingRegexp(promptRegex));
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is not requested. The command depends on the support mode entered in
        // preBackupHook.
        return BackupConfiguration.builder()
                .requiresEnable(false)
                .command("support show")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    protected String preDriverFormatHook(String backup) {
        // Everything from the log marker onward is dropped. For example, "cfg\n### RSM Log
        // ###\nlog" becomes "cfg\n".
        final int logIndex = backup.indexOf("### RSM Log ###");
        // When the marker is missing, indexOf gives -1 and the backup is returned unchanged rather
        // than being cut.
        if (logIndex < 0) {
            return backup;
        }
        return backup.substring(0, logIndex);
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
