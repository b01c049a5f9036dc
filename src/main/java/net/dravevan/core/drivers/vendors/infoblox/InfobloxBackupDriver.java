/*
 * Backs up an Infoblox device by first asking it which sections `show config` accepts, then
 * fetching each section and joining them into one text. backupRetrievalHook parses the bracketed
 * option list from the bare command's output and runs `show config <option>` for each entry. It
 * trims each reply and puts a comment header naming the command in front of it. The shared
 * configurations set no command or formatting options, because the hook does this work itself.
 * Sensitive-data stripping is not supported for this family.
 */
package net.dravevan.core.drivers.vendors.infoblox;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

@Slf4j
public final class InfobloxBackupDriver extends AbstractConfigurableCliBackupDriver {

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return InfobloxSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        String backupCommand = "show config";
        StringBuilder backup = new StringBuilder();
        String backupOptions;
        try {
            // The bare command is sent first. A denied or unknown command here fails the whole
            // job, because no option list can be learned without it.
            backupOptions = oc.getOutputOf(backupCommand).getOutput();
        } catch (PermissionDeniedException | UnsupportedCommandException e) {
            log.info("'{}' is not supported, or permission denied on '{}', failing backup job", backupCommand, backupData.getAddress());
            throw e;
        }
        // Takes only the first bracket group, and it must sit on a single line. For example, `show
        // config [dns|dhcp]` yields the group `dns|dhcp`, which splits into `dns` and `dhcp` and
        // leads to `show config dns` and `show config dhcp`.
        Matcher matcher = Pattern.compile("show config \\[(.+?)\\]").matcher(backupOptions);
        if (matcher.find()) {
            backupOptions = matcher.group(1);
            String[] options = backupOptions.split("\\|");
            for (String option : options) {
                String output = "";
                try {
                    output = oc.getOutputOf(backupCommand + " " + option.trim()).getOutput();
                } catch (PermissionDeniedException | UnsupportedCommandException e) {
                    // skip options that are unsupported or not permitted
                    continue;
                }
                // Drops the first output line and any blank lines after it before the section is
                // stored.
                output = CliOutputFormatter.trimFirstLine(output);
                output = CliOutputFormatter.trimBeginningEmptyLines(output);

                // Each section gets a blank line and a two-line header, so sections stay apart in
                // the joined text.
                backup.append("\n");
                backup.append("# InfoBlox config\n");
                backup.append("# Command: ")
                        .append(backupCommand)
                        .append(" ")
                        .append(option.trim())
                        .append("\n\n");

                backup.append(output);
            }
            // A header is appended for every option that answered, so the text is blank only when
            // every option was skipped or none was listed.
            if (StringUtils.isNotBlank(backup.toString())) {
                return backup.toString();
            }
            throw new DriverHookException("Backup commands were sent but outputs are empty");
        }
        // Reached when the bare command's output has no `show config [...]` line.
        throw new DriverHookException("Backup command options are not found by any of the supported mechanisms");
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
