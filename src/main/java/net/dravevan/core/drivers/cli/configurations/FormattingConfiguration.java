/*
 * Collects an ordered list of text formatting operations through a fluent builder and freezes that
 * list into a configuration object. Each builder method appends one FormattingOperation tagged
 * with a FormattingType. It fills only the argument slots that type uses (a flag, a pattern, a
 * replacement string, a line count) and leaves the rest null. Operations are kept in call order,
 * so calling stripFirstLine and then findAndReplace gives a two-element list with the strip first.
 * String overloads compile their pattern at once, so a malformed regex fails at the builder call.
 */
package net.dravevan.core.drivers.cli.configurations;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lombok.NonNull;

import net.dravevan.core.drivers.cli.configurations.helpers.FormattingOperation;
import net.dravevan.core.drivers.cli.configurations.helpers.FormattingType;

public final class FormattingConfiguration {

    /**
     * Operations in the order they were added; the builder's list is handed over as it is.
     */
    private final List<FormattingOperation> formattingOrder;

    private FormattingConfiguration(List<FormattingOperation> formattingOrder) {
        this.formattingOrder = formattingOrder;
    }

    public static FormattingConfigurationBuilder builder() {
        return new FormattingConfigurationBuilder();
    }

    /**
     * Returns the stored list itself, so callers see, and can change, the same instance the
     * builder filled.
     */
    public List<FormattingOperation> getFormattingOrder() {
        return this.formattingOrder;
    }

    public static class FormattingConfigurationBuilder {

        /**
         * Starts empty, so build() with no other calls produces a configuration with an empty
         * operation list.
         */
        private List<FormattingOperation> formattingOrder = new ArrayList<>();

        public FormattingConfigurationBuilder stripFirstLine(@NonNull Boolean value) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.STRIP_FIRST_LINE, value, null, null, null));
            return this;
        }

        public FormattingConfigurationBuilder stripLeadExclusive(@NonNull Pattern pattern) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.STRIP_LEAD_EXCLUSIVE, null, pattern, null, null));
            return this;
        }

        /**
         * Pattern.compile throws PatternSyntaxException on bad syntax, and in that case nothing is
         * appended.
         */
        public FormattingConfigurationBuilder stripLeadExclusive(@NonNull String stringPattern) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.STRIP_LEAD_EXCLUSIVE, null, Pattern.compile(stringPattern), null, null));
            return this;
        }

        public FormattingConfigurationBuilder stripLeadInclusive(@NonNull Pattern pattern) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.STRIP_LEAD_INCLUSIVE, null, pattern, null, null));
            return this;
        }

        public FormattingConfigurationBuilder stripLeadInclusive(@NonNull String stringPattern) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.STRIP_LEAD_INCLUSIVE, null, Pattern.compile(stringPattern), null, null));
            return this;
        }

        /**
         * Tail stripping also stores a line count in the last slot; the replacement slot stays
         * null because nothing is substituted.
         */
        public FormattingConfigurationBuilder stripTailExclusive(@NonNull Pattern pattern, @NonNull Integer lineCount) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.STRIP_TAIL_EXCLUSIVE, null, pattern, null, lineCount));
            return this;
        }

        public FormattingConfigurationBuilder stripTailExclusive(@NonNull String stringPattern, @NonNull Integer lineCount) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.STRIP_TAIL_EXCLUSIVE, null, Pattern.compile(stringPattern), null, lineCount));
            return this;
        }

        public FormattingConfigurationBuilder stripTailInclusive(@NonNull Pattern pattern, @NonNull Integer lineCount) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.STRIP_TAIL_INCLUSIVE, null, pattern, null, lineCount));
            return this;
        }

        public FormattingConfigurationBuilder stripTailInclusive(@NonNull String stringPattern, @NonNull Integer lineCount) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.STRIP_TAIL_INCLUSIVE, null, Pattern.compile(stringPattern), null, lineCount));
            return this;
        }

        /**
         * No line count is stored here, unlike the lead and tail replacement variants below.
         */
        public FormattingConfigurationBuilder findAndReplace(@NonNull Pattern pattern, @NonNull String replacement) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.FIND_AND_REPLACE, null, pattern, replacement, null));
            return this;
        }

        public FormattingConfigurationBuilder findAndReplace(@NonNull String stringPattern, @NonNull String replacement) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.FIND_AND_REPLACE, null, Pattern.compile(stringPattern), replacement, null));
            return this;
        }

        /**
         * Lead and tail replacements fill the pattern, replacement and line count slots, so only
         * the flag slot stays null.
         */
        public FormattingConfigurationBuilder findAndReplaceInLead(@NonNull Pattern pattern, @NonNull String replacement, @NonNull Integer lineCount) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.FIND_AND_REPLACE_IN_LEAD, null, pattern, replacement, lineCount));
            return this;
        }

        public FormattingConfigurationBuilder findAndReplaceInLead(@NonNull String stringPattern, @NonNull String replacement, @NonNull Integer lineCount) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.FIND_AND_REPLACE_IN_LEAD, null, Pattern.compile(stringPattern), replacement, lineCount));
            return this;
        }

        public FormattingConfigurationBuilder findAndReplaceInTail(@NonNull Pattern pattern, @NonNull String replacement, @NonNull Integer lineCount) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.FIND_AND_REPLACE_IN_TAIL, null, pattern, replacement, lineCount));
            return this;
        }

        public FormattingConfigurationBuilder findAndReplaceInTail(@NonNull String stringPattern, @NonNull String replacement, @NonNull Integer lineCount) {
            this.formattingOrder.add(new FormattingOperation(FormattingType.FIND_AND_REPLACE_IN_TAIL, null, Pattern.compile(stringPattern), replacement, lineCount));
            return this;
        }

        /**
         * Package-private; outside the package, instances come from
         * FormattingConfiguration.builder().
         */
        FormattingConfigurationBuilder() {
        }

        /**
         * Replaces the accumulated list wholesale and drops any operations added earlier. Later
         * strip or replace calls append to the supplied list itself, so it must be mutable or
         * add() will throw UnsupportedOperationException.
         */
        public FormattingConfiguration.FormattingConfigurationBuilder formattingOrder(final List<FormattingOperation> formattingOrder) {
            this.formattingOrder = formattingOrder;
            return this;
        }

        /**
         * Passes the builder's list without copying it, so operations appended to this builder
         * after build() also appear in the returned configuration.
         */
        public FormattingConfiguration build() {
            return new FormattingConfiguration(this.formattingOrder);
        }

        public String toString() {
            return "FormattingConfiguration.FormattingConfigurationBuilder(formattingOrder=" + this.formattingOrder + ")";
        }
    }
}
