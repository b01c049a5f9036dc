package net.dravevan.core.service.connection;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import net.dravevan.core.cli.interaction.CollectionResult;
import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.cache.CachedCollectionResult;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.cache.DeviceOutputCache;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;

import org.junit.jupiter.api.Test;

import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.ConnectionError;

class ConnectionRulesTest {

    private static final CliLoginResult LOGGED_IN = new CliLoginResult(Arrays.asList(States.CONNECTED, States.AUTHENTICATED), "R1#");
    private static final CliLoginResult REFUSED = new CliLoginResult(Collections.singletonList(States.AUTH_FAILED), "");

    @Test
    void connectionAndLoginSuccessAreDifferentThings() {
        // transport up, CLI login still to do
        ConnectAndAuthenticateResult transportOnly = ConnectAndAuthenticateResult.builder().build();
        assertThat(transportOnly.connectionSuccessful()).isTrue();
        assertThat(transportOnly.connectAndAuthenticateSuccessful()).isFalse();

        // connected, but the device refused the login
        ConnectAndAuthenticateResult refused = ConnectAndAuthenticateResult.builder().loginResult(REFUSED).build();
        assertThat(refused.connectionSuccessful()).isTrue();
        assertThat(refused.connectAndAuthenticateSuccessful()).isFalse();

        ConnectAndAuthenticateResult loggedIn = ConnectAndAuthenticateResult.builder().loginResult(LOGGED_IN).build();
        assertThat(loggedIn.connectAndAuthenticateSuccessful()).isTrue();

        ConnectAndAuthenticateResult authError = ConnectAndAuthenticateResult.builder()
                .authenticationError(AuthenticationError.LOGIN_TIMED_OUT).loginResult(LOGGED_IN).build();
        assertThat(authError.connectionSuccessful()).isTrue();
        assertThat(authError.connectAndAuthenticateSuccessful()).isFalse();

        ConnectAndAuthenticateResult down = ConnectAndAuthenticateResult.builder().connectionError(ConnectionError.UNAVAILABLE).build();
        assertThat(down.connectionSuccessful()).isFalse();
        assertThat(down.connectAndAuthenticateSuccessful()).isFalse();
    }

    @Test
    void onlyAnAllowingCacheReplaysResults() {
        CachedCollectionResult prompt = CachedCollectionResult.from(new CollectionResult("", 1, "R1#", null));

        DeviceOutputCache allowed = new DeviceOutputCache(CliCachingPolicy.ALLOWED, "127.0.0.1", 22);
        allowed.put("", prompt);
        assertThat(allowed.get("")).isSameAs(prompt);
        assertThat(allowed.get("show version")).isNull();
        allowed.flush();
        assertThat(allowed.get("")).isNull();

        // a failed command is replayed as its failure
        CachedCollectionResult denied = CachedCollectionResult.from(new IOException("denied"));
        allowed.put("enable", denied);
        assertThat(allowed.get("enable").hasError()).isTrue();
        assertThat(prompt.hasError()).isFalse();

        DeviceOutputCache forbidden = new DeviceOutputCache(CliCachingPolicy.FORBIDDEN, "127.0.0.1", 22);
        forbidden.put("", prompt);
        assertThat(forbidden.get("")).isNull();
    }

    @Test
    void interConnectionDelayIsKeptAfterDisconnect() throws InterruptedException {
        CliConnectionManager manager = new CliConnectionManager(CliProperties.builder().interConnectionDelay(300).build());
        long start = System.nanoTime();
        manager.onConnect(); // first connection, delay not applied on first connection
        assertThat((System.nanoTime() - start) / 1_000_000).isLessThan(200);

        manager.setDisconnectTimestamp();
        manager.onConnect();
        assertThat((System.nanoTime() - start) / 1_000_000).isGreaterThanOrEqualTo(290);
    }
}
