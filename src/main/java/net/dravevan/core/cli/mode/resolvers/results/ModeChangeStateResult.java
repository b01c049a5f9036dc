/*
 * Immutable, builder-made pair of the text a state matched and the data sent back, both defaulting
 * to null.
 */
package net.dravevan.core.cli.mode.resolvers.results;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Value;

@Value
@EqualsAndHashCode
@Builder
public class ModeChangeStateResult {

    @Builder.Default
    String matchedData = null;

    @Builder.Default
    String sentData = null;
}
