/*
 * Immutable outcome of one resolveState call, built only through its builder because the
 * constructor is private; any field left unset defaults to null or false.
 */
package net.dravevan.core.cli.mode.resolvers.results;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@Builder
@EqualsAndHashCode
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public final class StateResolutionResult {

    @Builder.Default
    private String sentData = null;

    @Builder.Default
    private boolean sentAsLine = false;

    @Builder.Default
    private boolean resolutionSuccessful = false;
}
