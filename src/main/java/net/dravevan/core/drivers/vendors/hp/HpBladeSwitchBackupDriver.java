/*
 * Backs up HP blade switches by sending `cfg/dump` through the shared configurable CLI backup
 * driver and dropping the first line of the output. requiresEnable is not set. Prompts come from
 * HpBladeSwitchSpecification's shared instance, and sensitive-data stripping is not supported.
 */
package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HpBladeSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(HpBladeSwitchBackupDriver.class);

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return HpBladeSwitchSpecification.getInstance();
	}

	@Override
	protected BackupConfiguration backupConfiguration() {
		// A single `cfg/dump` command provides the whole backup text.
		return BackupConfiguration.builder()
				.command("cfg/dump")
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
