/*
 * Builds an expectit regexp matcher from a security handler's regex and wraps every outcome in a
 * SecurityHandlerMatcherResult holding that handler. Results are wrapped whether or not they
 * succeed, keeping one entry per handler for CustomMultiResult's index lookups.
 */
package net.dravevan.core.cli.interaction.expect;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.interfaces.CliOutputSecurityHandler;

public final class SecurityHandlerMatcher implements Matcher<Result> {

    @NonNull
    private final Matcher<Result> delegate;

    @NonNull
    private final CliOutputSecurityHandler handler;

    public SecurityHandlerMatcher(@NonNull CliOutputSecurityHandler handler) {
        this.delegate = Matchers.regexp(handler.getRegex());
        this.handler = handler;
    }

    @Override
    public Result matches(String input, boolean isEof) {
        return new SecurityHandlerMatcherResult(delegate.matches(input, isEof), handler);
    }
}
