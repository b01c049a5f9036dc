/*
 * Checks four connection rules in isolation. A connect-and-authenticate result separates transport
 * success from login success. The device output cache stores and replays results only under the
 * ALLOWED policy. The manager waits the inter-connection delay only after a recorded disconnect.
 * An SSH handshake with no common cipher is reported as an unsupported algorithm; that last test
 * runs an embedded Apache MINA SSHD server on the local host.
 */
package net.dravevan.core.service.connection;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.dravevan.core.SshProperties;
import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cache.CachedCollectionResult;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.cache.DeviceOutputCache;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.connection.ssh.SshConnectionFactory;

import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.jupiter.api.Test;

import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;

class ConnectionRulesTest {

    /**
     * A passing login carries both CONNECTED and AUTHENTICATED with prompt "R1#"; REFUSED carries
     * only AUTH_FAILED and an empty prompt.
     */
    private static final CliLoginResult LOGGED_IN = new CliLoginResult(Arrays.asList(States.CONNECTED, States.AUTHENTICATED), "R1#");
    private static final CliLoginResult REFUSED = new CliLoginResult(Collections.singletonList(States.AUTH_FAILED), "");

    @Test
    void connectionAndLoginSuccessAreDifferentThings() {
        // transport up, CLI login still to do
        ConnectAndAuthenticateResult transportOnly = ConnectAndAuthenticateResult.builder().build();
        // With neither an error nor a login result set, the transport counts as up but the login
        // as not done.
        assertThat(transportOnly.connectionSuccessful()).isTrue();
        assertThat(transportOnly.connectAndAuthenticateSuccessful()).isFalse();

        // connected, but the device refused the login
        ConnectAndAuthenticateResult refused = ConnectAndAuthenticateResult.builder().loginResult(REFUSED).build();
        assertThat(refused.connectionSuccessful()).isTrue();
        assertThat(refused.connectAndAuthenticateSuccessful()).isFalse();

        ConnectAndAuthenticateResult loggedIn = ConnectAndAuthenticateResult.builder().loginResult(LOGGED_IN).build();
        assertThat(loggedIn.connectAndAuthenticateSuccessful()).isTrue();

        // The authentication error outweighs a login result that passes on its own, so
        // connectAndAuthenticateSuccessful needs both a passing login and no error.
        ConnectAndAuthenticateResult authError = ConnectAndAuthenticateResult.builder()
                .authenticationError(AuthenticationError.LOGIN_TIMED_OUT).loginResult(LOGGED_IN).build();
        assertThat(authError.connectionSuccessful()).isTrue();
        assertThat(authError.connectAndAuthenticateSuccessful()).isFalse();

        // A connection error makes both checks fail.
        ConnectAndAuthenticateResult down = ConnectAndAuthenticateResult.builder().connectionError(ConnectionError.UNAVAILABLE).build();
        assertThat(down.connectionSuccessful()).isFalse();
        assertThat(down.connectAndAuthenticateSuccessful()).isFalse();
    }

    @Test
    void onlyAnAllowingCacheReplaysResults() {
        // A result with empty output and prompt "R1#" is cached under the empty command.
        CachedCollectionResult prompt = CachedCollectionResult.from(new CollectionResult("", 1, "R1#", null));

        DeviceOutputCache allowed = new DeviceOutputCache(CliCachingPolicy.ALLOWED, "127.0.0.1", 22);
        allowed.put("", prompt);
        // get hands back the very object that was stored, and a command never stored gives null.
        assertThat(allowed.get("")).isSameAs(prompt);
        assertThat(allowed.get("show version")).isNull();
        // flush empties the cache, so the key that hit before now misses.
        allowed.flush();
        assertThat(allowed.get("")).isNull();

        // a failed command is replayed as its failure
        CachedCollectionResult denied = CachedCollectionResult.from(new IOException("denied"));
        allowed.put("enable", denied);
        assertThat(allowed.get("enable").hasError()).isTrue();
        assertThat(prompt.hasError()).isFalse();

        // Under FORBIDDEN, put keeps nothing and get returns null.
        DeviceOutputCache forbidden = new DeviceOutputCache(CliCachingPolicy.FORBIDDEN, "127.0.0.1", 22);
        forbidden.put("", prompt);
        assertThat(forbidden.get("")).isNull();
    }

    @Test
    void interConnectionDelayIsKeptAfterDisconnect() throws InterruptedException {
        CliConnectionManager manager = new CliConnectionManager(CliProperties.builder().interConnectionDelay(300).build());
        long start = System.nanoTime();
        manager.onConnect(); // first connection, delay not applied on first connection
        // Under 200 ms shows that the first onConnect did not wait the 300 ms delay.
        assertThat((System.nanoTime() - start) / 1_000_000).isLessThan(200);

        // Once a disconnect is recorded, the next onConnect waits out the 300 ms delay; the check
        // allows 290 ms from start to leave a 10 ms margin for timer granularity.
        manager.setDisconnectTimestamp();
        manager.onConnect();
        assertThat((System.nanoTime() - start) / 1_000_000).isGreaterThanOrEqualTo(290);
    }

    @Test
    void sshServerWithoutTheClientCipherIsAnUnsupportedAlgorithm() throws Exception {
        SshServer server = SshServer.setUpDefaultServer();
        server.setHost("127.0.0.1");
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // Every user and password is accepted, so the failure can only come from the key exchange.
        server.setPasswordAuthenticator((user, password, session) -> true);
        server.start();
        // The executor goes to the connection factory and is shut down in finally together with
        // the server, so neither outlives the test.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            CliProperties cli = CliProperties.builder().connectTimeout(5000).expectTimeout(5000).build();
            // as the core's SSH settings, but the server lacks the only cipher offered
            SshProperties ssh = SshProperties.builder().kex("curve25519-sha256,ecdh-sha2-nistp256").cipher("3des-cbc")
                    .mac("hmac-sha2-256").compression("none").dhMin("1024").dhPreferred("2048").dhMax("8192")
                    .publicKeyAcceptedKeyType("ssh-ed25519,ecdsa-sha2-nistp256,ecdsa-sha2-nistp521,rsa-sha2-256")
                    .preferredPasswordAuthenticationMethods("password").build();
            AbstractCliConnection connection = new SshConnectionFactory(ssh, executor, null)
                    .get("127.0.0.1", server.getPort(), new CliConnectionManager(cli), cli, CliCachingPolicy.FORBIDDEN);

            ConnectAndAuthenticateResult result = connection.connectAndAuthenticate(
                    Credential.newPasswordCredential(1, "admin", "admin"));
            // The expected error is UNSUPPORTED_ALGORITHM rather than a general connection or
            // authentication failure, because the server offers no match for "3des-cbc".
            assertThat(result.getConnectionError()).isEqualTo(ConnectionError.UNSUPPORTED_ALGORITHM);
        } finally {
            executor.shutdownNow();
            server.stop(true);
        }
    }
}
