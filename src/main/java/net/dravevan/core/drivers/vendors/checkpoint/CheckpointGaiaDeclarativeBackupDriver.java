/*
 * Backs up Gaia devices declaratively through three interaction flows tried in order. Each later
 * flow runs only if the one before it fails: a flow covering the mplane and dplane environments, a
 * flow looping over virtual systems, and a plain single backup. The transformation keeps only
 * "show configuration" outputs. It prefixes and formats each one depending on whether a loop match
 * accompanies it: a null match takes the branch the code labels Standalone, and a non-null match
 * the Virtual branch. Stripping of sensitive data is not supported and always throws.
 */
package net.dravevan.core.drivers.vendors.checkpoint;

import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.NonNull;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.drivers.cli.AbstractConfigurableDeclarativeCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.cli.declarative.interaction.CliInteractionConfiguration;
import net.dravevan.core.drivers.cli.declarative.transform.backup.CommandFormattingConfig;
import net.dravevan.core.drivers.cli.declarative.transform.backup.DeclarativeBackupTransformationConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.apache.commons.lang3.function.TriFunction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CheckpointGaiaDeclarativeBackupDriver extends AbstractConfigurableDeclarativeCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CheckpointGaiaDeclarativeBackupDriver.class);

    /**
     * An empty line only brings back a fresh prompt, which the first flow inspects for mplane or
     * dplane.
     */
    private static final String EMPTY_COMMAND = "";
    private static final String SWITCH_TO_DPLANE = "set mdps environment dplane";
    private static final String SWITCH_TO_MPLANE = "set mdps environment mplane";
    private static final String LOCK_DATABASE_OVERRIDE = "lock database override";
    private static final String BACKUP_COMMAND = "show configuration";
    private static final String SHOW_CONTEXT = "show virtual-system all";
    private static final String SET_VIRTUAL_SYSTEM_COMMAND = "set virtual-system ";

    /**
     * Same id pattern as the VSX backup driver: the leading number of each listed line becomes
     * match.group(1) in the loop.
     */
    private static final Pattern VIRTUAL_SYSTEM_PATTERN = Pattern.compile("(?im)^\\h*(\\d+)\\h+.+?$");
    /**
     * Passed to stripLeadExclusive when formatting output that has no loop match.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CheckpointGaiaSpecification.getInstance();
    }

    @Override
    protected CliInteractionConfiguration flowConfiguration() {
        // The first flow requires an mplane or dplane prompt and backs up dplane first, then
        // mplane. The second loops over every virtual system id, switching context before each
        // backup. The third sends a single backup. Lock attempts use sendCommandIgnoreFailure, so
        // a refused lock does not fail the flow.
        return CliInteractionConfiguration.builder()
                .interaction() // Detect mplane/dplane prompt
                .sendCommand(EMPTY_COMMAND).matchPatternFromPrompt(Pattern.compile("mplane|dplane")).switchToEnable()
                .sendCommand(SWITCH_TO_DPLANE) // Change mplane env to dplane
                .sendCommandIgnoreFailure(LOCK_DATABASE_OVERRIDE) // Lock
                .sendCommand(BACKUP_COMMAND) // Back up
                .sendCommand(SWITCH_TO_MPLANE) // Change dplane env to mplane
                .sendCommandIgnoreFailure(LOCK_DATABASE_OVERRIDE) // Lock
                .sendCommand(BACKUP_COMMAND) // Back up
                .success()
                .interaction()
                .ifPreviousInteractionFails() // Virtual
                .switchToEnable()
                .sendCommand(SHOW_CONTEXT).matchPattern(VIRTUAL_SYSTEM_PATTERN)
                .foreach()
                .sendCommand(match -> SET_VIRTUAL_SYSTEM_COMMAND + match.group(1)) // Switch
                .sendCommandIgnoreFailure(match -> LOCK_DATABASE_OVERRIDE) // Lock
                .sendCommand(match -> BACKUP_COMMAND) // Backup
                .success()
                .interaction()
                .ifPreviousInteractionFails() // Standalone
                .sendCommandIgnoreFailure(LOCK_DATABASE_OVERRIDE)
                .sendCommand(BACKUP_COMMAND)
                .success()
                .build();
    }

    @Override
    protected DeclarativeBackupTransformationConfiguration transformationConfiguration() {
        // Only the backup command's outputs enter the result. The cast fixes the functional
        // interface type of the three-argument method reference.
        return DeclarativeBackupTransformationConfiguration.builder()
                .includeCommandInBackup(
                        BACKUP_COMMAND,
                        CommandFormattingConfig.builder()
                                .prefixFunction(this::prefixBackup)
                                .formatFunction((TriFunction<String, MatchResult, String, String>) this::formatBackup)
                                .build())
                .build();
    }

    @NonNull
    private String removePagination(@NonNull String backup) {
        // Without a pagination remover in the specification, the text passes through unchanged.
        if (this.deviceSpecification.getPaginationRemover() != null) {
            return this.deviceSpecification.getPaginationRemover().removePagination(backup);
        }
        return backup;
    }

    @NonNull
    private String prefixBackup(@NonNull String command, @Nullable MatchResult match) {
        // A null match gets no header. A match whose group 1 is "3" gets "\n# Virtual system: 3\n#
        // command: \"show configuration\"\n", the same header layout the VSX backup driver writes.
        if (match == null) { // Standalone
            return "";
        }

        // Virtual
        return "\n# Virtual system: " + match.group(1)
                + "\n# command: \"" + BACKUP_COMMAND +
                "\"\n";
    }

    @NonNull
    private String formatBackup(@NonNull String command, @Nullable MatchResult match, @NonNull String backup) {
        // Both branches normalise line endings first. The null-match branch applies the "#" strip
        // configuration, while the match branch trims the first line and blank edges. Both finish
        // by removing pagination markers.
        if (match == null) { // Standalone
            backup = CliOutputFormatter.normalizeLineEndings(backup);
            FormattingConfiguration formattingConfiguration = FormattingConfiguration.builder().stripLeadExclusive(STRIP_PATTERN).build();
            backup = applyFormattingConfiguration(backup, formattingConfiguration);
            backup = removePagination(backup);
            return backup;
        }

        // Virtual
        backup = CliOutputFormatter.normalizeLineEndings(backup);
        backup = CliOutputFormatter.trimFirstLine(backup);
        backup = CliOutputFormatter.trimBeginningAndEndingEmptyLines(backup);
        backup = removePagination(backup);
        return backup;
    }

    /**
     * Always throws, so sensitive data cannot be stripped from this driver's backups.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
