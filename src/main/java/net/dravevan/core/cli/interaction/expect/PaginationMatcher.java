/*
 * Builds expectit's regular-expression matcher from a pagination's regex and tags every result
 * with that pagination, so a caller that sees a successful match can tell which pager prompt
 * appeared. Failed results are wrapped too, keeping one entry per pagination for index lookups.
 */
package net.dravevan.core.cli.interaction.expect;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.sf.expectit.matcher.Matchers;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;

public final class PaginationMatcher implements Matcher<Result> {

    @NonNull
    private final Matcher<Result> delegate;

    @NonNull
    private final CliPagination pagination;

    public PaginationMatcher(@NonNull CliPagination pagination) {
        this.delegate = Matchers.regexp(pagination.getRegex());
        this.pagination = pagination;
    }

    @Override
    public Result matches(String input, boolean isEof) {
        return new PaginationMatcherResult(delegate.matches(input, isEof), pagination);
    }
}
