/*
 * Shared backup logic for Junos drivers. After the prompt is reached, postPromptHook turns off the
 * terminal monitor so monitor and syslog output stay out of the capture. The base driver then runs
 * 'show configuration | display set' in enable mode, and formatting removes the first line and the
 * context marker lines. ESC+q only toggles the monitor, so the driver parses the reported state
 * and toggles again at most once if it was switched on.
 */
package net.dravevan.core.drivers.vendors.juniper;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.expectit.ExpectIOException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractJunosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private final static  Logger log = LoggerFactory.getLogger(AbstractJunosBackupDriver.class);

    // matches the terminal monitor state reported after ESC+q
    private static final Pattern MONITOR_STOP_REGEX = Pattern.compile(
            "monitor and syslog output (.+?),\\h? press ESC.+?to (?:enable|disable)"
    );
    /**
     * Matches a line holding only a '{master:0}' or '{Master: 1}' style marker, together with the
     * newline before it and the newline after it.
     */
    private static final Pattern REPLACE_PATTERN_1 = Pattern.compile("\\n\\{[Mm]aster: ?\\d+} ?\\n");
    /**
     * Matches a line holding only '[edit]', optionally followed by a space, together with both
     * surrounding newlines.
     */
    private static final Pattern REPLACE_PATTERN_2 = Pattern.compile("\\n\\[edit] ?\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected void postPromptHook(DeviceCommandLine cli, String promptRegex, BackupData backupData) throws IOException {
        // Passing true permits exactly one extra toggle if the first ESC+q switches the monitor
        // on.
        disableConsoleMonitor(
                cli,
                promptRegex,
                backupData,
                true
        );
    }

    /**
     * Disables terminal monitor, toggling once more if it got enabled instead
     */
    private void disableConsoleMonitor(DeviceCommandLine cli, String promptRegex, BackupData backupData, boolean canInvokeRecursion) throws IOException {

        log.debug("Turning off terminal monitor on '{}':'{}'", backupData.getAddress(), backupData.getPort());

        String outputOfEscapeQ;
        // An ExpectIOException means no state message was recognised; the method then only waits
        // for a fresh prompt and returns, leaving the monitor state unknown.
        try {
            outputOfEscapeQ = sendEscapeQ(cli);
        } catch (ExpectIOException e) {
            log.debug("Failed to turn off terminal monitor on '{}':'{}'", backupData.getAddress(), backupData.getPort());
            sendEnterForNewPrompt(cli, promptRegex);
            return;
        }

        final Matcher monitorStopMatcher = MONITOR_STOP_REGEX.matcher(outputOfEscapeQ);

        // If the output holds no state message, nothing more is sent and the method returns
        // without logging.
        if (monitorStopMatcher.find()) {
            // Group 1 is the state word: 'monitor and syslog output disabled, press ESC-Q to
            // enable' yields 'disabled'.
            if (monitorStopMatcher.group(1).equals("disabled")) {
                // monitor is off, enter a new line to get a fresh prompt for further communication
                sendEnterForNewPrompt(cli, promptRegex);
            } else if (monitorStopMatcher.group(1).equals("enabled") && canInvokeRecursion) {
                // ESC+q turned the monitor on, toggle it once more
                disableConsoleMonitor(cli, promptRegex, backupData, false);
            } else {
                // Reached when the monitor is still enabled after the single allowed retry, or
                // when the state word is neither value; no fresh prompt is requested here.
                log.debug("Failed to turn off terminal monitor on '{}':'{}'", backupData.getAddress(), backupData.getPort());
            }
        }
    }

    /**
     * Send enter to get new prompt
     */
    private void sendEnterForNewPrompt(DeviceCommandLine cli, String promptRegex) throws IOException {
        // Waiting for the prompt at the tail of the output leaves the session at a known point
        // before later commands.
        cli.sendLine();
        cli.expect(new TailingRegexp(promptRegex));
    }

    /**
     * Send ESC+q to toggle terminal monitor
     *
     * @throws IOException        in case sending the command fails
     * @throws ExpectIOException  in case of a mismatch of the expectation
     */
    private String sendEscapeQ(DeviceCommandLine cli) throws IOException {
        // toggle monitor
        cli.send("\u001Bq");
        // capture the monitor state message for parsing
        return cli.expect(new TailingRegexp(MONITOR_STOP_REGEX)).getInput();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Requires enable mode before the configuration is read in set-command form.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show configuration | display set")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Drops the first line, then deletes every text matched by the two marker patterns.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .findAndReplace(REPLACE_PATTERN_1, "")
                .findAndReplace(REPLACE_PATTERN_2, "")
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so no Junos backup driver offers stripped backups.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
