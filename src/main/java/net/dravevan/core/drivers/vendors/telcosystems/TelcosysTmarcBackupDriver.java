/*
 * Configures the shared CLI backup driver for this device family: it reuses the family's
 * specification singleton, runs "show running-config" after entering enable mode, and hands the
 * captured text to formatting that drops the first line and applies a lead strip with the "!"
 * marker. Requests to strip sensitive data are refused with an exception.
 */
package net.dravevan.core.drivers.vendors.telcosystems;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TelcosysTmarcBackupDriver extends AbstractConfigurableCliBackupDriver {

	/* Driver CONSTANTS */
	private static final Logger log = LoggerFactory.getLogger(TelcosysTmarcBackupDriver.class);

	/**
	 * Only formattingConfiguration uses this, as the marker given to stripLeadExclusive.
	 */
	private static final String STRIP_UP_TO = "!";

	/* Driver */

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return TelcosysTmarcSpecification.getInstance();
	}

	@Override
	protected BackupConfiguration backupConfiguration() {
		return BackupConfiguration.builder()
				.requiresEnable(true)
				.command("show running-config")
				.build();
	}

	@Override
	protected FormattingConfiguration formattingConfiguration() {
		return FormattingConfiguration.builder()
				.stripFirstLine(true)
				.stripLeadExclusive(STRIP_UP_TO)
				.build();
	}

	@Override
	public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
		// The method throws on every call, whatever the input, so callers never get a stripped
		// copy for this family.
		throw new UnsupportedSensitiveDataStrippingException();
	}
}
