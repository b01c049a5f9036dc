/*
 * Backs up Aruba mobility access switches with the shared controller backup settings. Only the
 * logger and the device specification differ.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArubaMobilityAccessSwitchBackupDriver extends AbstractArubaWifiControllerBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(ArubaMobilityAccessSwitchBackupDriver.class);

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return ArubaMobilityAccessSwitchSpecification.getInstance();
	}
}
