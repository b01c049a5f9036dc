/*
 * Contract for a component that supplies the login credential and authenticates over a connection
 * adapter, returning the outcome as a result.
 */
package net.dravevan.core.service.new_connection;

import lombok.NonNull;

import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;

import software.pritanor.core_api.data.Credential;

public interface ConnectionAuthenticationManager {
    @NonNull Credential getCredential();

    @NonNull ConnectAndAuthenticateResult authenticate(@NonNull ConnectionAdapter connection);
}
