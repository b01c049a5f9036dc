/*
 * Holds the settings for a first detection phase: whether a prompt is checked and its potential, a
 * menu potential, and two lists of regex checks, each check paired with a potential awarded on a
 * match. The builder gathers checks into mutable lists, build() snapshots them into immutable
 * lists, and the private constructor validates and normalises them. Empty check lists end up
 * stored as null and missing potentials as 0, so readers of the getters must handle null lists
 * rather than empty ones.
 */
package net.dravevan.core.drivers.cli.configurations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

public final class Phase1Configuration {

    private final boolean checkPrompt;
    private final int promptPotential;
    private final int menuPotential;

    private final List<P1RegexCheck> optionalRegex;
    private final List<P1RegexCheck> requiredRegex;

    /**
     * Takes Integer potentials so an unset value can be told apart from zero. When checkPrompt is
     * true and no prompt potential is given, the constructor throws IllegalArgumentException,
     * while a missing menu potential simply becomes 0.
     */
    private Phase1Configuration(boolean checkPrompt,
                                Integer promptPotential,
                                Integer menuPotential,
                                List<P1RegexCheck> optionalRegex,
                                List<P1RegexCheck> requiredRegex
    ) {

        if (checkPrompt && promptPotential == null) {
            throw new IllegalArgumentException("Prompt potential must be specified when checking prompt");
        }

        // Empty lists become null here, so getOptionalRegex and getRequiredRegex return either
        // null or a list with at least one entry, never an empty list. build() never passes null,
        // so calling isEmpty() here cannot fail.
        if (optionalRegex.isEmpty()) {
            optionalRegex = null;
        }
        if (requiredRegex.isEmpty()) {
            requiredRegex = null;
        }

        this.checkPrompt = checkPrompt;
        // Unboxes into the primitive field with null defaulting to 0; for example, checkPrompt
        // false with promptPotential(null) gives getPromptPotential() == 0.
        if (promptPotential != null) {
            this.promptPotential = promptPotential;
        } else {
            this.promptPotential = 0;
        }
        if (menuPotential != null) {
            this.menuPotential = menuPotential;
        } else {
            this.menuPotential = 0;
        }
        this.optionalRegex = optionalRegex;
        this.requiredRegex = requiredRegex;
    }

    public static Phase1ConfigurationBuilder builder() {
        return new Phase1ConfigurationBuilder();
    }

    public boolean isCheckPrompt() {
        return this.checkPrompt;
    }

    public int getPromptPotential() {
        return this.promptPotential;
    }

    public int getMenuPotential() {
        return this.menuPotential;
    }

    /**
     * Null when no optional checks were added; see the constructor.
     */
    public List<P1RegexCheck> getOptionalRegex() {
        return this.optionalRegex;
    }

    public List<P1RegexCheck> getRequiredRegex() {
        return this.requiredRegex;
    }

    public static class Phase1ConfigurationBuilder {

        /**
         * Fields stay null or false until set; build() and the constructor decide the defaults.
         */
        private boolean checkPrompt;
        private Integer promptPotential;
        private Integer menuPotential;
        private ArrayList<P1RegexCheck> optionalRegex;
        private ArrayList<P1RegexCheck> requiredRegex;

        Phase1ConfigurationBuilder() {
        }

        public Phase1ConfigurationBuilder checkPrompt(final boolean checkPrompt) {
            this.checkPrompt = checkPrompt;
            return this;
        }

        public Phase1ConfigurationBuilder promptPotential(final Integer promptPotential) {
            this.promptPotential = promptPotential;
            return this;
        }

        public Phase1ConfigurationBuilder menuPotential(final Integer menuPotential) {
            this.menuPotential = menuPotential;
            return this;
        }

        /**
         * Creates the list on first use and then appends, so repeated calls accumulate checks in
         * call order.
         */
        public Phase1Configuration.Phase1ConfigurationBuilder optionalRegex(final P1RegexCheck optionalRegex) {
            if (this.optionalRegex == null) {
                this.optionalRegex = new ArrayList<>();
            }

            this.optionalRegex.add(optionalRegex);
            return this;
        }

