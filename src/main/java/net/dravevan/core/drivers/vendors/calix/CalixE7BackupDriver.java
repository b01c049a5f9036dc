package net.dravevan.core.drivers.vendors.calix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.command.Command;
import net.dravevan.core.cli.interaction.command.CommandPartFactory;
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

/**
 * For Calix E7 we need to crawl through the 'show' hierarchy and collect all the displayed commands one by one.
 * Every point of the hierarchy has a sub-menu accessible by entering '?' at the end of the command.
 * All the commands found in this way are saved, along with their entire output, into the final backup.
 */
public final class CalixE7BackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CalixE7BackupDriver.class);
    /**
     * Matches sub-menu lines of the form "<command> - <description>" and captures only the command
     * token. Lines starting with '<' or '"' are skipped. For example, "ont-profile - Show
     * profiles" gives "ont-profile". The hyphen needs a space after it, so hyphens inside the
     * token do not split it.
     */
    private static final Pattern COMMAND_PATTERN = Pattern.compile("(?m)^(?![<\"])([a-zA-Z0-9\\-]+)\\h*-\\h.+?$"); // from sub-menu -> <command> - <description>
    /**
     * The root is depth 0 and is only queried with 'show ?'. Depth 1 commands are run and also
     * queried for sub-commands. Depth 2 commands such as "ont detail" are run but never expanded.
     */
    private static final int MAX_DEPTH = 2; // Max depth of the crawled hierarchy (hierarchy levels)
    /**
     * Entries are compared exactly, case included, against the whole space-joined path. "alarm"
     * cuts off its entire subtree, while "ont detail" skips only that one node and leaves "ont"
     * crawled.
     */
    private static final Set<String> IGNORED_COMMANDS = new HashSet<>(Arrays.asList( // Commands skipped while crawling
            "alarm",
            "backup",
            "card",
            "dhcp",
            "dot1x-auth",
            "dsl-bond-interface detail",
            "dsl-bond-interface dot1x",
            "dsl-coefficient card",
            "dsl-config card",
            "dsl-delt",
            "dsl-port",
            "dsl-selt",
            "dsl-template advanced",
            "dsl-template basic",
            "dsl-template psd",
            "dsl-template summary",
            "env-pin",
            "erps-domain alarms",
            "erps-domain topology",
            "eth-oam-cfg detail",
            "eth-port alarms",
            "fantray",
            "gpon-port bandwidth",
            "gpon-port detail",
            "gpon-port igmp-counters",
            "h248-gw services",
            "h248-gw-profile services",
            "interface igmp-counters",
            "link-trace",
            "lldp",
            "log",
            "loopback",
            "mac",
            "mcast ip",
            "mcast on-dsl-bond-interface",
            "mcast on-gpon-port",
            "mcast on-interface",
            "mcast on-ont-port",
            "mcast on-vlan",
            "meg filter-by",
            "mep detail",
            "mep g8032-ring-interface",
            "mep id",
            "mep meg",
            "mgcp-gw services",
            "mgcp-profile services",
            "mip interface",
            "mip meg",
            "mip ont-port",
            "mrouter",
            "netconf",
            "no-alarms",
            "ont-port",
            "ont count",
            "ont detail",
            "ont discovered",
            "ont on-gpon-port",
            "ont quarantine",
            "ont reg-id",
            "ont serial-number",
            "ont subscriber-id",
            "ont unassigned",
            "ont-config all",
            "ont-config instance",
            "ont-profile detail",
            "ont-release card",
            "ont-release summary",
            "ont-release system-version",
            "pm",
            "pon-us-cos-prof services",
            "pots-port detail",
            "pots-port h248-gw-svc",
            "pots-port mgcp-svc",
            "pots-port sip-svc",
            "pots-port tdm-gw-svc",
            "pppoe",
            "remote-mep discovered",
            "remote-mep meg",
            "rg-mgmt-profile services",
            "sessions",
            "sip-gw-profile services",
            "sip-rmt-cfg-profile services",
            "static-ip-entry dsl-bond-interface",
            "static-ip-entry interface",
            "static-ip-entry ont-port",
            "static-ip-entry provision",
            "stats",
            "sw-marooned-onts",
            "tag-action interface",
            "tdm-gw-profile services",
            "tech-support",
            "time",
            "upgrade",
            "uptime",
            "vcc-port alarms",
            "vcc-port detail",
            "vectoring-summary",
            "version",
            "vlan onts",
            "vlan igmp-counters",
            "vlan static-mcast-src",
            "vlan-ip-host detail",
            "vlan-monitor detail"
    ));

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CalixE7Specification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No backup command is set; the backup text comes entirely from backupRetrievalHook.
        return BackupConfiguration.builder()
                .build();
    }

    @Override
    protected String backupRetrievalHook(final DeviceCommandLine conn,
                                         final ModeChangeServiceHelper mch,
                                         final LearningPromptRegexBuilder prb,
                                         final CliOutputCollector oc,
                                         final BackupData backupData) throws IOException, InterruptedException, DriverHookException {
        // Crawl through the hierarchy and collect commands and their output
        final Map<String, String> commandOutputs = crawlAndCollect(oc, backupData);

        // Build a backup string by concatenating collected commands and their output
        final StringBuilder sb = new StringBuilder();
        // Entries come out in key order, so the backup text does not depend on crawl order. Each
        // entry becomes "#\n# show ont\n#\n" followed by its output and a newline.
        for (final Map.Entry<String, String> entry : commandOutputs.entrySet()) {
            // Each command and its output in a separate comment section
            sb.append("#\n");
            sb.append("# ").append(entry.getKey()).append("\n"); // Command name in a comment
            sb.append("#\n");
            sb.append(entry.getValue()).append("\n"); // Command output
        }

        return sb.toString();
    }

    /**
     * Crawl through the hierarchy and collect commands and their output.
     * <p>
     * Perform BFS (Breadth-First Search) using queue for the crawling.
     *
     * @param oc helper for collecting device output
     */
    private Map<String, String> crawlAndCollect(final CliOutputCollector oc, final BackupData backupData) throws IOException, InterruptedException {
        // Keys are the full "show ..." strings. A command reached twice keeps only its last
        // output.
        final Map<String, String> collectedOutputs = new TreeMap<>();  // Collected commands and their output (natural ordering for sorted output)
        final Queue<String> queue = new LinkedList<>(); // Initialize BFS queue with the root command
        // The empty string stands for the root. It is never run as a command, only queried with
        // 'show ?'.
        queue.add("");

        // Crawl through the hierarchy
        while (!queue.isEmpty()) {
            final String baseCommand = queue.poll(); // Get next command from the queue

            // Skip commands on the 'ignored' list
            if (IGNORED_COMMANDS.contains(baseCommand)) {
                continue;
            }

            // Get the command depth to prevent going too deep into the structure
            final int currentDepth = baseCommand.isEmpty() ? 0 : baseCommand.split(" ").length;

            // Run the command without '?' suffix and store its output in the map
            if (!baseCommand.isEmpty()) {
                final String finalCommand = "show " + baseCommand;
                try {
                    // Line endings are normalised first, so the line-based trims that follow all
                    // see one line-ending style.
                    String finalOutput = oc.getOutputOf(finalCommand).getOutput();
                    finalOutput = CliOutputFormatter.normalizeLineEndings(finalOutput);
                    finalOutput = CliOutputFormatter.trimFirstLine(finalOutput);
                    finalOutput = CliOutputFormatter.trimBeginningAndEndingEmptyLines(finalOutput);

                    collectedOutputs.put(finalCommand, finalOutput);
                } catch (PermissionDeniedException | UnsupportedCommandException ex) {
                    // The command is then absent from the backup, but the sub-command query below
                    // is still tried.
                    log.trace("Command '{}' not available on device '{}:{}'", finalCommand, backupData.getAddress(), backupData.getPort());
                }
            }

            // Check hierarchy for sub-commands
            List<String> subOptions = new ArrayList<>();
            // This caps the crawl at MAX_DEPTH words after 'show'.
            if (currentDepth < MAX_DEPTH) { // skipping subcommand check on the last level
                // Build command with '?' suffix
                final String commandQuery = baseCommand.isEmpty() ? "show ?" : "show " + baseCommand + " ?";
                // The query text is sent without ending the line.
                final Command queryCommand = Command.builder()
                        .commandPart(CommandPartFactory.textCommandPart(commandQuery, 0))
                        .sendAsLine(false)
                        .build();

                // Get sub-commands and add them to the queue
                try {
                    // If the query fails or nothing parses, subOptions stays empty and nothing is
                    // queued from this node.
                    String tempOutput = oc.getOutputOf(queryCommand).getOutput();
                    subOptions = parseCommands(tempOutput);
                } catch (PermissionDeniedException | UnsupportedCommandException ex) {
                    log.trace("Command '{}' not available on device '{}:{}'", commandQuery, backupData.getAddress(), backupData.getPort());
                }

                // Save new commands to the queue
                for (final String option : subOptions) {
                    final String newCommand = baseCommand.isEmpty() ? option : baseCommand + " " + option;
                    // Ignored paths are filtered both here and when dequeued. This filter keeps
                    // them out of the queue altogether.
                    if (!IGNORED_COMMANDS.contains(newCommand)) {
                        queue.add(newCommand);
                    }
                }
            }
        }

        return collectedOutputs;
    }

    /**
     * Returns the tokens in the order found, duplicates included, or an empty list when no line
     * matches.
     */
    private List<String> parseCommands(final String input) {
        final List<String> commands = new ArrayList<>();

        final Matcher matcher = COMMAND_PATTERN.matcher(input);
        while (matcher.find()) {
            commands.add(matcher.group(1));
        }

        return commands;
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // No first line trimming here, first lines are already trimmed per command in the backup retrieval logic above
        return FormattingConfiguration.builder().build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
