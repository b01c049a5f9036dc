/*
 * Immutable pairing, compared by value, of the resolver state detected next and the text its
 * detection matcher consumed.
 */
package net.dravevan.core.cli.mode.resolvers.results;

import lombok.EqualsAndHashCode;
import lombok.Value;

import net.dravevan.core.cli.mode.resolvers.states.AbstractModeChangeResolverState;

@Value
@EqualsAndHashCode
public class NextModeChangeStateMatch {

    AbstractModeChangeResolverState nextState;
    String matchedData;
}
