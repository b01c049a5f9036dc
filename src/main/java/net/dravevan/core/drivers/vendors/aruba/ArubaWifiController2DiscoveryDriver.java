/*
 * Discovery driver for the second Aruba wireless controller family. The parent class runs
 * discovery, and the overrides here supply its logger, the family's prebuilt specification and a
 * result builder.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class ArubaWifiController2DiscoveryDriver extends AbstractArubaWifiControllerDiscoveryDriver {

    private static final Logger log = LoggerFactory.getLogger(ArubaWifiController2DiscoveryDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ArubaWifiController2Specification.getInstance();
    }

    @Override
    protected ResultBuilder resultBuilder() {
        // A new builder is created on each call, always with vendor ARUBA and controller type 2.
        return new SimpleResultBuilder(DeviceVendor.ARUBA, DeviceType.ARUBA_WIRELESS_CONTROLLER_2);
    }

}
