package net.dravevan.core.service.connection.cli;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lombok.NonNull;

import net.sf.expectit.Result;
import net.sf.expectit.matcher.Matcher;
import net.dravevan.core.cli.login.results.CliLoginResult;
import net.dravevan.core.cli.login.states.States;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.ExpectWrapper;
import net.dravevan.core.service.connection.ProxyType;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.cache.DeviceOutputCache;

import software.pritanor.core_api.shared.ConnectorType;

/**
 * Wrapper for {@link ExpectWrapper}<br>
 * Used for communicating towards the device using the "Expect" model.
 */
public final class DeviceCommandLine {

    /**
     * Real Expect implementation
     */
    private final ExpectWrapper expect;

    /**
     * CLI properties used for this session
     */
    private final CliProperties cliProperties;

    /**
     * Contains {@link CliLoginResult#loginData} and {@link CliLoginResult#loginSequence} of the connection process
     */
    private final CliLoginResult loginResult;

    /**
     * Data buffering and caching service
     */
    private final DeviceOutputCache cache;

    /**
     * The proxy type, connector type and submission sequence are set once and carried unchanged
     * into every copy made by the other constructors and by withTimeout.
     */
    private final ProxyType proxyType;
    private final ConnectorType connectorType;
    private final String submissionSequence;

    /**
     * Constructor meant to be used in the first processing stages, when creating the connection<br>
     * The login result is set to null to denote that the connection is not yet authenticated
     *
     * @param expect             {@link ExpectWrapper} to use
     * @param cliProperties      {@link CliProperties} to set for this session
     * @param cache              {@link DeviceOutputCache} service to use
     * @param proxyType          {@link ProxyType} to set for this session
     * @param connectorType      {@link ConnectorType} to set for this session
     * @param submissionSequence submission sequence specification for this session
     */
    public DeviceCommandLine(ExpectWrapper expect, CliProperties cliProperties, DeviceOutputCache cache, ProxyType proxyType, ConnectorType connectorType, String submissionSequence) {
        this.expect = expect;
        this.cliProperties = cliProperties;
        // A null login result is what isAuthenticated() reads as not authenticated, so
        // isMenuBased() and getLoginData() throw until a copy is made with a login result.
        this.loginResult = null;
        this.cache = cache;

        this.proxyType = proxyType;
        this.connectorType = connectorType;

        this.submissionSequence = submissionSequence;
    }

    /**
     * Used to replace the state of "not yet authenticated" (login result being null) with an authenticated state
     *
     * @param cli         current CLI object to use as the base of the copy
     * @param cache       data chaching service of this session
     * @param loginResult result of the authentication process
     */
    public DeviceCommandLine(@NonNull DeviceCommandLine cli, DeviceOutputCache cache, @NonNull CliLoginResult loginResult) {
        // The expect, properties and submission sequence are shared with the source, while the
        // cache and login result are replaced. The source object itself stays unauthenticated.
        this.expect = cli.expect;
        this.cliProperties = cli.cliProperties;
        this.loginResult = loginResult;
        this.cache = cache;

        this.proxyType = cli.getProxyType();
        this.connectorType = cli.getConnectorType();

        this.submissionSequence = cli.submissionSequence;
    }

    /**
     * Internal constructor made to supply the {@link DeviceCommandLine#withTimeout(long, TimeUnit)} method with a way
     * to create an internally immutable replacement of the current object.<br>
     * Since all fields are private and cannot be changed after construction.
     *
     * @param expect             Expect to use
     * @param cliProperties      {@link CliProperties} of this session
     * @param cache              {@link DeviceOutputCache} service to use
     * @param loginResult        {@link CliLoginResult} of the current object
     * @param proxyType          {@link ProxyType} to set for this session
     * @param connectorType      {@link ConnectorType} to set for this session
     * @param submissionSequence submission sequence specification for this session
     */
    private DeviceCommandLine(ExpectWrapper expect, CliProperties cliProperties, DeviceOutputCache cache,
                              CliLoginResult loginResult, ProxyType proxyType, ConnectorType connectorType, String submissionSequence) {
        this.expect = expect;
        this.cliProperties = cliProperties;
        this.loginResult = loginResult;
        this.cache = cache;

        this.proxyType = proxyType;
        this.connectorType = connectorType;

        this.submissionSequence = submissionSequence;
    }

