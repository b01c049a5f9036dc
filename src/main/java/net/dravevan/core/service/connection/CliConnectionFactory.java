/*
 * Defines how a CLI connection is created for an address and port, using the given connection
 * manager, CLI settings and caching policy.
 */
package net.dravevan.core.service.connection;

import lombok.NonNull;

import net.dravevan.core.service.connection.cache.CliCachingPolicy;

public interface CliConnectionFactory extends ConnectionFactory {

    AbstractCliConnection get(@NonNull String address, int port,
                              @NonNull CliConnectionManager connectionManager,
                              @NonNull CliProperties cliProperties,
                              @NonNull CliCachingPolicy cliCachingPolicy);

}
