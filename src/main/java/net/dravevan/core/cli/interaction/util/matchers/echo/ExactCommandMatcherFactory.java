/*
 * Serves one shared factory whose matcher is expectit's contains matcher for the exact command
 * text, ignoring the prompt regex; the inherited from wraps it so a found echo leaves the input
 * unconsumed.
 */
package net.dravevan.core.cli.interaction.util.matchers.echo;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.util.matchers.AbstractCommandEchoMatcherFactory;

public final class ExactCommandMatcherFactory extends AbstractCommandEchoMatcherFactory {

    private static final ExactCommandMatcherFactory instance = new ExactCommandMatcherFactory();

    @Override
    protected Matcher<Result> buildMatcher(String command, String promptRegex) {
        return Matchers.contains(command);
    }

    private ExactCommandMatcherFactory() {
    }

    public static ExactCommandMatcherFactory getInstance() {
        return instance;
    }
}
