package net.dravevan.core.service.discovery;

import com.google.common.collect.Lists;

import java.util.Comparator;
import java.util.List;

import lombok.Builder;
import lombok.NonNull;
import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.drivers.cli.CliDiscoveryDriver;
import net.dravevan.core.service.connection.AbstractCliConnection;
import net.dravevan.core.service.connection.CliConnectionFactory;
import net.dravevan.core.service.connection.CliConnectionFactoryProvider;
import net.dravevan.core.service.connection.CliConnectionManager;
import net.dravevan.core.service.connection.CliProperties;
import net.dravevan.core.service.connection.DeviceOutputCollector;
import net.dravevan.core.service.connection.cache.CliCachingPolicy;
import net.dravevan.core.service.connection.netxms.NetxmsSessionAdapter;
import net.dravevan.core.service.connection.netxms.NetxmsSessionProvider;
import net.dravevan.core.service.connection.result.ConnectAndAuthenticateResult;
import net.dravevan.core.service.discovery.processor.DeviceAddressesDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.DeviceExtendedInfoDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.DeviceFirmwareDataDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.PortDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.credential.CredentialDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.credential.CredentialProcessorResult;
import net.dravevan.core.service.discovery.processor.info.DeviceInfoDiscoveryProcessor;
import net.dravevan.core.service.discovery.processor.mode.DeviceModeDiscoveryProcessor;

import software.pritanor.core_api.data.ConnectorConfig;
import software.pritanor.core_api.data.Credential;
import software.pritanor.core_api.data.Port;
import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;
import software.pritanor.core_api.operation.discovery.data.AuthenticationError;
import software.pritanor.core_api.operation.discovery.data.AuthenticationResult;
import software.pritanor.core_api.operation.discovery.data.DeviceInfoResult;
import software.pritanor.core_api.operation.discovery.data.ServiceConnectResult;
import software.pritanor.core_api.shared.ConnectorType;

/**
 * Runs CLI discovery against one device over each configured connector in turn, with every
 * connector filling the same DiscoveryJobResult.
 */
@Slf4j
@Builder
public final class CliDiscoveryServiceImpl implements DiscoveryService {

    @NonNull
    private final PortDiscoveryProcessor portDiscoveryProcessor;
    @NonNull
    private final CredentialDiscoveryProcessor credentialDiscoveryProcessor;
    @NonNull
    private final DeviceInfoDiscoveryProcessor deviceInfoDiscoveryProcessor;
    @NonNull
    private final DeviceExtendedInfoDiscoveryProcessor deviceExtendedInfoDiscoveryProcessor;
    @NonNull
    private final DeviceFirmwareDataDiscoveryProcessor deviceFirmwareDataDiscoveryProcessor;
    @NonNull
    private final DeviceAddressesDiscoveryProcessor deviceAddressesDiscoveryProcessor;
    @NonNull
    private final DeviceModeDiscoveryProcessor deviceModeDiscoveryProcessor;
    @NonNull
    private final NetxmsSessionProvider netxmsSessionProvider;
    @NonNull
    private final CliConnectionFactoryProvider cliConnectionFactoryProvider;

    @Override
    public void discover(DiscoveryData discoveryData, CliProperties cliProperties, DiscoveryJobResult discoveryJobResult) throws InterruptedException {

        // A copy, so the sort below leaves the list held by discoveryData unchanged; connectors
        // with the lowest precedence value are tried first.
        final List<ConnectorConfig> connectorConfigList = Lists.newArrayList(discoveryData.getConnectorConfigs());
        // order by security precedence
        connectorConfigList.sort(Comparator.comparingInt(cc -> cc.getType().getSecurityPrecedence()));

        // One collector for all connectors, so the raw output keeps every attempt. It is stored in
        // the finally block, so output gathered before an exception or interrupt is still
        // reported.
        final DeviceOutputCollector sharedOutputCollector = DeviceOutputCollector.newInstance();
        // Acquired once and shared by every connector's factory; null when no proxy data is given.
        // It is released in the finally block even when discovery fails.
        final NetxmsSessionAdapter proxyConnection = getProxyConnection(discoveryData);
        try {
            for (ConnectorConfig connectorConfig : connectorConfigList) {
                final CliConnectionFactory connectionFactory = cliConnectionFactoryProvider.get(connectorConfig.getType(), sharedOutputCollector, proxyConnection);
                doDiscover(discoveryData, cliProperties, discoveryJobResult, connectorConfig, connectionFactory);
            }
        } finally {
            releaseProxyConnection(proxyConnection);
            discoveryJobResult.setRawDeviceOutput(sharedOutputCollector.getOutput());
        }
    }

