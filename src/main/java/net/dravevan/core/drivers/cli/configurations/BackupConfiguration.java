/*
 * Holds the settings for a CLI backup: whether enable mode and configuration mode are needed, the
 * ordered backup commands, failover commands keyed by string, and a retrieval multiplier.
 * Instances come from the constructor directly or from the nested builder. The builder collects
 * commands and failover key/value pairs in lists that are created on first use, and build() turns
 * them into unmodifiable collections. The constructor raises the multiplier to at least 1 and
 * replaces a null failover map with an empty one.
 */
package net.dravevan.core.drivers.cli.configurations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Configuration object for CLI backup drivers
 *
 */
public final class BackupConfiguration {

    /**
     * If the backup requires enable command to be issued
     */
    private final boolean requiresEnable;

    /**
     * If the backup requires configuration mode to be entered
     */
    private final boolean requiresConfigure;

    /**
     * Command list to be executed during backup
     */
    private final List<String> commands;

    /**
     * Command that will be launched when regular commands are not available/not working
     */
    private final Map<String, String> failoverCommands;

    /**
     * Multiplier used for backup retrieval; values below 1 are treated as 1
     */
    private final int backupRetrievalMultiplier;

    public BackupConfiguration(boolean requiresEnable, boolean requiresConfigure, List<String> commands, @Nullable Map<String,String> failoverCommands, int backupRetrievalMultiplier){
        this.requiresEnable = requiresEnable;
        this.requiresConfigure = requiresConfigure;
        // The list is stored as passed, without a copy, and getCommands returns this same
        // reference, so later changes to the caller's list show through.
        this.commands = commands;

        // Clamps the multiplier, so 0 or -5 become 1. The builder's multiplier defaults to 0 when
        // its setter is never called, so build() then yields 1.
        if(backupRetrievalMultiplier<1) {
            this.backupRetrievalMultiplier = 1;
        } else {
            this.backupRetrievalMultiplier = backupRetrievalMultiplier;
        }

        // A null map becomes an empty mutable HashMap, so getFailoverCommands never returns null.
        if(failoverCommands == null)
            this.failoverCommands = new HashMap<>();
        else
            this.failoverCommands = failoverCommands;
    }

    public static BackupConfigurationBuilder builder() {
        return new BackupConfigurationBuilder();
    }

    public boolean isRequiresEnable() {
        return this.requiresEnable;
    }

    public boolean isRequiresConfigure() {
        return this.requiresConfigure;
    }

    public List<String> getCommands() {
        return this.commands;
    }

    public Map<String, String> getFailoverCommands() {
        return this.failoverCommands;
    }

    public int getBackupRetrievalMultiplier() {
        return this.backupRetrievalMultiplier;
    }

    /**
     * Chained setters return the same builder, and its state persists across calls until build()
     * reads it; build() does not reset anything.
     */
    public static class BackupConfigurationBuilder {
        private boolean requiresEnable;
        private boolean requiresConfigure;
        private ArrayList<String> commands;
        /**
         * Keys and values are parallel lists joined by index. Every method creates, appends to or
         * clears both together, so their sizes stay equal.
         */
        private ArrayList<String> failoverCommandKeys;
        private ArrayList<String> failoverCommandValues;
        private int backupRetrievalMultiplier;

        BackupConfigurationBuilder() {
        }

        public BackupConfigurationBuilder requiresEnable(final boolean requiresEnable) {
            this.requiresEnable = requiresEnable;
            return this;
        }

        public BackupConfigurationBuilder requiresConfigure(final boolean requiresConfigure) {
            this.requiresConfigure = requiresConfigure;
            return this;
        }

        /**
         * Creates the list on first use; each call appends one command after those already added.
         */
        public BackupConfigurationBuilder command(final String command) {
            if (this.commands == null) {
                this.commands = new ArrayList<String>();
            }

            this.commands.add(command);
            return this;
        }

        /**
         * A null collection throws NullPointerException; otherwise the elements are appended in
         * the collection's iteration order.
         */
        public BackupConfigurationBuilder commands(final Collection<? extends String> commands) {
            if (commands == null) {
                throw new NullPointerException("commands cannot be null");
            }
            if (this.commands == null) {
                this.commands = new ArrayList<String>();
            }

            this.commands.addAll(commands);
            return this;
        }

        /**
         * Empties the list but keeps the object, so a later build() yields an empty command list.
         */
        public BackupConfigurationBuilder clearCommands() {
            if (this.commands != null) {
                this.commands.clear();
            }

            return this;
        }

