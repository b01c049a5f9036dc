/*
 * Backs up an Exalt ExtendAir radio, whose CLI is a numbered menu rather than a command shell.
 * After the menu prompt is found in the login data, the driver walks the menus by sending key
 * sequences one character at a time. For each section it appends a heading and the page shown by
 * selecting option 1. Sequences are sent in order on one session, so each one starts from wherever
 * the previous step left the menu. An I/O failure is translated into a backup error, and a missing
 * prompt yields INTERACTION_ERROR.
 */
package net.dravevan.core.drivers.vendors.exalt;

import java.io.IOException;
import java.util.Set;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.sf.expectit.Result;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.drivers.cli.CliBackupDriver;
import net.dravevan.core.drivers.cli.TextBackupResult;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.BackupExceptionTranslator;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.shared.DeviceType;

@Slf4j
public final class ExaltExtendairBackupDriver implements CliBackupDriver {

    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = ExaltExtendairSpecification.getInstance();

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    public Set<DeviceType> getCompatibleDeviceTypes() {
        return DEVICE_SPECIFICATION.getCompatibleDeviceTypes();
    }

    @Override
    public boolean requiresEnableMode() {
        return false;
    }

    @Override
    public boolean requiresConfigureMode() {
        return false;
    }

    @Override
    public TextBackupResult backup(DeviceCommandLine cli, BackupData backupData) {
        // This one regex is used both to detect the menu in the login data and as the terminator
        // for every expect in the session.
        String promptRegex = DEVICE_SPECIFICATION.getBasePrompt().getPromptRegex();
        StringBuilder sb = new StringBuilder();

        // find() rather than a full match, so the prompt may appear anywhere in the login banner.
        if (Pattern.compile(promptRegex).matcher(cli.getLoginData()).find()) {
            log.debug("Got device prompt on '{}'", backupData.getAddress());

            try {
                sb.append("General settings:\n");
                sendSequence("21", cli, promptRegex);
                getConfig(cli, sb, promptRegex, false);

                sb.append("NTP settings:\n");
                sendSequence("02", cli, promptRegex);
                getConfig(cli, sb, promptRegex, false);

                sb.append("SNMP settings:\n");
                sendSequence("03", cli, promptRegex);
                getConfig(cli, sb, promptRegex, true);

                sb.append("System settings:\n");
                sendSequence("0031", cli, promptRegex);
                getConfig(cli, sb, promptRegex, false);

                sb.append("Ethernet settings:\n");
                sendSequence("021", cli, promptRegex);
                getConfig(cli, sb, promptRegex, true);

                sb.append("VLAN settings:\n");
                sendSequence("0031", cli, promptRegex);
                getConfig(cli, sb, promptRegex, true);

                sb.append("Rate Limiting settings:\n");
                sendSequence("02", cli, promptRegex);
                getConfig(cli, sb, promptRegex, true);

                sb.append("QoS settings:\n");
                sendSequence("03", cli, promptRegex);
                getConfig(cli, sb, promptRegex, true);

                sb.append("ACS settings:\n");
                sendSequence("04", cli, promptRegex);
                getConfig(cli, sb, promptRegex, true);

                sb.append("Syslog settings:\n");
                sendSequence("05", cli, promptRegex);
                getConfig(cli, sb, promptRegex, false);

                // The output of this last sequence is not captured; only the sections gathered
                // before it make up the result.
                sendSequence("000", cli, promptRegex);

                return new TextBackupResult(sb.toString());

            } catch (IOException e) {
                log.warn("Unable to download backup from '{}' - '{}'!", backupData.getAddress(), e.getMessage());
                // The translator is given the proxy type as well as the exception when choosing
                // the error code.
                BackupError error = BackupExceptionTranslator.from(e, cli.getProxyType());
                return new TextBackupResult(error);
            }
        } else {
            log.warn("Unable to download backup from '{}' - prompt not received!", backupData.getAddress());
            return new TextBackupResult(BackupError.INTERACTION_ERROR);
        }
    }

    @Override
    public String formatBackup(String rawBackup, BackupData backupData) {
        // Only line endings and leading or trailing blank lines are cleaned here, because
        // getConfig has already removed the echoes and menu listings.
        rawBackup = CliOutputFormatter.normalizeLineEndings(rawBackup);
        rawBackup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(rawBackup);

        return rawBackup;
    }

    /**
     * Sensitive data stripping is not implemented for this driver.
     * <p>
     * Overrides the default implementation to disable data stripping.
     *
     * @param rawBackup raw data
     * @return -unused-
     * @throws UnsupportedSensitiveDataStrippingException Always.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

    // Navigates the menu by sending each character as a separate selection, waiting for the prompt after each one
    private void sendSequence(String sequence, DeviceCommandLine cli, String prompt) throws IOException {
        // A sequence such as "0031" means four sends and four waits for the prompt.
        for (char character : sequence.toCharArray()) {
            cli.send(String.valueOf(character));
            cli.expect(new TailingRegexp(prompt));
        }
    }

    /**
     * Shows the current menu's page by selecting "1", keeps the text printed before the next
     * prompt, cleans it, optionally indents it, and appends it to the shared buffer.
     */
    private void getConfig(DeviceCommandLine cli, StringBuilder sb, String prompt, boolean tabConfig) throws IOException {
        cli.send("1");

        Result r = cli.expect(new TailingRegexp(prompt));

        // Strip the echoed selection and the trailing menu listing
        String config = r.getBefore();
        config = config.replace("\r", "");
        config = config.replaceAll("^1\\n\\n", "");
        // With DOTALL and multiline flags this removes everything from the first line starting "1.
        // " to the end of the text, provided a "0. " line follows: "Name: x\n1. Show\n0. Back"
        // becomes "Name: x\n".
        config = config.replaceAll("(?sm)^1\\. .+\\n0\\. .+$", "");

        // Only non-blank lines are indented, and each line gets a newline: "a\n\nb" becomes
        // "\ta\n\n\tb\n", with no tab on the empty line.
        if (tabConfig) {
            String[] split = config.split("\\n");

            StringBuilder localSb = new StringBuilder();
            for (String s : split) {
                if (!s.trim().isEmpty()) {
                    localSb.append("\t");
                }
                localSb.append(s);
                localSb.append("\n");
            }

            config = localSb.toString();
        }

        sb.append(config);

        // Adds a newline only when the buffer does not already end in a blank line, so a section
        // ending "x\n" gets one blank line after it before the next heading.
        if (!sb.substring(sb.length() - 2).equals("\n" + "\n")) {
            sb.append("\n");
        }
    }
}
