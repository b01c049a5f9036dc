/*
 * Adds getResults() to the single-result delegation, so wrappers around expectit multi results
 * override only what they change.
 */
package net.dravevan.core.cli.interaction.util.matchers;

import java.util.List;

import net.sf.expectit.MultiResult;
import net.sf.expectit.Result;

/**
 * MultiResult that forwards every call to a wrapped multi result.
 */
public abstract class AbstractDelegateMultiResult extends AbstractDelegateResult implements MultiResult {

    protected AbstractDelegateMultiResult(final MultiResult delegate) {
        super(delegate);
    }

    @Override
    public MultiResult getDelegate() {
        // The cast holds because the constructor only accepts a MultiResult.
        return (MultiResult) super.getDelegate();
    }

    @Override
    public List<Result> getResults() {
        return getDelegate().getResults();
    }
}