        /**
         * Keys are not checked for duplicates here. When build() creates its LinkedHashMap, a
         * repeated key keeps the value added last.
         */
        public BackupConfigurationBuilder failoverCommand(final String failoverCommandKey, final String failoverCommandValue) {
            if (this.failoverCommandKeys == null) {
                this.failoverCommandKeys = new ArrayList<String>();
                this.failoverCommandValues = new ArrayList<String>();
            }

            this.failoverCommandKeys.add(failoverCommandKey);
            this.failoverCommandValues.add(failoverCommandValue);
            return this;
        }

        /**
         * Entries are appended in the given map's iteration order, after any pairs already added.
         */
        public BackupConfigurationBuilder failoverCommands(final Map<? extends String, ? extends String> failoverCommands) {
            if (failoverCommands == null) {
                throw new NullPointerException("failoverCommands cannot be null");
            } else {
                if (this.failoverCommandKeys == null) {
                    this.failoverCommandKeys = new ArrayList<String>();
                    this.failoverCommandValues = new ArrayList<String>();
                }

                for(Map.Entry<? extends String, ? extends String> entry : failoverCommands.entrySet()) {
                    this.failoverCommandKeys.add(entry.getKey());
                    this.failoverCommandValues.add(entry.getValue());
                }

                return this;
            }
        }

        public BackupConfigurationBuilder clearFailoverCommands() {
            if (this.failoverCommandKeys != null) {
                this.failoverCommandKeys.clear();
                this.failoverCommandValues.clear();
            }

            return this;
        }

        public BackupConfigurationBuilder backupRetrievalMultiplier(final int backupRetrievalMultiplier) {
            this.backupRetrievalMultiplier = backupRetrievalMultiplier;
            return this;
        }

        public BackupConfiguration build() {
            List<String> commands;
            // Picks the representation by size: an empty list for 0, a singleton for 1, otherwise
            // an unmodifiable copy, so later changes to the builder do not reach the built
            // configuration.
            switch (this.commands == null ? 0 : this.commands.size()) {
                case 0:
                    commands = Collections.emptyList();
                    break;
                case 1:
                    commands = Collections.singletonList(this.commands.get(0));
                    break;
                default:
                    commands = Collections.unmodifiableList(new ArrayList<>(this.commands));
            }

            Map<String, String> failoverCommands;
            // Same size-based choice as for commands, applied to the key list.
            switch (this.failoverCommandKeys == null ? 0 : this.failoverCommandKeys.size()) {
                case 0:
                    failoverCommands = Collections.emptyMap();
                    break;
                case 1:
                    failoverCommands = Collections.singletonMap(this.failoverCommandKeys.get(0), this.failoverCommandValues.get(0));
                    break;
                default:
                    // Sizes the map so n entries fit without rehashing at the default 0.75 load
                    // factor. For n=6: 1+6+(6-3)/3 = 8, and 8×0.75 = 6. For n=2, integer division
                    // makes (2-3)/3 zero, giving 3. LinkedHashMap keeps insertion order.
                    failoverCommands = new LinkedHashMap<>(this.failoverCommandKeys.size() < 1073741824 ? 1 + this.failoverCommandKeys.size() + (this.failoverCommandKeys.size() - 3) / 3 : Integer.MAX_VALUE);

                    for(int i = 0; i < this.failoverCommandKeys.size(); ++i) {
                        failoverCommands.put(this.failoverCommandKeys.get(i), this.failoverCommandValues.get(i));
                    }

                    failoverCommands = Collections.unmodifiableMap(failoverCommands);
            }

            // The multiplier is passed through unchecked; the constructor applies the minimum of
            // 1.
            return new BackupConfiguration(this.requiresEnable, this.requiresConfigure, commands, failoverCommands, this.backupRetrievalMultiplier);
        }

        @Override
        public String toString() {
            // Shows the raw builder state, including the keys and values as two separate lists
            // rather than as pairs.
            return "BackupConfiguration.BackupConfigurationBuilder(requiresEnable=" + this.requiresEnable + ", requiresConfigure=" + this.requiresConfigure + ", commands=" + this.commands + ", failoverCommands$key=" + this.failoverCommandKeys + ", failoverCommands$value=" + this.failoverCommandValues + ", backupRetrievalMultiplier=" + this.backupRetrievalMultiplier + ")";
        }
    }


}
