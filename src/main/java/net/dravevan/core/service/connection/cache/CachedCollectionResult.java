package net.dravevan.core.service.connection.cache;

import java.io.IOException;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import net.dravevan.core.cli.interaction.CollectionResult;

/**
 * The outcome of one command: either its collected output or the failure it produced, so that a
 * repeated command replays the output or rethrows the failure without touching the device.
 */
@Getter
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
public final class CachedCollectionResult {

    private final CollectionResult collectionResult;
    private final IOException collectionException;

    public static CachedCollectionResult from(@NonNull CollectionResult collectionResult) {
        return new CachedCollectionResult(collectionResult, null);
    }

    public static CachedCollectionResult from(@NonNull IOException collectionException) {
        return new CachedCollectionResult(null, collectionException);
    }

    public boolean hasError() {
        return collectionException != null;
    }
}
