/*
 * Backs up an F5 TMOS device through a declarative CLI flow. After entering enable mode it runs
 * "list", then lists the auth partitions and, for each partition other than Common found in that
 * listing, changes into it and runs "list" again. The transformation configuration keeps only the
 * "list" outputs. It puts a partition header before each per-partition output and cleans the text
 * of every output, using the pagination remover from the shared F5TmosSpecification. Stripping
 * sensitive data is not supported.
 */
package net.dravevan.core.drivers.vendors.f5;

import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.drivers.cli.AbstractConfigurableDeclarativeCliBackupDriver;
import net.dravevan.core.drivers.cli.declarative.interaction.CliInteractionConfiguration;
import net.dravevan.core.drivers.cli.declarative.transform.backup.CommandFormattingConfig;
import net.dravevan.core.drivers.cli.declarative.transform.backup.DeclarativeBackupTransformationConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.apache.commons.lang3.function.TriFunction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class F5TmosDeclarativeBackupDriver extends AbstractConfigurableDeclarativeCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(F5TmosDeclarativeBackupDriver.class);

    private static final String LIST_PARTITIONS_COMMAND = "list auth partition";
    private static final String SWITCH_PARTITION_COMMAND_PREFIX = "cd ";
    private static final String DEFAULT_SHOW_CONFIGURATION_COMMAND = "list";
    /**
     * The (?i) and (?m) flags make the match case-insensitive and let ^ anchor at every line. The
     * negative lookahead skips a partition named Common, in any letter case. Group 1 lazily
     * captures the name up to the first " {", so "auth partition Tenant1 {" yields Tenant1.
     */
    private static final Pattern FIND_PARTITION_REGEX = Pattern.compile("(?im)^auth partition (?!Common)(.+?) \\{");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return F5TmosSpecification.getInstance();
    }

    @Override
    protected CliInteractionConfiguration flowConfiguration() {
        // The partition listing and the pattern match are marked to ignore failure, so the flow
        // can still reach success with only the first "list" output. The foreach body runs once
        // per match, with s being that match. For Tenant1 it sends "cd /Tenant1/" and then "list".
        return CliInteractionConfiguration.builder()
                .interaction()
                .switchToEnable()
                .sendCommand(DEFAULT_SHOW_CONFIGURATION_COMMAND, new String[0])
                .sendCommandIgnoreFailure(LIST_PARTITIONS_COMMAND)
                .matchPatternIgnoreFailure(FIND_PARTITION_REGEX)
                .foreach()
                .sendCommand(s -> SWITCH_PARTITION_COMMAND_PREFIX + "/" + s.group(1) + "/", new Function[0])
                .sendCommand(s -> DEFAULT_SHOW_CONFIGURATION_COMMAND, new Function[0])
                .success()
                .build();
    }

    @Override
    protected DeclarativeBackupTransformationConfiguration transformationConfiguration() {
        return DeclarativeBackupTransformationConfiguration.builder()
                .includeCommandInBackup(
                        DEFAULT_SHOW_CONFIGURATION_COMMAND,
                        CommandFormattingConfig.builder()
                                .prefixFunction(this::prefixBackup)
                                .formatFunction((TriFunction<String, MatchResult, String, String>) this::formatBackup)
                                .build()
                ).build();
    }

    @NonNull
    private String prefixBackup(@NonNull String command, @Nullable MatchResult match) {
        if (match == null) {
            return "";
        }
        return "\n# Backup from partition: " + match.group(1) + "\n";
    }

    @NonNull
    private String formatBackup(@NonNull String command,
                                @Nullable MatchResult match,
                                @NonNull String backup) {
        // Line endings are normalized first, so the later line-based trimming and the pagination
        // regexes, which look for \n, see a single form.
        backup = CliOutputFormatter.normalizeLineEndings(backup);

        // Removes the first line of the output, then any blank lines at both ends.
        backup = CliOutputFormatter.trimFirstLine(backup);
        backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);

        // A pagination remover is optional in a specification. For F5 it is set, and it removes
        // the less percentage markers and the (END) remnants.
        if (deviceSpecification.getPaginationRemover() != null) {
            backup = deviceSpecification.getPaginationRemover().removePagination(backup);
        }

        return backup;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Every call throws, so raw F5 backups are never stripped.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
