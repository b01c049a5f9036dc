/*
 * Holds the settings for a second detection phase: whether enable or configure mode is needed, an
 * optional pair naming a CLI section, and whether to wait for the command echo. It also holds a
 * list of checks, each pairing a command with an expectit Matcher, a required regex, or both. The
 * builder gathers checks, build() snapshots them into an immutable list, and the private
 * constructor validates that list. A configuration must contain at least one check. A lone
 * ignored() check declares an empty phase; otherwise at least one check must carry a matcher.
 */
package net.dravevan.core.drivers.cli.configurations;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.util.pair.Pair;

public final class Phase2Configuration {

    private final boolean requiresEnable;
    private final boolean requiresConfigure;
    private final Pair<String, String> cliSectionSpec;

    private final List<P2Check> p2checks;
    private final boolean waitForCommandEcho;

    private Phase2Configuration(boolean requiresEnable,
                                boolean requiresConfigure,
                                Pair<String, String> requiresSection,
                                List<P2Check> p2checks,
                                Boolean waitForCommandEcho
    ) {
        // Validation cases: [ignored()] stores an empty list, [find(...)] throws because no check
        // has a matcher, and [find(...), match(...)] is accepted as given. An ignored() check
        // mixed with other checks stays in the stored list.
        if (p2checks != null && !p2checks.isEmpty()) {
            //list contains only 1 element && the 1 element is ignored
            if (p2checks.size() == 1 && p2checks.iterator().next().isIgnored()) {
                this.p2checks = Collections.emptyList();
            } else {
                long matcherCount = p2checks.stream().filter(c -> c.matcher != null).count();
                if (matcherCount <= 0) {
                    throw new IllegalStateException("Driver must specify at least one matcher in P2");
                }
                this.p2checks = p2checks;
            }

            this.requiresEnable = requiresEnable;
            this.requiresConfigure = requiresConfigure;
            this.cliSectionSpec = requiresSection;
            // A null from the builder means the value was never set, and it defaults to true; only
            // an explicit false turns off waiting.
            if (waitForCommandEcho == null) {
                this.waitForCommandEcho = true;
            } else {
                this.waitForCommandEcho = waitForCommandEcho;
            }

            // Returns once the fields are assigned. Reaching the throw below means the check list
            // was empty, for example build() with no p2check calls.
            return;
        }
        throw new IllegalStateException("Driver must specify at least one P2 check");
    }


    public static Phase2ConfigurationBuilder builder() {
        return new Phase2ConfigurationBuilder();
    }

    public boolean isRequiresEnable() {
        return this.requiresEnable;
    }

    public boolean isRequiresConfigure() {
        return this.requiresConfigure;
    }

    public Pair<String, String> getCliSectionSpec() {
        return this.cliSectionSpec;
    }

    public List<P2Check> getP2checks() {
        return this.p2checks;
    }

    public boolean isWaitForCommandEcho() {
        return this.waitForCommandEcho;
    }

    /**
     * The boolean flags default to false and the section pair to null. waitForCommandEcho is a
     * Boolean so that never calling its setter leads to the constructor's default of true.
     */
    public static class Phase2ConfigurationBuilder {

        private boolean requiresEnable;
        private boolean requiresConfigure;
        private Pair<String, String> requiresSection;
        private ArrayList<P2Check> p2checks;
        private Boolean waitForCommandEcho;

        Phase2ConfigurationBuilder() {
        }

        public Phase2ConfigurationBuilder requiresEnable(final boolean requiresEnable) {
            this.requiresEnable = requiresEnable;
            return this;
        }

        public Phase2ConfigurationBuilder requiresConfigure(final boolean requiresConfigure) {
            this.requiresConfigure = requiresConfigure;
            return this;
        }

        /**
         * Stored as given, null included; the constructor does not validate it.
         */
        public Phase2ConfigurationBuilder requiresSection(final Pair<String, String> requiresSection) {
            this.requiresSection = requiresSection;
            return this;
        }

        public Phase2ConfigurationBuilder p2check(final P2Check p2check) {
            if (this.p2checks == null) {
                this.p2checks = new ArrayList<>();
            }

            this.p2checks.add(p2check);
            return this;
        }

        /**
         * A null collection throws NullPointerException; elements are appended after any checks
         * already added.
         */
        public Phase2ConfigurationBuilder p2checks(final Collection<? extends P2Check> p2checks) {
            if (p2checks == null) {
                throw new NullPointerException("p2checks cannot be null");
            } else {
                if (this.p2checks == null) {
                    this.p2checks = new ArrayList<>();
                }

                this.p2checks.addAll(p2checks);
                return this;
            }
        }

        /**
         * Clearing leaves no checks, so a build() after this throws IllegalStateException unless
         * new checks are added.
         */
        public Phase2ConfigurationBuilder clearP2checks() {
            if (this.p2checks != null) {
                this.p2checks.clear();
            }
            return this;
        }

