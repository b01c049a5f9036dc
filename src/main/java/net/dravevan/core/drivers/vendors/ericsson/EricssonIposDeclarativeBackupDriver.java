package net.dravevan.core.drivers.vendors.ericsson;

import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.drivers.cli.AbstractConfigurableDeclarativeCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.cli.declarative.interaction.CliInteractionConfiguration;
import net.dravevan.core.drivers.cli.declarative.transform.backup.CommandFormattingConfig;
import net.dravevan.core.drivers.cli.declarative.transform.backup.DeclarativeBackupTransformationConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class EricssonIposDeclarativeBackupDriver extends AbstractConfigurableDeclarativeCliBackupDriver {

    private static final String LIST_CONTEXTS_COMMAND = "show context";
    private static final String CONTEXT_SWITCH_COMMAND_PREFIX = "context";

    private static final String BACKUP_COMMAND = "show running-config";
    private static final String BACKUP_FAILOVER_COMMAND = "show configuration";

    /**
     * Header of the context table: a "Context Name ... Context ID" line, then a dashed line. Any
     * of the three line-ending styles is accepted.
     */
    private static final Pattern SHOW_CONTEXT_COMMAND_HEADER_REGEX = Pattern.compile("(?im)^Context Name.+Context ID.+(\\r\\n|\\r|\\n)-+(\\r\\n|\\r|\\n)");
    /**
     * A context row begins with a word-character name followed by a 0x ID; a row "local
     * 0x40080001" yields group 1 "local". The name is used both for the context switch and for the
     * backup prefix.
     */
    private static final Pattern SHOW_CONTEXT_COMMAND_PARSE_CONTEXT_NAME_REGEX = Pattern.compile("(?m)^(\\w+)\\h+0x\\w+");

    /**
     * No anchor or flags are used, so this matches "Current configuration:" wherever it appears.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("Current configuration:");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EricssonIposSpecification.getInstance();
    }

    /**
     * The header is matched before the rows, so context names are parsed only after it. Every
     * found context gets its own switch and backup, in the order listed.
     */
    @Override
    protected CliInteractionConfiguration flowConfiguration() {
        return CliInteractionConfiguration.builder()
                .interaction()
                // list ALL contexts on the device
                .sendCommand(LIST_CONTEXTS_COMMAND)
                // look for the header of the context list
                .matchPattern(SHOW_CONTEXT_COMMAND_HEADER_REGEX)
                // parse out the context name for each context found and FOREACH execute the commands within
                .matchPattern(SHOW_CONTEXT_COMMAND_PARSE_CONTEXT_NAME_REGEX).foreach()
                // switch to the relevant context on each iteration
                .sendCommand(match -> CONTEXT_SWITCH_COMMAND_PREFIX + " " + match.group(1))
                // send the backup command and add fallback to 'pure' backup command
                .sendCommand(match -> BACKUP_COMMAND, match -> BACKUP_FAILOVER_COMMAND)
                .success()
                .build();
    }

    @Override
    protected DeclarativeBackupTransformationConfiguration transformationConfiguration() {
        // Only output of the two backup commands is kept in the backup; list and context-switch
        // output is left out. Neither command contains regex metacharacters, so joining them with
        // "|" is enough.
        return DeclarativeBackupTransformationConfiguration.builder()
                .includeCommandsInBackupByPattern(
                        Pattern.compile(BACKUP_COMMAND + "|" + BACKUP_FAILOVER_COMMAND),
                        CommandFormattingConfig.builder()
                                .formatFunction(this::formatBackup)
                                .prefixFunction(this::prefixBackup)

                                .build())
                .build();
    }

    /**
     * Group 1 is the context name, e.g. "\n# Backup from context: local\n", which separates the
     * per-context sections.
     */
    @NonNull
    private String prefixBackup(@NonNull final String command, @NonNull final MatchResult match) {
        return "\n# Backup from context: " + match.group(1) + "\n";
    }

    /**
     * Line endings are normalized first so the later patterns and trims see only "\n". Pagination
     * markers are removed only after the header has been stripped and empty edge lines trimmed.
     */
    @NonNull
    private String formatBackup(@NonNull final String command, @NonNull final MatchResult match, @NonNull String backup) {
        // normalize to unix line endings
        backup = CliOutputFormatter.normalizeLineEndings(backup);

        // configuration for backup formatting, this time we need to strip the first line and configure
        // formatting according to this specific outputs
        final FormattingConfiguration formattingConfiguration = FormattingConfiguration.builder()
                .stripFirstLine(true)
                .stripLeadInclusive(STRIP_PATTERN)
                .build();

        // apply formatting configuration to the backup
        backup = applyFormattingConfiguration(backup, formattingConfiguration);

        // trim beginning and the end of the backup
        backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);

        // remove pagination if applicable
        if (this.deviceSpecification.getPaginationRemover() != null)
            backup = this.deviceSpecification.getPaginationRemover().removePagination(backup);

        return backup;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
