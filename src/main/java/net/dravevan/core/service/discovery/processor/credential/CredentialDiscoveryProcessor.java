package net.dravevan.core.service.discovery.processor.credential;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactory;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.discovery.DiscoveryData;

import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.data.Port;
import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.AuthenticationResult;
import software.pritanor.core_api.shared.ConnectorType;

/**
 * Tries the device's candidate credentials on the discovered port, one login each, and keeps the
 * session of the first one that logs in for the rest of discovery. The outcome is recorded as the
 * connector type's AuthenticationResult.
 */
@Slf4j
public final class CredentialDiscoveryProcessor {

    /**
     * @return the working credential with its open connection, null when no credential logs in
     * or the service cannot be reached
     */
    public CredentialProcessorResult discoverCredentials(DiscoveryData discoveryData,
                                                         ConnectorConfig connectorConfig,
                                                         Port port,
                                                         CliConnectionFactory connectionFactory,
                                                         CliConnectionManager connectionManager,
                                                         CliProperties cliProperties,
                                                         DiscoveryJobResult discoveryJobResult) throws InterruptedException {
        final String address = discoveryData.getAddress();
        final ConnectorType type = connectionFactory.getType();

        if (discoveryData.getCredentials() == null || discoveryData.getCredentials().isEmpty()) {
            log.debug("No credentials to try on '{}' over '{}'", address, type);
            return null;
        }

        final AuthenticationResult authenticationResult = getOrCreateAuthenticationResult(discoveryJobResult, type);

        for (Credential credential : discoveryData.getCredentials()) {
            // Caching is allowed because a working session is handed on to device info discovery.
            final AbstractCliConnection connection = connectionFactory.get(address, port.getPortNumber(), connectionManager,
                    cliProperties, CliCachingPolicy.ALLOWED);
            final ConnectAndAuthenticateResult result = connection.connectAndAuthenticate(credential);

            if (result.connectAndAuthenticateSuccessful()) {
                log.debug("Credential '{}' accepted by '{}' over '{}'", credential, address, type);
                authenticationResult.setCredentialId(credential.getId());
                authenticationResult.setError(null);
                return new CredentialProcessorResult(credential, connection);
            }

            connection.disconnect();

            if (result.getConnectionError() != null) {
                // The service went away, so no credential was really tested on it.
                log.debug("Connection error on '{}' over '{}' while testing credentials: '{}'", address, type, result.getConnectionError());
                discoveryJobResult.getAuthenticationResults().removeIf(r -> r.getType() == type);
                discoveryJobResult.getServiceConnectResults().stream()
                        .filter(r -> r.getType() == type)
                        .forEach(r -> r.setError(result.getConnectionError()));
                return null;
            }

            // A login that ends without an error of its own was refused (wrong credential, or a
            // password asked for a key-only credential).
            final AuthenticationError error = result.getAuthenticationError() != null
                    ? result.getAuthenticationError()
                    : AuthenticationError.KNOWN_CREDENTIALS_REFUSED;
            log.debug("Credential '{}' not usable on '{}' over '{}': '{}'", credential, address, type, error);
            authenticationResult.setError(error);
        }

        return null;
    }

    private static AuthenticationResult getOrCreateAuthenticationResult(DiscoveryJobResult discoveryJobResult, ConnectorType type) {
        return discoveryJobResult.getAuthenticationResults().stream()
                .filter(r -> r.getType() == type)
                .findAny()
                .orElseGet(() -> {
                    final AuthenticationResult created = new AuthenticationResult();
                    created.setType(type);
                    discoveryJobResult.getAuthenticationResults().add(created);
                    return created;
                });
    }
}
