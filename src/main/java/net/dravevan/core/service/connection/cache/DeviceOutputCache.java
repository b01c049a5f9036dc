/*
 * Keeps the replayable results of commands run on one connection in a concurrent map, so a
 * repeated command can be answered without the device. Both get and put check the caching policy,
 * so a FORBIDDEN cache stays empty, while flush clears whatever is stored.
 */
package net.dravevan.core.service.connection.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

/**
 * Per-connection cache of command results keyed by the command text ("" = the reply to an empty
 * line). Under {@link CliCachingPolicy#FORBIDDEN} nothing is stored and nothing is found.
 */
@Slf4j
public final class DeviceOutputCache {

    @Getter
    private final CliCachingPolicy cachingPolicy;
    private final String address;
    private final int port;
    /**
     * A concurrent map lets callers on different threads use the cache without an outside lock. A
     * later put for the same command text replaces the earlier result.
     */
    private final Map<String, CachedCollectionResult> results = new ConcurrentHashMap<>();

    public DeviceOutputCache(@NonNull CliCachingPolicy cachingPolicy, String address, int port) {
        this.cachingPolicy = cachingPolicy;
        this.address = address;
        this.port = port;
    }

    public CachedCollectionResult get(@NonNull String command) {
        if (cachingPolicy != CliCachingPolicy.ALLOWED) {
            return null;
        }
        final CachedCollectionResult result = results.get(command);
        if (result != null) {
            log.trace("Cached result of '{}' used for '{}:{}'", command, address, port);
        }
        return result;
    }

    public void put(@NonNull String command, @NonNull CachedCollectionResult result) {
        if (cachingPolicy == CliCachingPolicy.ALLOWED) {
            results.put(command, result);
        }
    }

    public void flush() {
        log.trace("Flushing output cache of '{}:{}'", address, port);
        results.clear();
    }
}
