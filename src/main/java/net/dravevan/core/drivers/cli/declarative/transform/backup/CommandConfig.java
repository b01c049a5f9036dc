/*
 * Pairs the pattern that selects recorded commands with their formatting config; the runner passes
 * the pattern to the interaction context and wraps each matched command's output using the
 * formatting.
 */
package net.dravevan.core.drivers.cli.declarative.transform.backup;

import java.util.regex.Pattern;

final class CommandConfig {

    private final Pattern commandPattern;
    private final CommandFormattingConfig commandFormattingConfig;

    Pattern getCommandPattern() {
        return commandPattern;
    }

    CommandFormattingConfig getCommandFormattingConfig() {
        return commandFormattingConfig;
    }

    CommandConfig(final Pattern commandPattern,
                  final CommandFormattingConfig commandFormattingConfig) {
        this.commandPattern = commandPattern;
        this.commandFormattingConfig = commandFormattingConfig;
    }
}
