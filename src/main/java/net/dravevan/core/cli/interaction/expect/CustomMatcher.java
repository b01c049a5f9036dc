/*
 * Combines prompt patterns, pagination definitions and output security handlers into one expectit
 * matcher, so a single expect call can wait for whichever of them appears first. Each matches call
 * wraps every item in its own regex matcher, joins them with anyOf, and passes the combined result
 * to CustomMultiResult along with the same three lists, whose sizes mark where each group's
 * results start.
 */
package net.dravevan.core.cli.interaction.expect;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.regex.Pattern;

import lombok.NonNull;
import lombok.Singular;

import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.interfaces.CliOutputSecurityHandler;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;

public final class CustomMatcher implements Matcher<CustomMultiResult> {

    @NonNull
    private final List<Pattern> prompts;

    @NonNull
    private final List<CliPagination> paginations;

    @NonNull
    private final List<CliOutputSecurityHandler> securityHandlers;

    @Override
    public CustomMultiResult matches(String input, boolean isEof) {
        final Matcher<MultiResult> multiResultMatcher = Matchers.anyOf(getMatchers());
        return new CustomMultiResult(multiResultMatcher.matches(input, isEof), prompts, paginations, securityHandlers);
    }

    @NonNull
    public Matcher<Result>[] getMatchers(){
        // order (prompts, paginations, security handlers) defines the result indexes used by CustomMultiResult
        final List<Matcher<Result>> list = Lists.newArrayListWithExpectedSize(prompts.size() + paginations.size() + securityHandlers.size());
        prompts.forEach(p -> list.add(new PromptMatcher(p)));
        paginations.forEach(p -> list.add(new PaginationMatcher(p)));
        securityHandlers.forEach(h -> list.add(new SecurityHandlerMatcher(h)));

        // The list only ever holds the three Matcher<Result> wrapper types, so every element of
        // the raw array is a Matcher<Result>.
        return list.toArray(new Matcher[0]);
    }

    @lombok.Builder
    CustomMatcher(@NonNull @Singular final List<Pattern> prompts,
                  @NonNull @Singular final List<CliPagination> paginations,
                  @NonNull @Singular final List<CliOutputSecurityHandler> securityHandlers) {
        this.prompts = prompts;
        this.paginations = paginations;
        this.securityHandlers = securityHandlers;

    }
    
}
