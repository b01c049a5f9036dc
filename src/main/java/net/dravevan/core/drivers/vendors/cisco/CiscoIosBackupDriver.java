/*
 * Backs up Cisco IOS devices in enable mode, using a custom retrieval hook rather than a single
 * configured command. The hook tries "show running-config view full" and falls back to plain "show
 * running-config" if that is unsupported. It then checks the text for keywords expected in a full
 * config; if any is missing, it replaces the text with "show startup-config" output under a "!"
 * note line. For the IOS and CatOS switch types, "show vlan brief" output is appended.
 * stripSensitiveData applies each pattern from CiscoSensitiveDataPatterns in turn.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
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

import software.pritanor.core_api.shared.DeviceType;

public class CiscoIosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoIosBackupDriver.class);

    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoIosSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .build();
    }

    @Override
    protected String backupRetrievalHook(final DeviceCommandLine deviceCommandLine
            , final ModeChangeServiceHelper modeChangeHelper
            , final LearningPromptRegexBuilder learningPromptRegexBuilder
            , final CliOutputCollector outputCollector
            , final BackupData backupData) throws IOException, InterruptedException {

        StringBuilder output = new StringBuilder();

        // If the device rejects the "view full" form with UnsupportedCommandException, the plain
        // command is tried. Any other exception from the first call is not caught here.
        try { // -- try show running-config view full
            CollectionResult result = outputCollector.getOutputOf("show running-config view full");
            output.append(result.getOutput());
        } catch (UnsupportedCommandException ignore) {
            CollectionResult result = outputCollector.getOutputOf("show running-config");
            output.append(result.getOutput());
        }

        // Completeness is judged on the running-config text only. Startup-config text from the
        // fallback is not checked again.
        if (!checkConfigComplete(output.toString(), backupData)) {
            log.info("Device '{}' does not output complete 'show running-config' (possible privilege issue) - falling back to 'show startup-config'"
                    , backupData.getAddress());

            // Clears the partial running-config, so the backup holds only the note line and the
            // startup-config.
            output.delete(0, output.length());
            output.append("! device does not output complete 'show running-config' (possible privilege issue) -  backup from 'show startup-config'\n\n");

            CollectionResult result = outputCollector.getOutputOf("show startup-config");
            output.append(result.getOutput());
        }

        // Runs after the completeness check, so VLAN output is never part of the checked text. It
        // is appended directly, with no separator, to whichever config was kept.
        if (backupData.getDeviceType() == DeviceType.CISCO_IOS_SWITCH
                || backupData.getDeviceType() == DeviceType.CISCO_CATOS_SWITCH) {

            String vlanCommand = "show vlan brief";
            try {
                CollectionResult result = outputCollector.getOutputOf(vlanCommand);
                output.append(result.getOutput());
            } catch (UnsupportedCommandException | PermissionDeniedException e) {
                log.info("'{}' not supported on '{}', not collecting the output", vlanCommand, backupData.getAddress());
            }
        }

        return output.toString();
    }

    /**
     * Returns true only when every keyword appears in the lowercased config. Keywords are plain
     * substrings, so "interface vlan" also satisfies "interface". An IOS switch needs "interface
     * vlan", "hostname", "interface" and "line vty", so a config lacking "line vty" fails. A CatOS
     * switch is checked for "#system", "#time" and "#ip" instead. Every other type, routers
     * included, is checked for hostname, interface and line vty.
     */
    private boolean checkConfigComplete(String config, BackupData backupData) {

        Set<String> checkStrings = new HashSet<>();
        boolean isComplete = true;

        if (backupData.getDeviceType() == DeviceType.CISCO_IOS_SWITCH) {
            checkStrings.add("interface vlan");
        }

        if (backupData.getDeviceType() != DeviceType.CISCO_CATOS_SWITCH) {
            checkStrings.add("hostname");
            checkStrings.add("interface");
            checkStrings.add("line vty");
        } else {
            checkStrings.add("#system");
            checkStrings.add("#time");
            checkStrings.add("#ip");
        }

        config = config.toLowerCase();
        for (String checkString : checkStrings) {
            if (!config.contains(checkString)) {
                // The loop continues after a miss, but a single miss is enough to return false.
                isComplete = false;
            }
        }

        return isComplete;
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        // Patterns run in iteration order, each on the output of the one before. A later pattern
        // therefore sees "-REDACTED-" wherever an earlier one matched.
        String securedBackup = rawBackup;

        for (Pattern pattern : CiscoSensitiveDataPatterns.getInstance()) {
            Matcher matcher = pattern.matcher(securedBackup);
            // The replacement refers to group 1, so each pattern needs at least one capturing
            // group. Group 1 is kept and the rest of the match becomes "-REDACTED-". A match
            // "secret 5 abc" with group 1 "secret 5 " yields "secret 5 -REDACTED-".
            securedBackup = matcher.replaceAll("$1-REDACTED-");
        }

        return securedBackup;
    }
}
