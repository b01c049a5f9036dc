/*
 * Supplies the settings for backing up one device family over the command line. These are the
 * shared device specification, an enable-mode "show running-config" whose output is the backup,
 * and a formatting rule keyed on the "!" character. It overrides hooks of
 * AbstractConfigurableCliBackupDriver and offers no sensitive-data stripping.
 */
package net.dravevan.core.drivers.vendors.dasan;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class DasanBackupDriver extends AbstractConfigurableCliBackupDriver {

	/**
	 * Compiled once and shared by every instance; it is the marker handed to stripLeadExclusive
	 * below.
	 */
	private static final Pattern STRIP_PATTERN = Pattern.compile("!");

	@Override
	protected Logger logger() {
		return DasanBackupDriver.log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return DasanSpecification.getInstance();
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
				.stripLeadExclusive(STRIP_PATTERN)
				.build();
	}

	@Override
	public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
		throw new UnsupportedSensitiveDataStrippingException();
	}

}