    /**
     * Do discovery against specified configuration on the device.
     *
     * @param discoveryData      data to be used during discovery process
     * @param cliProperties      properties to configure underlying connections
     * @param discoveryJobResult result object of the discovery
     * @param connectorConfig    configuration to be used during the discovery
     * @param connectionFactory  current connection factory
     */
    private void doDiscover(DiscoveryData discoveryData,
                            CliProperties cliProperties,
                            DiscoveryJobResult discoveryJobResult,
                            ConnectorConfig connectorConfig,
                            CliConnectionFactory connectionFactory) throws InterruptedException {

        // create a connection manager
        final CliConnectionManager connectionManager = new CliConnectionManager(cliProperties);

        // port discovery

        final Port port = portDiscoveryProcessor.discoverServicePort(
                discoveryData, connectorConfig, connectionFactory, connectionManager, cliProperties, discoveryJobResult);

        // No usable service port on this connector, so there is nothing more to do here; the
        // caller moves on to the next connector.
        if (port == null) {
            return;
        }

        final CredentialProcessorResult credentialProcessorResult = credentialDiscoveryProcessor.discoverCredentials(
                discoveryData, connectorConfig, port, connectionFactory, connectionManager, cliProperties, discoveryJobResult
        );

        // Null means credential discovery produced nothing usable for this connector, so device
        // info is not attempted over it.
        if (credentialProcessorResult == null) {
            return;
        }

        // see if current connection needs reusing, or if it is necessary to obtain new one

        final boolean isDeviceAlreadyDiscovered = isDeviceAlreadyDiscovered(discoveryJobResult.getDeviceInfoResult(), discoveryData.getAddress(), connectionFactory.getType());

        // A connection left open by credential discovery is always used, even for a device that is
        // already discovered, so that it gets disconnected below. For an already discovered device
        // with nothing to reuse, conn stays null and no new connection is opened.
        AbstractCliConnection conn;

        // if connection needs reusing, reuse it from credentialProcessorResult
        if (credentialProcessorResult.getConnectionToReuse() != null || isDeviceAlreadyDiscovered) {
            conn = credentialProcessorResult.getConnectionToReuse();
        } else {
            // obtain new connection since we've not been able to reuse one, and the device has not yet been discovered
            conn = getDeviceDiscoveryConnection(
                    connectionFactory,
                    connectionManager,
                    cliProperties,
                    discoveryData.getAddress(),
                    port.getPortNumber(),
                    credentialProcessorResult.getCredentialForDiscovery(),
                    discoveryJobResult);
        }

        // Null when there is nothing to reuse for an already discovered device, or when a new
        // connection failed to connect or authenticate. In both cases there is nothing to
        // disconnect.
        if (conn == null) {
            return;
        }

        // From here this method owns conn. Every return, including the early one for an already
        // discovered device, disconnects it in the finally block.
        try {

            // device info discovery was already done through another connector, only disconnect
            if (isDeviceAlreadyDiscovered) {
                return;
            }

            // device info discovery
            final CliDiscoveryDriver deviceDiscoveryDriver = deviceInfoDiscoveryProcessor.discoverDeviceInfo(
                    conn.getDeviceCli(),
                    credentialProcessorResult.getCredentialForDiscovery(),
                    conn.getType(),
                    conn.getServerIdentificationString(),
                    discoveryData,
                    discoveryJobResult
            );

            // Without a driver the device could not be identified, and the steps below depend on
            // it. The connection is still disconnected.
            if (deviceDiscoveryDriver == null) return;

            // The extended info, firmware and address steps work only on the collected result.
            // Mode discovery runs last because it needs the live CLI and the driver.
            log.debug("Device info for '{}' now fully discovered as '{}':'{}'",
                    discoveryData.getAddress(),
                    discoveryJobResult.getDeviceInfoResult().getDeviceVendor(),
                    discoveryJobResult.getDeviceInfoResult().getDeviceType());

            // additional info
            deviceExtendedInfoDiscoveryProcessor.discoverExtendedInfo(discoveryJobResult);

            // firmware data
            deviceFirmwareDataDiscoveryProcessor.discoverFirmwareData(discoveryJobResult);

            // do device address discovery
            deviceAddressesDiscoveryProcessor.discoverDeviceAddresses(discoveryJobResult);

            // mode discovery
            deviceModeDiscoveryProcessor.discoverDeviceModes(
                    deviceDiscoveryDriver,
                    conn.getDeviceCli(),
                    credentialProcessorResult.getCredentialForDiscovery(),
                    discoveryData,
                    discoveryJobResult
            );

        } finally {
            // discovery complete, disconnect from device and clean up
            conn.disconnect();
        }
    }

