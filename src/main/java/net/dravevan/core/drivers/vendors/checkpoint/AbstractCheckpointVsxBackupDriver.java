/*
 * Backs up a VSX host one virtual system at a time. It first runs the parent backup hook, then
 * reads the virtual system list and pulls out each leading numeric id. For each id in list order,
 * it switches the CLI context, fetches the configuration with the inherited helper and appends it
 * under a two-line header. The returned text is built only from these per-system sections.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractCheckpointVsxBackupDriver extends AbstractCheckpointGaiaBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AbstractCheckpointVsxBackupDriver.class);

    /**
     * Captures the number at the start of lines such as "  2   name", ignoring leading horizontal
     * space. Header lines whose first token is not digits are skipped.
     */
    private static final Pattern VIRTUAL_SYSTEM_PATTERN = Pattern.compile("(?im)^\\h*(\\d+)\\h+.+?$");

    private static final String SET_VIRTUAL_SYSTEM_COMMAND = "set virtual-system ";

    @Override
    protected String backupRetrievalHook(DeviceCommandLine cli,
                                         ModeChangeServiceHelper mch,
                                         LearningPromptRegexBuilder prb,
                                         CliOutputCollector oc,
                                         BackupData backupData) throws IOException, InterruptedException, DriverHookException {

        super.backupRetrievalHook(cli, mch, prb, oc, backupData);

        StringBuilder sb = new StringBuilder();
        List<String> virtualSystemIds = new ArrayList<>();

        String output = oc.getOutputOf("show virtual-system all").getOutput();
        Matcher matcher = VIRTUAL_SYSTEM_PATTERN.matcher(output);
        // If the output lists no ids, the loop below never runs and the method returns an empty
        // string.
        while (matcher.find()) {
            virtualSystemIds.add(matcher.group(1));
        }

        log.debug("Found '{}' virtual systems on the device '{}':'{}'",
                virtualSystemIds.size(), backupData.getAddress(), backupData.getPort());

        for (String virtualSystemId : virtualSystemIds) {
            // Each section opens with a blank line, so the result starts with "\n". The header
            // repeats the command name so sections look like the declarative driver's output.
            sb.append("\n");
            sb.append("# Virtual system: ")
                    .append(virtualSystemId)
                    .append("\n");
            sb.append("# command: \"")
                    .append("show configuration")
                    .append("\"\n");

            // Change context
            oc.getOutputOf(SET_VIRTUAL_SYSTEM_COMMAND + virtualSystemId);
            // The context switch just above must come first; otherwise this fetch returns the
            // previously selected system's configuration.
            String checkpointBackup = getCheckpointBackup(oc, backupData);
            // The first line of the fetched output and the blank lines at both ends are dropped,
            // so only the configuration body sits under the header.
            checkpointBackup = CliOutputFormatter.trimFirstLine(checkpointBackup);
            checkpointBackup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(checkpointBackup);
            sb.append(checkpointBackup);
        }

        return sb.toString();
    }
}
