package net.dravevan.core.cli.interaction.expect;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.dravevan.core.cli.interaction.interfaces.CliOutputSecurityHandler;
import net.dravevan.core.cli.interaction.util.matchers.AbstractDelegateResult;

/**
 * Match state is delegated, and the security handler whose regex was tried is attached.
 */
public final class SecurityHandlerMatcherResult extends AbstractDelegateResult {

    @NonNull
    private final CliOutputSecurityHandler handler;

    SecurityHandlerMatcherResult(@NonNull Result delegate, @NonNull CliOutputSecurityHandler handler) {
        super(delegate);
        this.handler = handler;
    }

    public @NonNull CliOutputSecurityHandler getHandler() {
        return handler;
    }
}