    /**
     * Check if device has already been discovered
     *
     * @param deviceInfo        current device info
     * @param deviceAddress     device address as per discovery input
     * @param currentConnection connector type currently used for discovery
     * @return true if device info discovery has already been completed, false otherwise
     */
    private boolean isDeviceAlreadyDiscovered(DeviceInfoResult deviceInfo, String deviceAddress, ConnectorType currentConnection) {
        // A result flagged for retry does not count as discovered, so this connector repeats the
        // full device info discovery.
        if (deviceInfo != null && !deviceInfo.retryDiscovery()) {
            log.debug("Skipping interactive analysis on '{}' over '{}' - already discovered through a different connector", deviceAddress, currentConnection);
            return true;
        }

        return false;
    }

    /**
     * Get a usable connection to the device for the purposes of analysis
     *
     * @param connectionFactory   factory to obtain connection from
     * @param connectionManager   manager to bind the new connection to
     * @param cliProperties       properties of connection to obtain
     * @param address             address of obtain connection to
     * @param port                port of obtain connection to
     * @param credential          credential on the basis of which to attempt to obtain connection
     * @param cumulativeResultObj cumulative result object
     * @return usable connection if everything checks out, null otherwise
     */
    private AbstractCliConnection getDeviceDiscoveryConnection(
            CliConnectionFactory connectionFactory, CliConnectionManager connectionManager, CliProperties cliProperties, String address, int port, Credential credential, DiscoveryJobResult cumulativeResultObj
    ) throws InterruptedException {

        // get type of connection factory
        final ConnectorType type = connectionFactory.getType();

        // obtain a new connection on the currently attempted connector type
        final AbstractCliConnection cliConnection = connectionFactory.get(address, port, connectionManager, cliProperties, CliCachingPolicy.ALLOWED);

        // Caching is allowed here, unlike a connection meant purely for testing credentials.
        final ConnectAndAuthenticateResult connectAndAuthenticateResult = cliConnection.connectAndAuthenticate(credential);

        if (connectAndAuthenticateResult.connectAndAuthenticateSuccessful()) {
            return cliConnection;
        }

        // reason for unsuccessful login was an error
        if (connectAndAuthenticateResult.getConnectionError() != null) {
            // The service could not be reached, so any authentication results for this type are
            // removed, since the credentials were not really tested. The error goes on the service
            // connect result instead.
            log.debug("Error during discovery on '{}' using '{}'. ConnectionError: '{}'", address, type, connectAndAuthenticateResult.getConnectionError());

            // remove / clear authentication results which may have already been set for the device
            cumulativeResultObj.getAuthenticationResults().removeIf(ar -> ar.getType() == type);

            // set connection error
            getConnectionResult(cumulativeResultObj, type).setError(connectAndAuthenticateResult.getConnectionError());
            return null;
        }

        // reason for unsuccessful login was an authentication error
        if (connectAndAuthenticateResult.getAuthenticationError() != null) {
            // getAuthenticationResult throws when no result exists for this type, so an
            // authentication result must already be present for it.
            log.debug("Error during discovery on '{}' using '{}'. AuthenticationError: '{}'", address, type, connectAndAuthenticateResult.getAuthenticationError());

            getAuthenticationResult(cumulativeResultObj, type).setError(connectAndAuthenticateResult.getAuthenticationError());
            return null;
        }

        // we got the login result, but it was not successful
        if (!connectAndAuthenticateResult.getLoginResult().isLoginSuccessful()) {
            // Credential discovery accepted this credential, but logging in with it now failed.
            log.debug("Could not login to '{}' on '{}' with credentials which were previously valid", type, address);

            getAuthenticationResult(cumulativeResultObj, type).setError(AuthenticationError.KNOWN_CREDENTIALS_REFUSED);
            return null;
        }

        // Reached only when none of the cases above matched: not successful, with no connection
        // error, no authentication error, and a login result that reports success.
        throw new IllegalStateException("Unhandled state during device info discovery connection establishment");
    }

