/*
 * Collects command configs in call order and hands them to a
 * DeclarativeBackupTransformationConfiguration.
 */
package net.dravevan.core.drivers.cli.declarative.transform.backup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lombok.NonNull;

public final class DeclarativeBackupTransformationConfigurationBuilder {

    private final List<CommandConfig> commandConfig = new ArrayList<>();

    public DeclarativeBackupTransformationConfigurationBuilder includeCommandInBackup(
            @NonNull final String command,
            @NonNull final CommandFormattingConfig commandFormattingConfig) {

        // Quoting makes the command match literally, so characters such as '|' or '.' in show run
        // | include x are not read as regex syntax.
        return this.includeCommandsInBackupByPattern(Pattern.compile(Pattern.quote(command)),
                commandFormattingConfig);
    }

    public DeclarativeBackupTransformationConfigurationBuilder includeCommandsInBackupByPattern(
            @NonNull final Pattern commandPattern,
            @NonNull final CommandFormattingConfig commandFormattingConfig) {

        this.commandConfig.add(new CommandConfig(
                commandPattern,
                commandFormattingConfig));

        return this;
    }

    public DeclarativeBackupTransformationConfiguration build() {

        // The builder's own list is passed, not copied, so includes made after build also show up
        // in configurations already built.
        return new DeclarativeBackupTransformationConfiguration(this.commandConfig);
    }

    /**
     * Package-private constructor. Instances are obtained through
     * {@link DeclarativeBackupTransformationConfiguration#builder()}.
     */
    DeclarativeBackupTransformationConfigurationBuilder() {
    }
}
