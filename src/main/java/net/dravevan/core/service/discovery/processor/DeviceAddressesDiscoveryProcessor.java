package net.dravevan.core.service.discovery.processor;

import lombok.extern.slf4j.Slf4j;

import software.pritanor.core_api.operation.discovery.DiscoveryJobResult;
import software.pritanor.core_api.operation.discovery.data.DeviceInfoResult;

/**
 * Runs after a driver identified the device and works only on the collected result. The result
 * carries no device addresses beyond the identified vendor, type and model, so nothing is added to it.
 */
@Slf4j
public final class DeviceAddressesDiscoveryProcessor {

    public void discoverDeviceAddresses(DiscoveryJobResult discoveryJobResult) {
        final DeviceInfoResult deviceInfo = discoveryJobResult.getDeviceInfoResult();
        if (deviceInfo == null || deviceInfo.retryDiscovery()) {
            log.debug("No identified device, no device addresses to derive");
            return;
        }
        log.debug("No device addresses derivable for '{}':'{}' beyond the device info", deviceInfo.getDeviceVendor(), deviceInfo.getDeviceType());
    }
}