    /**
     * Obtain <tt>ServiceConnectResult</tt> of supplied response which matches provided connector type
     *
     * @param response response to find result in
     * @param type     match to connector type
     * @return service connection result of supplied type
     */
    private ServiceConnectResult getConnectionResult(DiscoveryJobResult response, ConnectorType type) {
        // Expects one result per connector type. When none exists, an IllegalStateException is
        // thrown rather than a null being returned.
        return response.getServiceConnectResults().stream()
                .filter(cr -> cr.getType() == type).findAny()
                .orElseThrow(() -> new IllegalStateException("No ServiceConnectResult found"));
    }

    /**
     * Obtain <tt>AuthenticationResult</tt> of supplied response which matches provided connector type
     *
     * @param response response to find result in
     * @param type     match to connector type
     * @return authentication result of supplied type
     */
    private AuthenticationResult getAuthenticationResult(DiscoveryJobResult response, ConnectorType type) {
        return response.getAuthenticationResults().stream()
                .filter(ar -> ar.getType() == type).findAny()
                .orElseThrow(() -> new IllegalStateException("No AuthenticationResult found"));
    }

    /**
     * Acquire the proxy connection
     *
     * @param discoveryData discovery data
     * @return {@code NetxmsSessionAdapter} instance if proxy data present, <tt>null</tt> otherwise
     */
    private NetxmsSessionAdapter getProxyConnection(DiscoveryData discoveryData) {
        NetxmsSessionAdapter netxmsSessionAdapter = null;
        // Without proxy data the result is null, and the factories get no proxy session.
        if (discoveryData.getNetxmsProxyData() != null) {
            netxmsSessionAdapter = netxmsSessionProvider.acquire(discoveryData.getDeviceUuid(), discoveryData.getNetxmsProxyData());
        }

        return netxmsSessionAdapter;
    }

    /**
     * Release a <tt>NetxmsSessionAdapter</tt> instance
     *
     * @param proxyConnection {@code NetxmsSessionAdapter} instance
     */
    private void releaseProxyConnection(NetxmsSessionAdapter proxyConnection) {
        // Null check so that discovery without a proxy can call this unconditionally from the
        // finally block.
        if (proxyConnection != null) {
            netxmsSessionProvider.release(proxyConnection);
        }
    }

}
