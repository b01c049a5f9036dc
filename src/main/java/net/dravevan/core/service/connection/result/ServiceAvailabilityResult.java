/*
 * Immutable answer of a service probe. A positive answer carries no error, and a negative one
 * carries the ConnectionError that explains it.
 */
package net.dravevan.core.service.connection.result;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.RequiredArgsConstructor;

import software.pritanor.core_api.operation.discovery.data.ConnectionError;

/**
 * Whether the service of a connection answered on the device, and why not.
 */
@Getter
@RequiredArgsConstructor(access = AccessLevel.PRIVATE)
public final class ServiceAvailabilityResult {

    /**
     * One instance serves every positive answer, since it holds no per-call data.
     */
    private static final ServiceAvailabilityResult AVAILABLE = new ServiceAvailabilityResult(true, null);

    private final boolean available;
    private final ConnectionError error;

    public static ServiceAvailabilityResult available() {
        return AVAILABLE;
    }

    public static ServiceAvailabilityResult notAvailable(ConnectionError error) {
        return new ServiceAvailabilityResult(false, error);
    }
}
