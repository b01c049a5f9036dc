/*
 * Base for expectit Result wrappers. Each Result method reads from the wrapped result, so a
 * subclass overrides only the values it changes and can attach its own data, as
 * SecurityHandlerMatcherResult does with a security handler.
 */
package net.dravevan.core.cli.interaction.util.matchers;

import net.sf.expectit.Result;

/**
 * Result that forwards every call to a wrapped result; subclasses override what they change (for
 * example end() to keep expectit from consuming input).
 */
public abstract class AbstractDelegateResult implements Result {

    /**
     * Set once in the constructor and read by every forwarding method. getDelegate() exposes it so
     * subclasses can narrow its type.
     */
    private final Result delegate;

    protected AbstractDelegateResult(final Result delegate) {
        this.delegate = delegate;
    }

    public Result getDelegate() {
        return delegate;
    }

    @Override
    public String getInput() {
        return delegate.getInput();
    }

    @Override
    public boolean isSuccessful() {
        return delegate.isSuccessful();
    }

    @Override
    public String getBefore() {
        return delegate.getBefore();
    }

    @Override
    public boolean canStopMatching() {
        return delegate.canStopMatching();
    }

    @Override
    public int start() {
        return delegate.start();
    }

    @Override
    public int start(final int group) {
        return delegate.start(group);
    }

    @Override
    public int end() {
        return delegate.end();
    }

    @Override
    public int end(final int group) {
        return delegate.end(group);
    }

    @Override
    public String group() {
        return delegate.group();
    }

    @Override
    public String group(final int group) {
        return delegate.group(group);
    }

    @Override
    public int groupCount() {
        return delegate.groupCount();
    }
}
