package net.dravevan.core.service.connection.result;

import lombok.Builder;
import lombok.Getter;

import net.dravevan.core.cli.login.results.CliLoginResult;

import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;

/**
 * Outcome of connecting to a device and logging in. An empty result means the transport is up
 * and CLI authentication can go on.
 */
@Getter
@Builder
public final class ConnectAndAuthenticateResult {

    private final ConnectionError connectionError;
    private final AuthenticationError authenticationError;
    private final CliLoginResult loginResult;

    /**
     * The transport was established; says nothing about the login.
     */
    public boolean connectionSuccessful() {
        return connectionError == null;
    }

    /**
     * Connected and logged in: no error of either kind and a successful login result.
     */
    public boolean connectAndAuthenticateSuccessful() {
        return connectionError == null && authenticationError == null
                && loginResult != null && loginResult.isLoginSuccessful();
    }
}