    /**
     * @return {@code true} if the device was menu based
     * @throws {@link IllegalStateException} if the session is not yet authenticated
     */
    public boolean isMenuBased() {
        // A session counts as menu based when the recorded login sequence passed through the
        // MENU_DETECTED state.
        if (isAuthenticated()) {
            return loginResult.getLoginSequence().contains(States.MENU_DETECTED);
        } else {
            throw new IllegalStateException("Device CLI session not authenticated yet!");
        }
    }

    /**
     * Utility check whether the login attempt was successful
     *
     * @return {@code true} if authenticated successfully
     */
    public boolean isAuthenticated() {
        // A login result that is present but unsuccessful also counts as not authenticated, so the
        // guarded getters throw for it too.
        return loginResult != null && loginResult.isLoginSuccessful();
    }

    /**
     * @return caching setting for this session<br>{@code true} if the cache is set to {@link CliCachingPolicy#ALLOWED}
     */
    public boolean isCachingEnabled() {
        // Any policy other than ALLOWED disables caching. A null cache throws NullPointerException
        // here.
        return cache.getCachingPolicy() == CliCachingPolicy.ALLOWED;
    }

    /**
     * @return Login data obtained in this session
     * @throws IllegalStateException if the session is not authenticated
     */
    public String getLoginData() {
        if (isAuthenticated()) {
            return loginResult.getLoginData();
        } else {
            throw new IllegalStateException("Device CLI session not authenticated yet!");
        }
    }

    /**
     * These pass-throughs do not check authentication, so they can be used while the login is
     * still in progress.
     */
    public void startRawBuffering() {
        expect.startRawBuffering();
    }

    public String stopBufferingAndRetrieve() {
        return expect.stopBufferingAndRetrieve();
    }

    public <R extends Result> R expect(Matcher<R> matcher) throws IOException {
        return expect.expect(matcher);
    }

    public void send(String send) throws IOException {
        this.expect.send(send);
    }

    public void sendLine(String line) throws IOException {
        this.expect.sendLine(line);
    }

    public void sendLine() throws IOException {
        this.expect.sendLine();
    }

    /**
     * Replaces the current expect with a copy that has the new timeout specified
     *
     * @param timeout  timeout value used
     * @param timeUnit for timeout conversion
     * @return {@link DeviceCommandLine} with {@link ExpectWrapper#withTimeout(long, TimeUnit)} set
     */
    public DeviceCommandLine withTimeout(long timeout, TimeUnit timeUnit) {
        // Builds a new object, and this one keeps its current timeout. The login result, cache and
        // session settings are carried over, so the copy has the same authentication state.
        return new DeviceCommandLine(
                this.expect.withTimeout(timeout, timeUnit),
                this.cliProperties,
                this.cache,
                this.loginResult,
                this.proxyType,
                this.connectorType,
                this.submissionSequence
        );
    }

    /**
     * @return {@link CliProperties} set for this session
     */
    public CliProperties getCliProperties() {
        return this.cliProperties;
    }

    /**
     * @return {@link CliLoginResult} set for this session
     */
    public CliLoginResult getLoginResult() {
        // Returns null before authentication, unlike getLoginData(), which throws.
        return this.loginResult;
    }

    /**
     * @return {@link DeviceOutputCache} set for this sessoin
     */
    public DeviceOutputCache getCache() {
        return this.cache;
    }

    /**
     * @return {@link ProxyType} set for this session
     */
    public ProxyType getProxyType() {
        return this.proxyType;
    }

    /**
     * @return {@link ConnectorType} set for this session
     */
    public ConnectorType getConnectorType() {
        return connectorType;
    }

    public String getSubmissionSequence() {
        return submissionSequence;
    }

}
