/*
 * Final value class whose equals and hashCode cover both values; the private constructor leaves of
 * as the only factory.
 */
package net.dravevan.core.util.pair;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * Immutable pair of two values.
 */
@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class UnmodifiablePair<A, B> {

    A one;
    B two;

    public static <A, B> UnmodifiablePair<A, B> of(A one, B two) {
        return new UnmodifiablePair<>(one, two);
    }
}
