/*
 * Identifies the first Aruba WiFi controller family. All phase-1 and phase-2 checks are inherited
 * from the shared controller discovery driver, including the 6xxx/7xxx model capture. This class
 * adds only its logger, its device specification and the reported device type.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.dravevan.core.drivers.cli.result.ResultBuilder;
import net.dravevan.core.drivers.cli.result.SimpleResultBuilder;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.pritanor.core_api.shared.DeviceType;
import software.pritanor.core_api.shared.DeviceVendor;

public final class ArubaWifiController1DiscoveryDriver extends AbstractArubaWifiControllerDiscoveryDriver {

	private static final Logger log = LoggerFactory.getLogger(ArubaWifiController1DiscoveryDriver.class);

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return ArubaWifiController1Specification.getInstance();
	}

	/**
	 * A new builder is created on each call, tagged with the Aruba vendor and the first wireless
	 * controller device type.
	 */
	@Override
	protected ResultBuilder resultBuilder() {
		return new SimpleResultBuilder(DeviceVendor.ARUBA, DeviceType.ARUBA_WIRELESS_CONTROLLER_1);
	}
}
