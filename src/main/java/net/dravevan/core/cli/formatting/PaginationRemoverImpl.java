/*
 * Strips pagination prompts from collected output with an ordered list of regex rules. A Builder
 * pairs each paginationRegex with the replaceWith that follows it and holds at most one pending
 * pattern at a time. build() copies the rules into an unmodifiable list, so later builder calls do
 * not change a remover that is already built.
 */
package net.dravevan.core.cli.formatting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Applies its rules one after another, in the order they were added, each as a plain replaceAll.
 * Built from ordered pairs: paginationRegex(r1).replaceWith(s1).paginationRegex(r2).replaceWith(s2)...
 */
public final class PaginationRemoverImpl implements PaginationRemover {

    private final List<Rule> rules;

    private PaginationRemoverImpl(final List<Rule> rules) {
        this.rules = Collections.unmodifiableList(new ArrayList<>(rules));
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String removePagination(final String data) {
        String result = data;
        for (Rule rule : rules) {
            // Each rule works on the output of the rule before it, so order matters. With rules
            // "--More--" to "" and then "\n\n" to "\n", the input "a\n--More--\nb" becomes
            // "a\n\nb" and then "a\nb".
            result = rule.pattern.matcher(result).replaceAll(rule.replacement);
        }
        return result;
    }

    private static final class Rule {
        private final Pattern pattern;
        private final String replacement;

        private Rule(final Pattern pattern, final String replacement) {
            this.pattern = pattern;
            // The replacement is quoted, so '$' and '\' in it are inserted literally and never
            // read as group references.
            this.replacement = Matcher.quoteReplacement(replacement);
        }
    }

    public static final class Builder {

        private final List<Rule> rules = new ArrayList<>();
        private Pattern pendingRegex;

        private Builder() {
        }

        public Builder paginationRegex(final String regex) {
            // A second regex before the replacement for the first is refused, so a pattern can
            // never be left without its replacement.
            if (pendingRegex != null) {
                throw new IllegalStateException("paginationRegex '" + pendingRegex + "' has no replaceWith");
            }
            pendingRegex = Pattern.compile(regex);
            return this;
        }

        public Builder replaceWith(final String replacement) {
            if (pendingRegex == null) {
                throw new IllegalStateException("replaceWith without paginationRegex");
            }
            rules.add(new Rule(pendingRegex, replacement));
            pendingRegex = null;
            return this;
        }

        public PaginationRemoverImpl build() {
            if (pendingRegex != null) {
                throw new IllegalStateException("paginationRegex '" + pendingRegex + "' has no replaceWith");
            }
            return new PaginationRemoverImpl(rules);
        }
    }
}
