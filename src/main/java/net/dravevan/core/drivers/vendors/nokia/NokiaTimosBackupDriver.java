/*
 * Backs up a Nokia TiMOS device. The configured command is admin display-config: its first line is
 * stripped, and postDriverFormatHook prefixes a header naming it. Separately, backupRetrievalHook
 * reads show system information to learn the BOF source, picks the matching show bof variant, and
 * returns that output under its own header. Sensitive-data stripping is not offered.
 */
package net.dravevan.core.drivers.vendors.nokia;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NokiaTimosBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(NokiaTimosBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaTimosSpecification.getInstance();
    }

    @Override
    protected String backupRetrievalHook(
            DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData)
            throws IOException, InterruptedException {
        //further data is appended to the output through 'bof' command
        final var sb = new StringBuilder();

        // Group 1 takes the rest of the line after the colon and requires at least one space
        // before it. For 'BOF Source         : cf3:', group 1 is 'cf3:'. The dot stops at the line
        // end.
        final var bofRegex = Pattern.compile("(?m)^(?-m)BOF [Ss]ource\\h+: ?(.+)(?m)$(?-m)");
        //BOF Source         : cf3:

        //first determine if we can figure out the location source of bof file directly
        //to use some more fitting command, if successful
        final var bofSource = oc.getOutputOf("show system information").getOutput();
        // This call sits outside the try below, so its failures propagate without the log line.
        final var bofMatcher = bofRegex.matcher(bofSource);

        // With the sample above, the command becomes 'show bof cf3:'. When no BOF Source line is
        // found, plain 'show bof' is sent.
        final var bofShowCommand = bofMatcher.find() ? ("show bof " + bofMatcher.group(1)) : "show bof";

        sb.append("\n");
        sb.append("# Additional config data\n");
        // The header names the command actually run, so the output records which variant was
        // chosen.
        sb.append("# commands: \"").append(bofShowCommand).append("\"\n");

        try {

            var bofData = oc.getOutputOf(bofShowCommand).getOutput();
            // Drops the first output line, then leading and trailing empty lines, so only the BOF
            // body is appended.
            bofData = CliOutputFormatter.trimFirstLine(bofData);
            bofData = CliOutputFormatter.trimBeginningAndEndingEmptyLines(bofData);
            sb.append(bofData);
        } catch (UnsupportedCommandException | PermissionDeniedException e) {
            // Only these two exception types are logged. Both are rethrown unchanged, so the job
            // fails instead of saving a backup without BOF data.
            log.info("'{}' not supported, or permission denied on '{}', failing backup job", bofShowCommand, backupData.getAddress());

            throw e;
        }

        return sb.toString();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("admin display-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // The only formatting step is dropping the first line. The whole exported configuration is
        // otherwise kept.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                //no other removals, since we are exporting whole TimOS configuration
                .build();
    }

    @Override
    protected String postDriverFormatHook(String backup, BackupData backupData) {
        // The concatenation places the two header lines before the formatted backup text.
        return "# TimOS config\n" +
                "# commands: \"admin display-config\"\n" +
                backup;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {

        // Always throws, whatever the input.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
