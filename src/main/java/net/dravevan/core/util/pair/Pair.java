package net.dravevan.core.util.pair;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * Two values, read through {@link #getOne()} and {@link #getTwo()}.
 */
@Data
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class Pair<A, B> {

    private A one;
    private B two;

    public static <A, B> Pair<A, B> of(A one, B two) {
        return new Pair<>(one, two);
    }
}
