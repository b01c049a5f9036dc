/*
 * Backs up SonicOS devices through the shared CLI backup driver. Once the prompt is found,
 * postPromptHook sets the session screen length, trying a second command spelling if the first is
 * rejected. The backup then sends "show current-config" and drops the first output line.
 * Sanitising the backup is not supported.
 */
package net.dravevan.core.drivers.vendors.sonicwall;

import java.io.IOException;

import net.sf.expectit.MultiResult;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SonicosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(SonicosBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SonicosSpecification.getInstance();
    }

    @Override
    protected void postPromptHook(DeviceCommandLine cli, String promptRegex, BackupData backupData) throws IOException {
        // The same length of 100 is used for both command spellings.
        final int size = 100;

        cli.sendLine("cli screen-length session " + size);

        // Waits until either an invalid-command message or a trailing prompt is seen. Result 0
        // belongs to the invalid-command matcher and result 1 to the prompt, following the order
        // of the list.
        final MultiResult multiResult = cli.expect(Matchers.anyOf(
                Matchers.regexp(CliConstants.INVALID_COMMAND_REGEX),
                new TailingRegexp(promptRegex)
        ));

        // Result 0 matched, so the first spelling was rejected. If the prompt did not arrive in
        // the same read, it is awaited here first. That keeps the still-pending prompt from
        // satisfying the wait after the retry too early.
        if (multiResult.getResults().get(0).isSuccessful()) {
            if (!multiResult.getResults().get(1).isSuccessful()) {
                cli.expect(new TailingRegexp(promptRegex));
            }

            // first command syntax was rejected, try the alternative syntax
            cli.sendLine("cli screen length session " + size);
            // The reply to the second spelling is not checked; only the prompt is awaited. If the
            // first spelling was accepted, nothing more is sent.
            cli.expect(new TailingRegexp(promptRegex));
        }
    }

    @Override
    protected BackupConfiguration backupConfiguration() {

        // Unlike the SNR and Sophos switch drivers, no enable requirement is set for the backup
        // command.
        return BackupConfiguration.builder()
                .command("show current-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {

        // Only the first line of the captured output is removed.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        // Every call throws, so no sanitised SonicOS backup is produced.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
