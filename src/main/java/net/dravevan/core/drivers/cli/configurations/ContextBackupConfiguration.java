package net.dravevan.core.drivers.cli.configurations;

import java.util.List;
import java.util.function.Function;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.Builder;
import lombok.Getter;
import lombok.NonNull;
import lombok.Singular;

import net.dravevan.core.drivers.cli.AbstractConfigurableContextCliBackupDriver;

/**
 * Configuration holding arguments necessary for context-type backups to function properly
 */
@Getter
@Builder(builderClassName = "ContextBackupConfigurationBuilder")
public class ContextBackupConfiguration {

    /**
     * Holds list of commands that have to be available for context backups to function
     */
    @NonNull
    @Singular("contextAvailable")
    private final List<AvailableConfiguration> contextAvailableList;

    /**
     * {@link ContextProvider} definitions for this driver.
     */
    @NonNull
    @Singular("provideContexts")
    private final List<ContextProvider> contextProviderList;

    /**
     * {@link Function} used to provide a command used to switch the existing context to a context being backed up
     */
    @Nullable
    private final Function<AbstractConfigurableContextCliBackupDriver.Match, String> contextSwitchCommand;

    /**
     * {@link Function} used to provide a command used to perform a context backup for the given context
     */
    @NonNull
    private final Function<AbstractConfigurableContextCliBackupDriver.Match, String> contextBackupCommand;

    /**
     * A list of {@link Function} objects that will be used to attempt a context backup if the main backup command fails.
     */
    @NonNull
    @Singular
    private final List<Function<AbstractConfigurableContextCliBackupDriver.Match, String>> contextBackupFailoverCommands;

    /**
     * Holds either a fixed set of context names, or a command plus a regex to discover contexts
     * from device output. The fields of the other form stay null, so readers must check which form
     * is set.
     */
    public static class ContextProvider {
        private final String[] contexts;
        private final String command;
        private final Pattern regex;

        public static ContextProvider fromCommandOutput(@NonNull String command, @NonNull Pattern regex){
            return new ContextProvider(null, command, regex);
        }

        /**
         * The varargs array is stored and returned by getContexts without copying, so later
         * changes to it stay visible. A null array throws NullPointerException.
         */
        public static ContextProvider from(@NonNull String... contexts){
            return new ContextProvider(contexts, null, null);
        }

        public String[] getContexts() {
            return contexts;
        }

        public String getCommand() {
            return command;
        }

        public Pattern getRegex() {
            return regex;
        }

        private ContextProvider(String[] contexts, String command, Pattern regex){
            this.contexts = contexts;
            this.command = command;
            this.regex = regex;
        }
    }

    /**
     * Either the command's output must match a pattern, or only the command's availability counts.
     * In the second case the pattern is null.
     */
    public static class AvailableConfiguration {

        private final String command;
        private final Pattern pattern;

        /**
         * Tries to execute {@linkplain AvailableConfiguration#command} and if the regex {@linkplain AvailableConfiguration#pattern} matches response, functionality is available
         * @param command   {@linkplain AbstractConfigurableContextCliBackupDriver} tries to execute this.
         * @param pattern   Pattern that must match response from previously defined command
         */
        public static AvailableConfiguration ifCommandOutputMatches(@NonNull String command, @NonNull Pattern pattern){
            return new AvailableConfiguration(command, pattern);
        }

        /**
         * Checks for availability of functionality by executing {@linkplain AvailableConfiguration#command} regardless of the return value.
         * I.e. device output will be ignored, if command itself is available functionality is marked available.
         * @param command   {@linkplain AbstractConfigurableContextCliBackupDriver} tries to execute this.
         */
        public static AvailableConfiguration ifCommandAvailable(@NonNull String command){
            return new AvailableConfiguration(command, null);
        }

        public String getCommand() {
            return command;
        }

        public Pattern getPattern() {
            return pattern;
        }

        /**
         * Private so instances come only from the two factories, which both reject a null command.
         */
        private AvailableConfiguration(String command, Pattern pattern){
            this.command = command;
            this.pattern = pattern;
        }
    }
}
