/*
 * Backs up the first Aruba WiFi controller family with the shared controller backup settings. Only
 * the logger and the device specification differ.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArubaWifiController1BackupDriver extends AbstractArubaWifiControllerBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(ArubaWifiController1BackupDriver.class);

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return ArubaWifiController1Specification.getInstance();
	}
}
