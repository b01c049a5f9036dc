/*
 * Builds backup text from a recorded interaction by walking the configured command configs in
 * order, finding every matching command result in the interaction context and appending prefix,
 * formatted output and suffix for each. Sections appear in config order first and then in the
 * order the context returns matches. It returns an empty string when no config matches any
 * command.
 */
package net.dravevan.core.drivers.cli.declarative.transform.backup;

import java.util.List;
import java.util.function.BiFunction;
import java.util.regex.MatchResult;

import lombok.NonNull;

import net.dravevan.core.drivers.cli.declarative.interaction.CommandInteractionContext;
import net.dravevan.core.drivers.cli.declarative.interaction.InteractionContext;

import org.apache.commons.lang3.function.TriFunction;

public final class DeclarativeBackupTransformationRunner {

    @NonNull
    public String execute(@NonNull final DeclarativeBackupTransformationConfiguration configuration,
                          @NonNull final InteractionContext interactionContext) {

        StringBuilder sb = new StringBuilder();
        for (CommandConfig commandConfig : configuration.getCommandConfigs()) {

            // find all commands in the interaction matching this config
            List<CommandInteractionContext> commandInteractionContexts =
                    interactionContext.findCommandResults(commandConfig.getCommandPattern(), true);

            if (commandInteractionContexts.isEmpty()) {
                // no results for this command in the interaction context; move on to the next config
                continue;
            }

            for (CommandInteractionContext commandInteractionContext : commandInteractionContexts) {
                String command = commandInteractionContext.getCommand();
                String output = commandInteractionContext.getCollectionResult().getOutput();
                MatchResult matchResult = commandInteractionContext.getMatchResult();

                // The same functions are applied to every match of this config; only the command,
                // match result and output vary.
                BiFunction<String, MatchResult, String> prefixFunction =
                        commandConfig.getCommandFormattingConfig().getPrefixFunction();
                BiFunction<String, MatchResult, String> suffixFunction =
                        commandConfig.getCommandFormattingConfig().getSuffixFunction();
                TriFunction<String, MatchResult, String, String> formatFunction =
                        commandConfig.getCommandFormattingConfig().getFormatFunction();

                // Each part is optional: a missing prefix or suffix adds nothing and a missing
                // format function appends the raw output, so prefix "!\n", output "hostname r1\n"
                // and no suffix yield "!\nhostname r1\n".
                if (prefixFunction != null) {
                    sb.append(prefixFunction.apply(command, matchResult));
                }
                if (formatFunction != null) {
                    sb.append(formatFunction.apply(command, matchResult, output));
                } else {
                    sb.append(output);
                }
                if (suffixFunction != null) {
                    sb.append(suffixFunction.apply(command, matchResult));
                }
            }
        }

        return sb.toString();
    }
}
