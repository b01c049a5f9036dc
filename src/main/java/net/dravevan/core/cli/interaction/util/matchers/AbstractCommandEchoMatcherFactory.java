/*
 * Template for echo matchers: subclasses build the matcher in buildMatcher, and the final from
 * wraps it with NonConsumingMatcher so its result reports end 0.
 */
package net.dravevan.core.cli.interaction.util.matchers;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;

public abstract class AbstractCommandEchoMatcherFactory {
    public final Matcher<Result> from(String command, String promptRegex) {
        return NonConsumingMatcher.from(buildMatcher(command, promptRegex));
    }

    protected abstract Matcher<Result> buildMatcher(String command, String promptRegex);
}
