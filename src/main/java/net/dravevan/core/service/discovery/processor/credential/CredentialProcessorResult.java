package net.dravevan.core.service.discovery.processor.credential;

import lombok.Value;

import net.dravevan.core.service.connection.AbstractCliConnection;

import software.pritanor.core_api.data.Credential;

/**
 * The credential that logged in, and the connection it opened if that one is to be reused.
 */
@Value
public class CredentialProcessorResult {

    Credential credentialForDiscovery;
    AbstractCliConnection connectionToReuse;
}
