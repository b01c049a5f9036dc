/*
 * Reads the combined result produced by CustomMatcher by splitting its per-matcher results back
 * into the prompt, pagination and security-handler groups. The group boundaries come only from the
 * sizes of the three lists, so these must be the same lists, in the same order, that built the
 * matchers.
 */
package net.dravevan.core.cli.interaction.expect;

import java.util.List;
import java.util.regex.Pattern;

import lombok.NonNull;

import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;
import net.dravevan.core.cli.interaction.interfaces.CliOutputSecurityHandler;
import net.dravevan.core.cli.interaction.interfaces.CliPagination;
import net.dravevan.core.cli.interaction.util.matchers.AbstractDelegateMultiResult;

public final class CustomMultiResult extends AbstractDelegateMultiResult {

    @NonNull
    private final List<Pattern> prompts;

    @NonNull
    private final List<CliPagination> paginations;

    @NonNull
    private final List<CliOutputSecurityHandler> securityHandlers;

    CustomMultiResult(@NonNull MultiResult delegate,
                      @NonNull List<Pattern> prompts,
                      @NonNull List<CliPagination> paginations,
                      @NonNull List<CliOutputSecurityHandler> securityHandlers) {
        super(delegate);
        this.prompts = prompts;
        this.paginations = paginations;
        this.securityHandlers = securityHandlers;


    }

    public boolean promptMatched(){
        return getFirstMatchedPrompt() != null;
    }

    public PromptMatcherResult getFirstMatchedPrompt(){
        // Prompts occupy the first prompts.size() result slots; the first successful one is
        // returned, or null when none matched.
        for(int i = 0; i < prompts.size(); ++i){
            final Result result = getDelegate().getResults().get(i);
            if(result.isSuccessful()){
                // The cast holds because CustomMatcher placed a PromptMatcher, whose results are
                // PromptMatcherResult, at each of these indices.
                return (PromptMatcherResult) result;
            }
        }

        return null;
    }

    public boolean paginationMatched(){
        return getFirstMatchedPagination() != null;
    }

    public PaginationMatcherResult getFirstMatchedPagination(){
        // Pagination slots follow the prompts: with 2 prompts and 1 pagination, only index 2 is
        // checked.
        for(int i = prompts.size(), endIndex = prompts.size() + paginations.size();i < endIndex; ++i){
            final Result result = getDelegate().getResults().get(i);
            if(result.isSuccessful()){
                return (PaginationMatcherResult) result;
            }
        }

        return null;
    }

    public boolean securityHandlerMatched(){
        return getFirstMatchedSecurityHandler() != null;
    }

    public SecurityHandlerMatcherResult getFirstMatchedSecurityHandler(){
        // Handler slots come last: with 2 prompts, 1 pagination and 3 handlers, indices 3 to 5 are
        // scanned.
        for(int i = prompts.size() + paginations.size(),
            endIndex = prompts.size() + paginations.size() + securityHandlers.size();i < endIndex; ++i){
            final Result result = getDelegate().getResults().get(i);
            if(result.isSuccessful()){
                return (SecurityHandlerMatcherResult) result;
            }
        }

        return null;
    }
}
