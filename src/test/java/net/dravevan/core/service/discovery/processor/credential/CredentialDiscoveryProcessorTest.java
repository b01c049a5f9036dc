/*
 * Checks how credential discovery tries each credential in turn over the CLI connection factory's
 * connections and records the outcome in the job result. FakeFactory creates one FakeConnection
 * for each attempt and records the caching policy it was given. FakeConnection decides login
 * success from the username alone. The assertions cover four things: which credential is chosen,
 * which connection is kept for reuse, which connections are disconnected, and whether a failure is
 * reported as an AuthenticationResult or as a ConnectionError on a service result.
 */
package net.dravevan.core.service.discovery.processor.credential;

import static org.assertj.core.api.Assertions.assertThat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactory;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.ProxyType;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.result.ServiceAvailabilityResult;
import net.dravevan.core.service.discovery.DiscoveryData;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.data.Port;
import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.AuthenticationResult;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;
import software.pritanor.core_api.operation.discovery.data.ServiceConnectResult;
import software.pritanor.core_api.shared.ConnectorType;

class CredentialDiscoveryProcessorTest {

    /**
     * The username decides how FakeConnection answers: "wrong" is refused, "admin" logs in, and
     * "down" loses the connection.
     */
    private static final Credential REFUSED = Credential.newPasswordCredential(1L, "wrong", "x");
    private static final Credential ACCEPTED = Credential.newPasswordCredential(2L, "admin", "secret");
    private static final Credential UNREACHABLE = Credential.newPasswordCredential(3L, "down", "x");

    private final CliProperties cliProperties = CliProperties.builder().build();
    private final FakeFactory factory = new FakeFactory();
    /**
     * discover shares this result across calls, so the authentication and service results each
     * test asserts on build up here.
     */
    private final DiscoveryJobResult jobResult = new DiscoveryJobResult();

    @Test
    void firstAcceptedCredentialIsChosenAndItsSessionKept() throws InterruptedException {
        // REFUSED is tried first on connection 0, then ACCEPTED on connection 1, so two
        // connections exist in total.
        CredentialProcessorResult result = discover(REFUSED, ACCEPTED);

        assertThat(result.getCredentialForDiscovery()).isSameAs(ACCEPTED);
        assertThat(result.getConnectionToReuse()).isSameAs(factory.created.get(1));
        // The refused attempt's connection must be disconnected, while the accepted one stays open
        // so that it can be reused.
        assertThat(factory.created.get(0).disconnects).isPositive();
        assertThat(factory.created.get(1).disconnects).isZero();
        // the kept session goes on to device info discovery, which needs caching
        assertThat(factory.policies).containsOnly(CliCachingPolicy.ALLOWED);

        AuthenticationResult auth = authenticationResult();
        assertThat(auth.getCredentialId()).isEqualTo(2L);
        assertThat(auth.getError()).isNull();
    }

    @Test
    void allRefusedGivesNoCredential() throws InterruptedException {
        // With only a refused credential there is nothing to choose, and the single authentication
        // result carries KNOWN_CREDENTIALS_REFUSED.
        assertThat(discover(REFUSED)).isNull();

        assertThat(authenticationResult().getError()).isEqualTo(AuthenticationError.KNOWN_CREDENTIALS_REFUSED);
        assertThat(factory.created.get(0).disconnects).isPositive();
    }

    @Test
    void lostServiceIsAConnectionErrorNotACredentialError() throws InterruptedException {
        // This SSH port 22 service result is registered beforehand so that the processor has an
        // entry on which to mark the connection error.
        ServiceConnectResult service = new ServiceConnectResult();
        service.setType(ConnectorType.SSH);
        service.setPort(22);
        jobResult.getServiceConnectResults().add(service);

        // UNREACHABLE comes first and loses the connection, after which ACCEPTED is never tried:
        // only one connection is created and no authentication result is written.
        assertThat(discover(UNREACHABLE, ACCEPTED)).isNull();

        assertThat(factory.created).hasSize(1);
        assertThat(jobResult.getAuthenticationResults()).isEmpty();
        assertThat(service.getError()).isEqualTo(ConnectionError.CONNECTION_ERROR);
    }

