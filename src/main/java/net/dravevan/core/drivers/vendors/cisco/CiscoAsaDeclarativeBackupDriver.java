/*
 * Backs up Cisco ASA devices through a declarative interaction flow, capturing the system context
 * configuration and, on multi-context devices, the configuration of each context.
 * flowConfiguration builds three interactions linked by step marks: the main path, a fallback tied
 * to mark3 that reads the context list from "show context", and a plain backup tied to the span
 * from mark1 to mark2. transformationConfiguration then selects captured command outputs by
 * pattern and passes each through prefixBackup and formatBackup, which add a header and clean the
 * text. stripSensitiveData redacts with the shared Cisco pattern set.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.cli.formatting.PaginationRemover;
import net.dravevan.core.drivers.cli.AbstractConfigurableDeclarativeCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.cli.declarative.interaction.CliInteractionConfiguration;
import net.dravevan.core.drivers.cli.declarative.interaction.StepMark;
import net.dravevan.core.drivers.cli.declarative.transform.backup.CommandFormattingConfig;
import net.dravevan.core.drivers.cli.declarative.transform.backup.DeclarativeBackupTransformationConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.apache.commons.lang3.function.TriFunction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CiscoAsaDeclarativeBackupDriver extends AbstractConfigurableDeclarativeCliBackupDriver {
    private static final Logger log = LoggerFactory.getLogger(CiscoAsaDeclarativeBackupDriver.class);
    private static final String TO_SYSTEM_CONTEXT_COMMAND = "changeto system";
    private static final String DETECT_CONTEXT_COMMAND = "show mode";
    private static final String BACKUP_COMMAND = "more system:running-config";
    private static final String FAILOVER_COMMAND = "show running-config";
    /**
     * A failed match here falls between mark1 and mark2, the span the third interaction is
     * registered for.
     */
    private static final Pattern CONTEXT_AVAILABLE_PATTERN = Pattern.compile("(?i)multiple"); // Response to "show mode" in context
    /**
     * Group 1 is the name after "context " and group 2 the config-url value, with at most 100
     * indented lines between them. For example, "context admin", then "  allocate-interface x",
     * then "  config-url disk0:/admin.cfg" gives admin and disk0:/admin.cfg.
     */
    private static final Pattern CONTEXT_PATTERN = Pattern.compile(
            "(?m)^context (.++)$" + "(?:\\r\\n|\\r|\\n)" + // 1 context name
                    "(?:^\\h+.++$" + "(?:\\r\\n|\\r|\\n)" + "){0,100}" + // indented lines of the context section
                    "\\h*config-url (.+)$"); // 2 config URL
    // fallback used when contexts can't be parsed from the running config
    private static final String CONTEXT_PARSING_FALLBACK = "show context";
    /**
     * Matches the column header of the "show context" table case-insensitively. In the row pattern
     * below it, a row such as "*admin  default  Gi0/1  Routed  disk0:/admin.cfg" yields admin,
     * with the leading "*" skipped, and disk0:/admin.cfg. The header itself has no ":/" or ".cfg"
     * ending, so it is not taken as a row.
     */
    private static final Pattern CONTEXT_PATTERN_FALLBACK_HEADER = Pattern.compile("(?im)^Context Name\\h+Class\\h+Interfaces\\h+Mode\\h.+URL$");
    // captures the context name (group 1) and the config URL at the end of the line (group 2)
    private static final Pattern CONTEXT_PATTERN_FALLBACK = Pattern.compile("(?m)^\\h*\\*?(.+?)\\h.+\\h(.+:/.+\\.cfg)$");

    // system context config
    private static final Pattern INCLUDE_COMMANDS_PATTERN_1 = Pattern.compile("more system:running-config|" + FAILOVER_COMMAND);
    // per-context configs
    private static final Pattern INCLUDE_COMMANDS_PATTERN_2 = Pattern.compile("more .+(?<!system:running-config)$");

    /**
     * Boundary given to stripLeadExclusive in formatBackup to cut the lead of each captured
     * output.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");
    /**
     * Lines that are exactly ": end" become empty. If such a line is last, the later empty-line
     * trim removes it.
     */
    private static final Pattern REPLACE_PATTERN = Pattern.compile("(?m)^: end$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoAsaSpecification.getInstance();
    }

    @Override
    protected CliInteractionConfiguration flowConfiguration() {
        // The marks are filled in as the builder reaches them, and the later interactions refer to
        // them to choose which failure they recover from.
        StepMark mark1 = StepMark.notInitialized();
        StepMark mark2 = StepMark.notInitialized();
        StepMark mark3 = StepMark.notInitialized();

        // The main path enters enable mode, checks for multiple-context mode, switches to the
        // system context and reads its config with BACKUP_COMMAND and FAILOVER_COMMAND. For each
        // CONTEXT_PATTERN match it then sends "more " plus group 2, e.g. "more disk0:/admin.cfg".
        return CliInteractionConfiguration.builder()
                .interaction()
                .switchToEnable()
                .mark(mark1)
                .sendCommand(DETECT_CONTEXT_COMMAND)
                .matchPattern(CONTEXT_AVAILABLE_PATTERN)
                .sendCommand(TO_SYSTEM_CONTEXT_COMMAND)
                .mark(mark2)
                .sendCommand(BACKUP_COMMAND, FAILOVER_COMMAND)
                .matchPattern(CONTEXT_PATTERN)
                .mark(mark3)
                .foreach()
                .sendCommand(res ->
                        "more " + res.group(2))
                .success()

                .interaction()
                .ifInteractionFailsAtMark(mark3)
                .sendCommandIgnoreFailure(CONTEXT_PARSING_FALLBACK)
                .matchPatternIgnoreFailure(CONTEXT_PATTERN_FALLBACK_HEADER)
                .matchPatternIgnoreFailure(CONTEXT_PATTERN_FALLBACK)
                .foreach()
                .sendCommand(res ->
                        "more " + res.group(2))
                .success()

                .interaction()
                .ifInteractionFailsBetween(mark1, mark2)
                .sendCommand(BACKUP_COMMAND, FAILOVER_COMMAND)
                .success()
                .build();
    }

    /**
     * The first pattern keeps the system config from either command. The second keeps every
     * per-context "more <url>" command, and its lookbehind excludes "more system:running-config"
     * so the system config is not included twice. Both use the same prefix and format functions.
     */
    @Override
    protected DeclarativeBackupTransformationConfiguration transformationConfiguration() {
        return DeclarativeBackupTransformationConfiguration.builder()
                .includeCommandsInBackupByPattern(INCLUDE_COMMANDS_PATTERN_1, CommandFormattingConfig.builder()
                        .prefixFunction(this::prefixBackup)
                        .formatFunction(this::formatBackup)
                        .build())
                .includeCommandsInBackupByPattern(INCLUDE_COMMANDS_PATTERN_2, CommandFormattingConfig.builder()
                        .prefixFunction(this::prefixBackup)
                        .formatFunction(this::formatBackup)
                        .build())
                .build();
    }

    /**
     * A null match yields the fixed system-context header. Otherwise groups 1 and 2 of the context
     * match fill in the context name and config file, e.g. admin and disk0:/admin.cfg, and the
     * leading newline separates this section from the one before.
     */
    @NonNull
    private String prefixBackup(@NonNull String command, @Nullable MatchResult match) {
        if (match == null) {
            return "#\n" +
                    "# Context 'system'\n" +
                    "# Config file 'system:running-config'\n" +
                    "#\n";
        }
        return "\n" +
                "#\n" +
                "# Context '" + match.group(1) + "'\n" +
                "# Config file '" + match.group(2) + "'\n" +
                "#\n";
    }

    /**
     * Line endings are normalised first so the multiline patterns and the trimming see uniform
     * newlines. Then the lead up to "!" is stripped, ": end" lines are blanked, blank edge lines
     * are trimmed and, last, pagination is removed.
     */
    @NonNull
    private String formatBackup(@NonNull String command, @Nullable MatchResult match, @NonNull String backup) {
        backup = CliOutputFormatter.normalizeLineEndings(backup);

        FormattingConfiguration formattingConfiguration = FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .findAndReplace(REPLACE_PATTERN, "")
                .build();
        backup = this.applyFormattingConfiguration(backup, formattingConfiguration);

        backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);
        // The device specification may have no pagination remover; a null one skips this step.
        PaginationRemover paginationRemover = deviceSpecification.getPaginationRemover();
        if (paginationRemover != null) {
            backup = paginationRemover.removePagination(backup);
        }
        return backup;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        String securedBackup = rawBackup;

        // Each pattern runs on the output of the previous one. The replacement keeps group 1 and
        // appends -REDACTED-, so every pattern needs a first capturing group or replaceAll throws.
        for (Pattern p : CiscoSensitiveDataPatterns.getInstance()) {
            Matcher m = p.matcher(securedBackup);
            securedBackup = m.replaceAll("$1-REDACTED-");
        }

        return securedBackup;

    }
}
