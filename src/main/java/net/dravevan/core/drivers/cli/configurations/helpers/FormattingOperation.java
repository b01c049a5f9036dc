/*
 * Holds one configured text-formatting step: a FormattingType plus whichever of a boolean flag,
 * regex pattern, replacement string and line count that type needs. The constructor stores all
 * five values and then validates them. An instance that exists therefore has exactly the
 * combination its type demands, with every unrelated field null. The fields are final and there
 * are no setters, so callers can read the getters by type and rely on that check for the object's
 * whole life.
 */
package net.dravevan.core.drivers.cli.configurations.helpers;

import java.util.regex.Pattern;

import javax.annotation.Nullable;

import lombok.NonNull;

public final class FormattingOperation {

    @NonNull
    private final FormattingType type;
    @Nullable
    private final Boolean value;
    @Nullable
    private final Pattern pattern;
    @Nullable
    private final String replacement;
    @Nullable
    private final Integer lineCount;

    public FormattingOperation(@NonNull FormattingType type,
                               @Nullable Boolean value,
                               @Nullable Pattern pattern,
                               @Nullable String replacement,
                               @Nullable Integer lineCount) {
        this.type = type;
        this.value = value;
        this.pattern = pattern;
        this.replacement = replacement;
        this.lineCount = lineCount;
        // Validation runs after every field is assigned because validateFields reads the fields,
        // not the parameters. A bad combination throws IllegalArgumentException, so the caller
        // never receives the object.
        validateFields();
    }

    /**
     * For each type, checks that every required field is non-null and every unrelated field is
     * null. The null check on lineCount comes before lineCount > 0, so a null Integer is never
     * unboxed.
     */
    private void validateFields() {
        switch (type) {
            case STRIP_FIRST_LINE:
                // Only the flag is accepted here: value=true with pattern, replacement and
                // lineCount all null passes, while also supplying a pattern throws.
                if (!(value != null && pattern == null && replacement == null && lineCount == null)) {
                    throw new IllegalArgumentException("For STRIP_FIRST_LINE, only 'value' must be set.");
                }
                break;
            case STRIP_LEAD_EXCLUSIVE:
                if (!(pattern != null && value == null && replacement == null && lineCount == null)) {
                    throw new IllegalArgumentException("For STRIP_LEAD_EXCLUSIVE, only 'pattern' must be set.");
                }
                break;
            case STRIP_LEAD_INCLUSIVE:
                if (!(pattern != null && value == null && replacement == null && lineCount == null)) {
                    throw new IllegalArgumentException("For STRIP_LEAD_INCLUSIVE, only 'pattern' must be set.");
                }
                break;
            case STRIP_TAIL_EXCLUSIVE:
                // Tail stripping needs a count of at least 1: a pattern with lineCount 3 passes,
                // while lineCount 0 or -1 throws just as a null count does.
                if (!(pattern != null && value == null && replacement == null && lineCount != null && lineCount > 0)) {
                    throw new IllegalArgumentException("For STRIP_TAIL_EXCLUSIVE, 'pattern' and positive 'lineCount' must be set.");
                }
                break;
            case STRIP_TAIL_INCLUSIVE:
                if (!(pattern != null && value == null && replacement == null && lineCount != null && lineCount > 0)) {
                    throw new IllegalArgumentException("For STRIP_TAIL_INCLUSIVE, 'pattern' and positive 'lineCount' must be set.");
                }
                break;
            case FIND_AND_REPLACE:
                // Whole-text replacement forbids a line count. An empty replacement string is
                // non-null and so is accepted.
                if (!(pattern != null && replacement != null && value == null && lineCount == null)) {
                    throw new IllegalArgumentException("For FIND_AND_REPLACE, 'pattern' and 'replacement' must be set.");
                }
                break;
            case FIND_AND_REPLACE_IN_LEAD:
                // The lead and tail replacement variants add a positive lineCount to pattern and
                // replacement, and only value must stay null.
                if (!(pattern != null && replacement != null && lineCount != null && lineCount > 0 && value == null)) {
                    throw new IllegalArgumentException("For FIND_AND_REPLACE_IN_LEAD, 'pattern', 'replacement', and positive 'lineCount' must be set.");
                }
                break;
            case FIND_AND_REPLACE_IN_TAIL:
                if (!(pattern != null && replacement != null && lineCount != null && lineCount > 0 && value == null)) {
                    throw new IllegalArgumentException("For FIND_AND_REPLACE_IN_TAIL, 'pattern', 'replacement', and positive 'lineCount' must be set.");
                }
                break;
            // Reached only for a constant with no case above, so adding a FormattingType without a
            // case here makes every construction with it fail.
            default:
                throw new IllegalArgumentException("Unknown FormattingType: " + type);
        }
    }

    public @NonNull FormattingType getType() {
        return type;
    }

    public @Nullable Boolean getValue() {
        return value;
    }

    public @Nullable Pattern getPattern() {
        return pattern;
    }

    public @Nullable String getReplacement() {
        return replacement;
    }

    public @Nullable Integer getLineCount() {
        return lineCount;
    }
}