        /**
         * A null collection is rejected with NullPointerException. Elements are copied in with
         * addAll, so later changes to the argument do not reach the builder.
         */
        public Phase1ConfigurationBuilder optionalRegex(final Collection<? extends P1RegexCheck> optionalRegex) {
            if (optionalRegex == null) {
                throw new NullPointerException("optionalRegex cannot be null");
            } else {
                if (this.optionalRegex == null) {
                    this.optionalRegex = new ArrayList<>();
                }

                this.optionalRegex.addAll(optionalRegex);
                return this;
            }
        }

        /**
         * Empties the list but keeps the instance; a build() after this stores null for the
         * optional list.
         */
        public Phase1Configuration.Phase1ConfigurationBuilder clearOptionalRegex() {
            if (this.optionalRegex != null) {
                this.optionalRegex.clear();
            }

            return this;
        }

        public Phase1Configuration.Phase1ConfigurationBuilder requiredRegex(final P1RegexCheck requiredRegex) {
            if (this.requiredRegex == null) {
                this.requiredRegex = new ArrayList<>();
            }

            this.requiredRegex.add(requiredRegex);
            return this;
        }

        public Phase1Configuration.Phase1ConfigurationBuilder requiredRegex(final Collection<? extends P1RegexCheck> requiredRegex) {
            if (requiredRegex == null) {
                throw new NullPointerException("requiredRegex cannot be null");
            } else {
                if (this.requiredRegex == null) {
                    this.requiredRegex = new ArrayList<>();
                }

                this.requiredRegex.addAll(requiredRegex);
                return this;
            }
        }

        public Phase1Configuration.Phase1ConfigurationBuilder clearRequiredRegex() {
            if (this.requiredRegex != null) {
                this.requiredRegex.clear();
            }
            return this;
        }

        /**
         * Snapshots each builder list by size: 0 gives an empty list, 1 gives a singleton of that
         * element, and more gives an unmodifiable copy. The snapshots do not follow later changes
         * to the builder.
         */
        public Phase1Configuration build() {
            List optionalRegex;
            switch (this.optionalRegex == null ? 0 : this.optionalRegex.size()) {
                case 0:
                    optionalRegex = Collections.emptyList();
                    break;
                case 1:
                    optionalRegex = Collections.singletonList(this.optionalRegex.get(0));
                    break;
                default:
                    optionalRegex = Collections.unmodifiableList(new ArrayList<>(this.optionalRegex));
            }

            List requiredRegex;
            switch (this.requiredRegex == null ? 0 : this.requiredRegex.size()) {
                case 0:
                    requiredRegex = Collections.emptyList();
                    break;
                case 1:
                    requiredRegex = Collections.singletonList(this.requiredRegex.get(0));
                    break;
                default:
                    requiredRegex = Collections.unmodifiableList(new ArrayList<>(this.requiredRegex));
            }

            return new Phase1Configuration(this.checkPrompt, this.promptPotential, this.menuPotential, optionalRegex, requiredRegex);
        }

        public String toString() {
            return "Phase1Configuration.Phase1ConfigurationBuilder(checkPrompt=" + this.checkPrompt + ", promptPotential=" + this.promptPotential + ", menuPotential=" + this.menuPotential + ", optionalRegex=" + this.optionalRegex + ", requiredRegex=" + this.requiredRegex + ")";
        }
    }

    /**
     * Pairs a pattern with the potential added when it matches; instances come only from the find
     * factory because the constructor is private.
     */
    public static final class P1RegexCheck {

        private final Pattern regex;
        private final int potentialOnMatch;

        /**
         * Factory that wraps the private constructor; both arguments are stored as given.
         */
        public static P1RegexCheck find(Pattern regex, int potentialOnMatch) {
            return new P1RegexCheck(regex, potentialOnMatch);
        }

        public Pattern getRegex() {
            return this.regex;
        }

        public int getPotentialOnMatch() {
            return this.potentialOnMatch;
        }

        private P1RegexCheck(final Pattern regex, final int potentialOnMatch) {
            this.regex = regex;
            this.potentialOnMatch = potentialOnMatch;
        }
    }
}