        public Phase2ConfigurationBuilder waitForCommandEcho(final Boolean waitForCommandEcho) {
            this.waitForCommandEcho = waitForCommandEcho;
            return this;
        }

        /**
         * Snapshots the checks by size into an empty, singleton or unmodifiable copied list before
         * the constructor validates them, so validation failures surface from this call as
         * IllegalStateException.
         */
        public Phase2Configuration build() {
            List p2checks;
            switch (this.p2checks == null ? 0 : this.p2checks.size()) {
                case 0:
                    p2checks = Collections.emptyList();
                    break;
                case 1:
                    p2checks = Collections.singletonList(this.p2checks.get(0));
                    break;
                default:
                    p2checks = Collections.unmodifiableList(new ArrayList<>(this.p2checks));
            }

            return new Phase2Configuration(this.requiresEnable, this.requiresConfigure, this.requiresSection, p2checks, this.waitForCommandEcho);
        }

        public String toString() {
            return "Phase2Configuration.Phase2ConfigurationBuilder(requiresEnable=" + this.requiresEnable + ", requiresConfigure=" + this.requiresConfigure + ", requiresSection=" + this.requiresSection + ", p2checks=" + this.p2checks + ", waitForCommandEcho=" + this.waitForCommandEcho + ")";
        }
    }

    /**
     * A single probe: a command to send, plus any of a matcher with its potential, a required
     * regex and a page limit. The private constructor restricts creation to the factories below.
     */
    public static final class P2Check {

        private final String command;
        private final Matcher matcher;
        private final int potentialOnMatch;
        private final Pattern requiredRegex;

        /**
         * Set to -1 by the factories that take no page limit; the page-limited factories accept
         * only values of 1 or more.
         */
        private final int pageLimit;

        /**
         * Matcher-only check with no page limit (-1) and no required regex.
         */
        public static P2Check match(String command, Matcher<?> matcher, int potentialOnMatch) {
            return new P2Check(command, matcher, potentialOnMatch, null, -1);
        }

        /**
         * A pageLimit of 0 or less throws IllegalArgumentException before anything is created.
         */
        public static P2Check match(String command, int pageLimit, Matcher<?> matcher, int potentialOnMatch) {
            if (pageLimit <= 0) throw new IllegalArgumentException("pageLimit must be greater than 0");

            return new P2Check(command, matcher, potentialOnMatch, null, pageLimit);
        }

        public static P2Check matchAndFind(String command, Matcher<?> matcher, int potentialOnMatch, Pattern requiredRegex) {
            return new P2Check(command, matcher, potentialOnMatch, requiredRegex, -1);
        }

        public static P2Check matchAndFind(String command, int pageLimit, Matcher<?> matcher, int potentialOnMatch, Pattern requiredRegex) {
            if (pageLimit <= 0) throw new IllegalArgumentException("pageLimit must be greater than 0");

            return new P2Check(command, matcher, potentialOnMatch, requiredRegex, pageLimit);
        }

        /**
         * Regex-only check with no matcher and a potential of 0, so on its own it cannot satisfy
         * the constructor's matcher requirement.
         */
        public static P2Check find(String command, Pattern requiredRegex) {
            return new P2Check(command, null, 0, requiredRegex, -1);
        }

        public static P2Check find(String command, int pageLimit, Pattern requiredRegex) {
            if (pageLimit <= 0) throw new IllegalArgumentException("pageLimit must be greater than 0");

            return new P2Check(command, null, 0, requiredRegex, pageLimit);
        }

        /**
         * Command, matcher and regex are all null, which is exactly the condition isIgnored()
         * tests.
         */
        public static P2Check ignored() {
            return new P2Check(null, null, 0, null, -1);
        }

        /**
         * Private, but still reachable from the enclosing class's constructor, which uses it to
         * detect the lone ignored check. Any check whose three fields are all null counts as
         * ignored, for example match(null, null, 5).
         */
        private boolean isIgnored() {
            return command == null && matcher == null && requiredRegex == null;
        }


        public String getCommand() {
            return this.command;
        }

        public Matcher getMatcher() {
            return this.matcher;
        }

        public int getPotentialOnMatch() {
            return this.potentialOnMatch;
        }

        public Pattern getRequiredRegex() {
            return this.requiredRegex;
        }

        public int getPageLimit() {
            return this.pageLimit;
        }

        private P2Check(final String command, final Matcher matcher, final int potentialOnMatch, final Pattern requiredRegex, final int pageLimit) {
            this.command = command;
            this.matcher = matcher;
            this.potentialOnMatch = potentialOnMatch;
            this.requiredRegex = requiredRegex;
            this.pageLimit = pageLimit;
        }
    }
}
