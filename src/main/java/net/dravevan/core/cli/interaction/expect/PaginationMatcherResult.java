/*
 * Carries the outcome of a pagination regex match alongside the pagination definition that
 * produced it, so code reading CustomMultiResult can act on the matched pager without searching
 * for it again.
 */
package net.dravevan.core.cli.interaction.expect;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.interaction.util.matchers.AbstractDelegateResult;

public final class PaginationMatcherResult extends AbstractDelegateResult {

    @NonNull
    private final CliPagination pagination;

    PaginationMatcherResult(@NonNull Result delegate, @NonNull CliPagination pagination) {
        super(delegate);
        this.pagination = pagination;
    }

    public @NonNull CliPagination getPagination(){
        return pagination;
    }
}
