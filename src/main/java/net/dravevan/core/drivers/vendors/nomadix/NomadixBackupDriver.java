/*
 * Builds a Nomadix configuration backup from two menu listings rather than one command.
 * backupRetrievalHook walks the device menus and collects viewcurrent under system and summary
 * under configuration. Each listing goes through the shared formatBackup, is trimmed of
 * surrounding blank lines, and is joined with the other under ## headers. preDriverFormatHook cuts
 * the raw text at the discovery driver's banner line.
 */
package net.dravevan.core.drivers.vendors.nomadix;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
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
import org.slf4j.LoggerFactory;

public final class NomadixBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(NomadixBackupDriver.class);

    /**
     * Marker handed to stripLeadExclusive in formattingConfiguration.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NomadixSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Every builder option stays at its default, because the commands are issued in
        // backupRetrievalHook.
        return BackupConfiguration.builder()
                .build();
    }

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli, ModeChangeServiceHelper mch, LearningPromptRegexBuilder prb, CliOutputCollector oc, BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        StringBuilder sb = new StringBuilder();

        // One matcher, built from the learned full prompt, is reused after every menu command, so
        // each step waits until the device has printed its prompt again.
        TailingRegexp prompt = new TailingRegexp(prb.getFullPromptRegex());

        cli.sendLine("system");
        cli.expect(prompt);

        // Fetched after entering system and before sending b, so it runs while that menu is
        // active.
        String viewcurrent = oc.getOutputOf("viewcurrent").getOutput();


        cli.sendLine("b");
        cli.expect(prompt);

        cli.sendLine("configuration");
        cli.expect(prompt);

        String summary = oc.getOutputOf("summary").getOutput();

        // Each section is formatted on its own and stripped of leading and trailing blank lines,
        // so the fixed newlines written below are the only spacing between sections.
        viewcurrent = super.formatBackup(viewcurrent, backupData);
        viewcurrent = CliOutputFormatter.trimBeginningAndEndingEmptyLines(viewcurrent);

        summary = super.formatBackup(summary, backupData);
        summary = CliOutputFormatter.trimBeginningAndEndingEmptyLines(summary);

        // Layout: a three-line ## header, a blank line, the viewcurrent text, two blank lines,
        // then a second header and the summary text, with no newline after the summary.
        sb.append("##\n");
        sb.append("## system->viewcurrent\n");
        sb.append("##\n");
        sb.append("\n");
        sb.append(viewcurrent);
        sb.append("\n\n\n");
        sb.append("##\n");
        sb.append("## configuration->summary\n");
        sb.append("##\n");
        sb.append("\n");
        sb.append(summary);

        return sb.toString();
    }

    @Override
    protected String preDriverFormatHook(String backup) {
        // cut off everything from the device banner onwards
        Matcher m = NomadixDiscoveryDriver.PHASE1_REGEX.matcher(backup);
        // Example: in "cfg\n--AG 1234 v5--\nmenu" the banner starts at index 4, so "cfg\n" is
        // kept; with no banner the text is returned whole.
        boolean bannerFound = m.find();
        if (bannerFound) {
            return backup.substring(0, m.start());
        }

        return backup;
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so sensitive data stripping is reported as unsupported for this family.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
