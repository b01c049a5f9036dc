/*
 * Adds the steps taken before a connection is used: probing whether the service answers,
 * connecting and authenticating through a supplied manager, and exposing the CLI settings and the
 * sequence that submits a command.
 */
package net.dravevan.core.service.new_connection;

import lombok.NonNull;

import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;

public interface ConnectionAdapter extends Connection {

    @NonNull ServiceAvailabilityResult isServiceAvailable();

    @NonNull ConnectAndAuthenticateResult connectAndAuthenticate(@NonNull ConnectionAuthenticationManager connectionAuthenticationManager);

    @NonNull
    CliProperties getCliProperties();

    @NonNull
    String getCommandSubmissionSequence();
}
