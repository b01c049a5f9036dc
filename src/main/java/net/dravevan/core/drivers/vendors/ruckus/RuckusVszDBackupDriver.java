/*
 * Backs up the device by first asking the CLI which words may follow "show running-config", then
 * running that command once for each word and joining the outputs into one text.
 * backupRetrievalHook reads the help output through the output collector and pulls the suffix
 * words out with a regex. It fails when no suffix is found, and otherwise passes the list to
 * collectBackupOutputs. Each section of the result is headed by a line naming its full command.
 * Sensitive-data stripping is not supported and always throws.
 */
package net.dravevan.core.drivers.vendors.ruckus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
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

import org.slf4j.Logger;

@Slf4j
public final class RuckusVszDBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * The trailing space lets a suffix or "?" be appended directly to form a complete command,
     * e.g. "show running-config " + "foo" gives "show running-config foo".
     */
    private static final String BACKUP_COMMAND_WITHOUT_SUFFIX = "show running-config ";
    private static final String BACKUP_COMMAND_HELP = BACKUP_COMMAND_WITHOUT_SUFFIX + "?";
    /**
     * Case-insensitive and multiline: a line matches when it starts with optional blanks, then a
     * word, then blanks, then either "Display" or the same word again, and then the rest of the
     * line. Group 1 is that word, so "  foo   Display foo settings" yields "foo". Lines of any
     * other shape add nothing.
     */
    private static final Pattern BACKUP_COMMAND_SUFFIXES = Pattern.compile("(?im)^\\h*(\\w+)\\h+(?:Display|\\1).++");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return RuckusVszDSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder().requiresEnable(true).build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        final List<String> backupCommandSuffixes = new ArrayList<>();
        // The help listing is collected once, and every suffix is taken from it.
        final String output = oc.getOutputOf(BACKUP_COMMAND_HELP).getOutput();
        final Matcher matcher = BACKUP_COMMAND_SUFFIXES.matcher(output);
        while (matcher.find()) {
            backupCommandSuffixes.add(matcher.group(1));
        }
        log.debug("Found '{}' backup command suffixes for '{}':'{}'", backupCommandSuffixes.size(), backupData.getAddress(), backupData.getPort());
        // Stopping here keeps an empty backup, made of no sections, from being returned as a
        // success.
        if (backupCommandSuffixes.isEmpty()) {
            throw new DriverHookException("Backup command suffixes are not found");
        }
        return collectBackupOutputs(oc, backupCommandSuffixes);
    }

    /**
     * Runs the commands in the order the help listing gave them and concatenates the sections, so
     * the result starts with a newline.
     */
    private String collectBackupOutputs(CliOutputCollector oc, List<String> backupCommandSuffixes) throws IOException, InterruptedException {
        final StringBuilder sb = new StringBuilder();
        for (String backupCommandSuffix : backupCommandSuffixes) {
            sb.append("\n");
            // Each suffix costs one more device round trip. Its output is fetched before the
            // header is written, but only the order of appends shapes the text.
            String outputResult = oc.getOutputOf(BACKUP_COMMAND_WITHOUT_SUFFIX + backupCommandSuffix).getOutput();
            sb.append("# Backup command: ").append(BACKUP_COMMAND_WITHOUT_SUFFIX).append(backupCommandSuffix).append("\n");
            // The first line of each output is removed before blank lines at both ends are
            // trimmed. Only the command's body then follows the header line.
            outputResult = CliOutputFormatter.trimFirstLine(outputResult);
            outputResult = CliOutputFormatter.trimBeginningAndEndingEmptyLines(outputResult);
            sb.append(outputResult);
        }
        return sb.toString();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder().build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so callers get no stripped variant of this backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
