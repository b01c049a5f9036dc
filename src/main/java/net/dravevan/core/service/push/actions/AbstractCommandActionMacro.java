/*
 * Compiles one detection regex of the form $(name), built around a regex fragment passed in by the
 * subclass. That regex and a TailingRegexp matcher over it are what the CommandMacro getters
 * return.
 */
package net.dravevan.core.service.push.actions;

import java.util.regex.Pattern;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.service.push.CommandMacro;

/**
 * Allows re-usable implementation of Detection Pattern and Modifier Matcher for
 * CommandMacro implementations
 */
abstract class AbstractCommandActionMacro implements CommandMacro {

    /**
     * The lookbehind makes a backslash before $( escape the macro, so \$(delay 10) is not
     * detected.
     */
    private static final String PREFIX = "(?<!\\\\)\\$\\(";
    /**
     * Unlike the modifier macros, there is no end anchor, so text may follow the macro.
     */
    private static final String SUFFIX = "\\)";

    private final Pattern detectionRegex;
    private final Matcher<Result> detectionMatcher;

    AbstractCommandActionMacro(String modifierName) {
        // The name is inserted as raw regex; "delay (\\d{2,7})" gives (?<!\\)\$\(delay
        // (\d{2,7})\).
        this.detectionRegex = Pattern.compile(PREFIX + modifierName + SUFFIX);
        this.detectionMatcher = new TailingRegexp(this.detectionRegex);
    }

    @Override
    public Pattern getDetectionPattern() {
        return this.detectionRegex;
    }

    @Override
    public Matcher<Result> getModifierMatcher() {
        return this.detectionMatcher;
    }
}
