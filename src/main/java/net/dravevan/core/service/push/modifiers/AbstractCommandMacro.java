/*
 * Compiles one regex of the form $(name yes|no), anchored at the end of the input, and wraps it in
 * a TailingRegexp matcher. In the shown subclasses the names hold no groups, so group 1 captures
 * yes or no.
 */
package net.dravevan.core.service.push.modifiers;

import java.util.regex.Pattern;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.interaction.util.matchers.prompt.TailingRegexp;
import net.dravevan.core.service.push.CommandMacro;

/**
 * Allows re-usable implementation of Detection Pattern and Modifier Matcher for
 * CommandMacro implementations
 */
abstract class AbstractCommandMacro implements CommandMacro {

    private static final String PREFIX = "(?<!\\\\)\\$\\(";
    /**
     * One horizontal whitespace character must separate the name from yes or no.
     */
    private static final String YES_NO_REGEX = "\\h(yes|no)";
    /**
     * The end anchor requires the macro to close the input being matched.
     */
    private static final String SUFFIX = "\\)$";

    private final Pattern detectionRegex;
    private final Matcher<Result> detectionMatcher;

    AbstractCommandMacro(String modifierName) {
        // For "enter" this gives (?<!\\)\$\(enter\h(yes|no)\)$.
        this.detectionRegex = Pattern.compile(PREFIX + modifierName + YES_NO_REGEX + SUFFIX);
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
