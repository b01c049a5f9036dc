/*
 * Builds a device backup from several configuration contexts. It first works out the list of
 * contexts. For each one it can switch to the context, runs a pre-backup hook, fetches the
 * configuration with a primary command and ordered failovers, and wraps the text in a header and
 * footer. The ContextBackupConfiguration supplied by the subclass drives context discovery, the
 * availability checks and the commands for each context, which are built from a Match. Two
 * formatting configurations are kept: one for each context section, and one used by the overridden
 * preBackupRetrievalFormattingHook.
 */
package net.dravevan.core.drivers.cli;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.stream.Collectors;

import net.dravevan.core.cli.exceptions.PermissionDeniedException;
import net.dravevan.core.cli.exceptions.UnsupportedCommandException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.interaction.CliOutputCollector;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.prompt.LearningPromptRegexBuilder;
import net.dravevan.core.drivers.cli.configurations.ContextBackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DriverHookException;
import net.dravevan.core.service.ModeChangeServiceHelper;
import net.dravevan.core.service.backup.BackupData;
import net.dravevan.core.service.connection.cli.DeviceCommandLine;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractConfigurableContextCliBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final String DEFAULT_CONTEXT_NAME = "default";

    /**
     * These fields are filled from overridable methods while this class is constructed, before any
     * subclass constructor body runs.
     */
    private final ContextBackupConfiguration contextBackupConfiguration = contextBackupConfiguration();

    private final FormattingConfiguration contextFormattingConfiguration = contextFormattingConfiguration();

    private final FormattingConfiguration defaultFormattingConfiguration = defaultFormattingConfiguration();

    protected AbstractConfigurableContextCliBackupDriver() {
    }

    protected abstract ContextBackupConfiguration contextBackupConfiguration();

    /**
     * Both formatting defaults are empty builder results. The null test in backupRetrievalHook
     * skips context formatting only if a subclass returns null here.
     */
    protected FormattingConfiguration contextFormattingConfiguration() {
        return FormattingConfiguration.builder().build();
    }

    protected FormattingConfiguration defaultFormattingConfiguration() {
        return FormattingConfiguration.builder().build();
    }

    /**
     * The header names the context by its whole match, or by its name for a literal context; for
     * example, 'default' gives a banner line with default in quotes, ending in a newline. The
     * footer below adds only a newline.
     */
    protected String contextHeaderFormatting(final Match match) {
        return "########## Start of configuration from context '" + match.group() + "' ##########\n";
    }

    protected String contextFooterFormating(final Match match) {
        return "\n";
    }

    /**
     * An empty availability list skips the awareness check. A non-empty list that fails returns an
     * empty backup, and so does an empty context list.
     */
    @Override
    protected String backupRetrievalHook(final DeviceCommandLine cli,
                                         final ModeChangeServiceHelper mch,
                                         final LearningPromptRegexBuilder prb,
                                         final CliOutputCollector oc,
                                         final BackupData backupData) throws IOException, InterruptedException, DriverHookException {

        // when we have a prepared availableList - we inspect if we are context aware -> otherwise we assume that all
        // configs are default
        if (!contextBackupConfiguration.getContextAvailableList().isEmpty()) {
            if (!isContextAwareDevice(oc, backupData)) {
                return "";
            }
        }

        final List<Match> contexts = buildContexts(oc);

        if (contexts.isEmpty()) {
            log.debug("Context configuration present but could not parse any contexts for device '{}'", backupData.getAddress());
            return "";
        }

        final StringBuilder sb = new StringBuilder();

        for (Match contextMatch : contexts) {
            // When configured, the switch command runs before the pre-backup hook and the backup
            // commands; its output is discarded.
            if (contextBackupConfiguration.getContextSwitchCommand() != null) {
                final String contextSwitchCommand = contextBackupConfiguration.getContextSwitchCommand().apply(contextMatch);
                oc.getOutputOf(contextSwitchCommand);
            }

            // prepare the context - run all commands/hooks before changing the context in order to correctly back it up
            contextPreBackupHook(cli, oc, prb.getFullPromptRegex(), backupData);

            // contextBackupCommand retrieves the main backup - failoverCommands are
            // executed in order and the first one to succeed will return.
            final String contextBackupCommand = contextBackupConfiguration.getContextBackupCommand().apply(contextMatch);
            // The failover commands are built for this context up front, so the catch below can
            // tell whether any exist.
            final List<String> failoverCommandsList = contextBackupConfiguration.getContextBackupFailoverCommands().stream()
                    .map(commandFunction -> commandFunction.apply(contextMatch))
                    .collect(Collectors.toCollection(ArrayList::new));

            String contextBackup = null;
            try {
                contextBackup = oc.getOutputOf(contextBackupCommand).getOutput();
            } catch (UnsupportedCommandException | PermissionDeniedException e) {
                // With no failovers the primary error propagates; otherwise contextBackup stays
                // null and the failovers run.
                if (failoverCommandsList.isEmpty()) {
                    throw e;
                }

                log.debug("Command '{}' failed to execute on '{}'", contextBackupCommand, backupData.getAddress());
            }

            // The first failover that runs without an unsupported or denied error wins, even if
            // its output is blank. A blank primary result with no failovers is kept as it is.
            if (StringUtils.isBlank(contextBackup)) { // execute failovers if backup failed or got empty result
                for (int i = 0; i < failoverCommandsList.size(); ++i) {
                    final String failoverCommand = failoverCommandsList.get(i);

                    log.debug("Executing failover command '{}' on '{}'", failoverCommand, backupData.getAddress());

                    try {
                        contextBackup = oc.getOutputOf(failoverCommand).getOutput();
                        break;
                    } catch (UnsupportedCommandException | PermissionDeniedException e) {
                        if (i == failoverCommandsList.size() - 1) { // we throw the last error if last command fails
                            throw e;
                        }

                        log.debug("Failover command '{}' failed to execute on '{}'", failoverCommand, backupData.getAddress());
                    }
                }
            }

            contextBackup = CliOutputFormatter.normalizeLineEndings(contextBackup);

            sb.append(contextHeaderFormatting(contextMatch));
            sb.append(contextFormattingConfiguration != null ? contextBackupFormattingHook(contextBackup) : contextBackup);
            sb.append(contextFooterFormating(contextMatch));
        }

        return sb.toString();
    }

    @Override
    protected String preBackupRetrievalFormattingHook(String backup) {
        log.debug("Formatting backup from backup configuration");

        // The default formatting is applied first and the empty lines at either end are trimmed
        // afterwards.
        backup = applyFormattingConfiguration(backup, defaultFormattingConfiguration);
        backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);

        return backup;
    }

    protected String contextBackupFormattingHook(String contextBackup) {
        log.debug("Formatting context backup");

        contextBackup = applyFormattingConfiguration(contextBackup, contextFormattingConfiguration);
        contextBackup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(contextBackup);

        return contextBackup;
    }

    protected void contextPreBackupHook(final DeviceCommandLine cli,
                                        final CliOutputCollector oc,
                                        final String promptRegex,
                                        final BackupData backupData) throws IOException, DriverHookException, InterruptedException {
    }

    /**
     * A provider with a fixed list adds each name as a literal Match and skips its command. Any
     * other provider runs its command and adds every regex match, in output order. Duplicates are
     * kept, so a context found twice is backed up twice.
     */
    private List<Match> buildContexts(final CliOutputCollector oc) throws IOException, InterruptedException {
        final List<Match> contexts = new ArrayList<>();

        // find available contexts specified
        for (ContextBackupConfiguration.ContextProvider contextConfiguration : contextBackupConfiguration.getContextProviderList()) {
            if (contextConfiguration.getContexts() != null) { // pre-defined contexts
                for (String context : contextConfiguration.getContexts()) {
                    contexts.add(new Match(context));
                }

                continue;
            }

            // else -> use command and regex to discover contexts
            final CollectionResult collectionResult = oc.getOutputOf(contextConfiguration.getCommand());
            String output = collectionResult.getOutput();

            // if no error - we can do the regex work
            output = CliOutputFormatter.normalizeLineEndings(output);
            final Matcher matcher = contextConfiguration.getRegex().matcher(output);

            while (matcher.find()) {
                contexts.add(new Match(matcher.toMatchResult()));
            }
        }

        // if empty -> return "default" context
        if (contextBackupConfiguration.getContextProviderList().isEmpty() && contexts.isEmpty()) {
            contexts.add(new Match(DEFAULT_CONTEXT_NAME));
        }

        return contexts;
    }

    /**
     * Every entry must pass. Its command must not be unsupported or denied, and when the entry has
     * a pattern, the pattern must be found in the normalized output. The first failure returns
     * false; an empty list returns true.
     */
    private boolean isContextAwareDevice(final CliOutputCollector oc,
                                         final BackupData backupData) throws IOException, InterruptedException {
        for (ContextBackupConfiguration.AvailableConfiguration availableConfiguration : contextBackupConfiguration.getContextAvailableList()) {
            final String command = availableConfiguration.getCommand();

            final CollectionResult collectionResult;

            try {
                collectionResult = oc.getOutputOf(command);
            } catch (PermissionDeniedException | UnsupportedCommandException e) {
                log.debug("Command context availability check failed, command '{}' not supported by device '{}'", command, backupData.getAddress());
                return false;
            }

            if (availableConfiguration.getPattern() == null) { // we just need the command
                continue;
            }

            String output = collectionResult.getOutput();

            output = CliOutputFormatter.normalizeLineEndings(output);

            final boolean passed = availableConfiguration.getPattern().matcher(output).find();

            if (!passed) {
                return false;
            }
        }

        return true;
    }

    /**
     * Carries either a literal context name or a regex match, so command functions can read groups
     * the same way for both. For a literal name, every group(i) returns the name itself. The
     * public no-argument constructor leaves both fields null, so group() then returns null.
     */
    public static class Match {

        private MatchResult delegate;
        private String data;

        Match(final String data) {
            this.data = data;
            this.delegate = null;
        }

        Match(final MatchResult delegate) {
            this.data = null;
            this.delegate = delegate;
        }

        public String group() {
            if (delegate != null) {
                return delegate.group();
            }

            return data;
        }

        public String group(int i) {
            if (delegate != null) {
                return delegate.group(i);
            }

            return data;
        }

        public Match() {
        }
    }
}
