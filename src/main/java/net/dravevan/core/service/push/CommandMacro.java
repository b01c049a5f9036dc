/*
 * Contract for command macros: a pattern that spots the macro in text, an expect matcher for its
 * modifier, and a CommandPart factory.
 */
package net.dravevan.core.service.push;

import java.util.regex.Pattern;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.interaction.command.CommandPart;

public interface CommandMacro {
    Pattern getDetectionPattern();

    Matcher<Result> getModifierMatcher();

    CommandPart createCommandPart(String originalText, int commandIndex);
}
