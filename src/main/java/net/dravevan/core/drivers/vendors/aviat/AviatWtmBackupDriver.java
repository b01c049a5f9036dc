/*
 * Plugs Aviat WTM settings into the configurable CLI backup driver. It returns the shared WTM
 * device specification and a backup that runs "show running-config" with enable mode required. Its
 * formatting drops the first line of the output. Each configuration hook builds a fresh object on
 * every call, and sensitive-data stripping is refused with an exception.
 */
package net.dravevan.core.drivers.vendors.aviat;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reference implementation for Aviat WTM device backup driver
 *
 */
public final class AviatWtmBackupDriver extends AbstractConfigurableCliBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(AviatWtmBackupDriver.class);

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		// Same singleton that AviatWtmDiscoveryDriver returns, so both drivers work from identical
		// prompts and pagination rules.
		return AviatWtmSpecification.getInstance();
	}

	@Override
	protected BackupConfiguration backupConfiguration() {
		// @formatter:off
		return BackupConfiguration.builder()
				.requiresEnable(true)
				.command("show running-config")
				.build();
		// @formatter:on
	}

	@Override
	protected FormattingConfiguration formattingConfiguration() {
		return FormattingConfiguration.builder().stripFirstLine(true).build();
	}

	/**
	 * DO NOT IMPLEMENT, UNTESTED
	 *
	 * @param rawBackup the raw, unstripped backup as received from the device
	 * @throws UnsupportedSensitiveDataStrippingException when used
	 */
	@Override
	public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
		// Throws for every input, null included, without reading rawBackup.
		throw new UnsupportedSensitiveDataStrippingException();
	}
}