    private CredentialProcessorResult discover(Credential... credentials) throws InterruptedException {
        // A LinkedHashSet keeps the order of the arguments, and that order is the order in which
        // credentials are tried.
        DiscoveryData data = DiscoveryData.builder()
                .address("127.0.0.1")
                .credentials(new LinkedHashSet<>(Arrays.asList(credentials)))
                .build();
        Port port = new Port();
        port.setPortNumber(22);
        // Each call builds a fresh processor and connection manager, but reuses the shared factory
        // and jobResult so that tests can inspect them afterwards.
        return new CredentialDiscoveryProcessor().discoverCredentials(data, new ConnectorConfig(), port, factory,
                new CliConnectionManager(cliProperties), cliProperties, jobResult);
    }

    private AuthenticationResult authenticationResult() {
        // Exactly one authentication result, of SSH type, is expected for each discovery run.
        assertThat(jobResult.getAuthenticationResults()).hasSize(1);
        AuthenticationResult auth = jobResult.getAuthenticationResults().get(0);
        assertThat(auth.getType()).isEqualTo(ConnectorType.SSH);
        return auth;
    }

    /**
     * Device answering logins by username: "admin" gets in, "down" loses the connection, anyone
     * else is refused.
     */
    private static final class FakeConnection extends AbstractCliConnection {
        /**
         * Counts calls to disconnectProtocol, which tells whether a session was torn down or kept.
         */
        int disconnects;

        FakeConnection(String address, int port, CliConnectionManager manager, CliProperties properties, CliCachingPolicy policy) {
            super(address, port, manager, properties, policy, null, null);
        }

        @Override
        public ConnectAndAuthenticateResult connectAndAuthenticate(Credential credential) {
            switch (credential.getUsername()) {
                case "admin":
                    return ConnectAndAuthenticateResult.builder()
                            .loginResult(new CliLoginResult(Arrays.asList(States.CONNECTED, States.AUTHENTICATED), "R1#")).build();
                case "down":
                    // This result has a connection error and no login result, so it is reported as
                    // a lost service rather than a refused credential.
                    return ConnectAndAuthenticateResult.builder().connectionError(ConnectionError.CONNECTION_ERROR).build();
                default:
                    return ConnectAndAuthenticateResult.builder()
                            .loginResult(new CliLoginResult(Collections.singletonList(States.AUTH_FAILED), "")).build();
            }
        }

        @Override
        protected void disconnectProtocol() {
            disconnects++;
        }

        @Override
        public ConnectorType getType() {
            return ConnectorType.SSH;
        }

        @Override
        public ServiceAvailabilityResult isServiceAvailable() {
            // Always reports the service as available, so discovery goes on to the login step.
            return ServiceAvailabilityResult.available();
        }

        @Override
        public ProxyType getProxyType() {
            return ProxyType.DIRECT;
        }

        @Override
        public String getServerIdentificationString() {
            return null;
        }

        @Override
        protected String getCommandSubmissionSequence() {
            return "\r";
        }
    }

    private static final class FakeFactory implements CliConnectionFactory {
        final List<FakeConnection> created = new ArrayList<>();
        final List<CliCachingPolicy> policies = new ArrayList<>();

        @Override
        public ConnectorType getType() {
            return ConnectorType.SSH;
        }

        @Override
        public AbstractCliConnection get(String address, int port, CliConnectionManager manager, CliProperties properties, CliCachingPolicy policy) {
            // Records the policy for every connection created, which lets a test assert that all
            // of them received ALLOWED.
            policies.add(policy);
            FakeConnection connection = new FakeConnection(address, port, manager, properties, policy);
            created.add(connection);
            return connection;
        }
    }
}
