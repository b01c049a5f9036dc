/*
 * Backs up an Aruba instant access point. It enters enable mode, runs 'show configuration' and
 * drops the first line of the captured output. It refuses sensitive-data stripping. Prompts and
 * paging come from ArubaIapSpecification.
 */
package net.dravevan.core.drivers.vendors.aruba;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArubaIapBackupDriver extends AbstractConfigurableCliBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(ArubaIapBackupDriver.class);

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return ArubaIapSpecification.getInstance();
	}

	@Override
	protected BackupConfiguration backupConfiguration() {
		return BackupConfiguration.builder()
				.requiresEnable(true)
				.command("show configuration")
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
		// Always throws, so callers must handle the exception for this family.
		throw new UnsupportedSensitiveDataStrippingException();
	}
}
