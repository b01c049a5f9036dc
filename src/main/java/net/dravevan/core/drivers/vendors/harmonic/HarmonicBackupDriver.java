/*
 * Backs up Harmonic devices by running `show running-config` through the shared configurable CLI
 * backup driver and stripping the first line of the captured text. requiresEnable is not set.
 * Prompts and modes come from HarmonicSpecification's shared instance, and sensitive-data
 * stripping is not supported.
 */
package net.dravevan.core.drivers.vendors.harmonic;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HarmonicBackupDriver extends AbstractConfigurableCliBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(HarmonicBackupDriver.class);

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return HarmonicSpecification.getInstance();
	}

	@Override
	protected BackupConfiguration backupConfiguration() {
		return BackupConfiguration.builder()
				.command("show running-config")
				.build();
	}

	@Override
	protected FormattingConfiguration formattingConfiguration() {
		return FormattingConfiguration.builder()
				.stripFirstLine(true)
				.build();
	}

	@Override
	public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
		throw new UnsupportedSensitiveDataStrippingException();
	}
}
