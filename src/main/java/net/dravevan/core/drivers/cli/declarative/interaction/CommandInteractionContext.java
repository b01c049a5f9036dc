package net.dravevan.core.drivers.cli.declarative.interaction;

import java.util.regex.MatchResult;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.NonNull;

import net.dravevan.core.cli.interaction.CollectionResult;

/**
 * Records the command that actually produced output, which may be a failover command, together
 * with its collected result.
 */
@Getter
public final class CommandInteractionContext {

    @NonNull
    private final String command;
    @NonNull
    private final CollectionResult collectionResult;
    @Nullable
    private final MatchResult matchResult;  // matchResult can be null if only sendCommand is used, but any match* method is used, this will be set

    CommandInteractionContext(
            @NonNull final String command,
            @NonNull final CollectionResult collectionResult,
            @Nullable final MatchResult matchResult) {
        this.command = command;
        this.collectionResult = collectionResult;
        this.matchResult = matchResult;
    }

}
