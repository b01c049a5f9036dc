package net.dravevan.core.service.connection.cache;

/**
 * Whether command output of a connection may be cached and replayed.
 */
public enum CliCachingPolicy {
    ALLOWED,
    FORBIDDEN
}
