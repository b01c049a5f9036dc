/*
 * Backs up a Ruckus AP by sending a fixed series of get commands itself, instead of using the
 * configurable base class. backup learns the prompt, lengthens the session timeout and reads
 * everything through one output collector. It gathers general settings first, then the WLAN list,
 * then per-interface settings for each WLAN that is up in AP mode. Each output is cleaned by
 * formatCliOutput and appended under a "# command" header line. An IOException becomes an error
 * result instead of propagating.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CliOutputCollectorImpl;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.CliBackupDriver;
import net.dravevan.core.drivers.cli.TextBackupResult;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.BackupExceptionTranslator;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.operation.backup.BackupError;
import software.pritanor.core_api.shared.DeviceType;

public final class RuckusApBackupDriver implements CliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(RuckusApBackupDriver.class);

    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = RuckusApSpecification.getInstance();

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    public Set<DeviceType> getCompatibleDeviceTypes() {
        return DEVICE_SPECIFICATION.getCompatibleDeviceTypes();
    }

    /**
     * Neither enable nor configure mode is requested, so every command runs at the level the
     * session starts in.
     */
    @Override
    public boolean requiresEnableMode() {
        return false;
    }

    @Override
    public boolean requiresConfigureMode() {
        return false;
    }

    @Override
    public TextBackupResult backup(DeviceCommandLine cli, BackupData backupData) throws InterruptedException {
        try {
            // The learned prompt regex builder is handed to the output collector below.
            final LearningPromptRegexBuilder lprb = LearningPromptRegexBuilder.builder()
                    .driverSpec(DEVICE_SPECIFICATION)
                    .deviceCli(cli)
                    .build();

            log.debug("Got device prompt on '{}'", backupData.getAddress());

            final CliProperties cliProperties = cli.getCliProperties();
            // The collector below is built on this reassigned session, and the catch block reads
            // its proxy type from the same variable.
            cli = cli.withTimeout(cliProperties.getMaxBackupTimeout(), TimeUnit.MILLISECONDS);

            final CliOutputCollector oc = new CliOutputCollectorImpl(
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
                    DEVICE_SPECIFICATION.getDriverSpecCommandEchoFormattingHook()
            );

            StringBuilder sb = new StringBuilder();

            // A device may reject any of these commands. An UnsupportedCommandException skips that
            // command, and no header is written for it.
            String[] generalCommands = {
                    "get device-name",
                    "get ipaddr wan",
                    "get ipv6addr wan",
                    "get vlan",
                    "get snmp",
                    "get snmpv3",
            };

            String output;
            String formatted;

            for (String command : generalCommands) {
                try {
                    output = oc.getOutputOf(command).getOutput();
                    output = formatCliOutput(output);
                    sb.append("# ").append(command).append("\n").append(output).append("\n");
                } catch (UnsupportedCommandException e) {
                    // command not supported by this device, skip it
                }
            }

            // get wlanlist
            String data = oc.getOutputOf("get wlanlist").getOutput();
            // The unformatted text kept in data is scanned below, so the interface search still
            // sees the lines that formatting strips.
            formatted = formatCliOutput(data);
            sb.append("# ").append("get wlanlist").append("\n").append(formatted).append("\n");

            // collect the wlan interfaces that are up in AP mode
            Matcher matcher = Pattern.compile(".+\\h+up\\h+AP\\h+(wlan.+?)\\h+.+").matcher(data);

            List<String> wirelessInterfaces = new ArrayList<>();
            while (matcher.find()) {
                wirelessInterfaces.add(matcher.group(1));
            }

            // Each command is sent once per interface with the interface name appended, for
            // example "get ssid wlan0". Unlike the general commands, these calls have no
            // UnsupportedCommandException handler.
            String[] wlanCommands = {
                    "get channel",
                    "get ssid",
                    "get encryption",
                    "get passphrase",
                    "get dvlan",
            };

            for (String wirelessInterface : wirelessInterfaces) {
                for (String command : wlanCommands) {
                    // Reassigning the loop variable changes only this iteration's copy, so the
                    // array keeps the bare command for the next interface.
                    command = command + " " + wirelessInterface;
                    output = oc.getOutputOf(command).getOutput();
                    output = formatCliOutput(output);
                    sb.append("# ").append(command).append("\n").append(output).append("\n");
                }
            }

            return new TextBackupResult(sb.toString());

        } catch (IOException e) {
            log.warn("Unable to download backup from '{}' - '{}'!", backupData.getAddress(), e.getMessage());
            // The translator maps the exception and the session's proxy type to a BackupError, and
            // the result carries that error instead of text.
            BackupError error = BackupExceptionTranslator.from(e, cli.getProxyType());
            return new TextBackupResult(error);
        }
    }

    /**
     * Normalises line endings, collapses repeated terminators, drops the first line, blanks any
     * line that is "OK" plus at most one character, then trims blank lines at both ends. For
     * example, "get ssid wlan0\r\nSSID: x\r\nOK\r\n" ends up as "SSID: x".
     */
    private String formatCliOutput(String output) {
        output = CliOutputFormatter.normalizeLineEndings(output);
        output = CliOutputFormatter.deduplicateLineTermination(output);
        output = CliOutputFormatter.trimFirstLine(output);
        output = output.replaceAll("(?m)^OK.?$", "");
        output = CliOutputFormatter.trimBeginningAndEndingEmptyLines(output);

        return output;
    }

    @Override
    public String formatBackup(String rawBackup, BackupData backupData) {
        // Only the edge blank lines are trimmed here, because backup already cleaned each
        // command's output.
        rawBackup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(rawBackup);
        return rawBackup;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // stripping sensitive data is not supported for this device
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
