/*
 * Holds the command configs in the order they were added; the runner visits them in this order, so
 * it fixes the order of sections in the produced backup.
 */
package net.dravevan.core.drivers.cli.declarative.transform.backup;

import java.util.List;

public final class DeclarativeBackupTransformationConfiguration {

    private final List<CommandConfig> commandConfigs;

    public static DeclarativeBackupTransformationConfigurationBuilder builder() {
        return new DeclarativeBackupTransformationConfigurationBuilder();
    }

    DeclarativeBackupTransformationConfiguration(final List<CommandConfig> commandConfigs) {
        this.commandConfigs = commandConfigs;
    }

    List<CommandConfig> getCommandConfigs() {
        return commandConfigs;
    }
}
