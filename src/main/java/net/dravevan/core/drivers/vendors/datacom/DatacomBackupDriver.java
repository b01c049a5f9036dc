/*
 * Gives the backup settings for this device family. It runs "show running-config" without setting
 * requiresEnable and with a retrieval multiplier of 3. It then drops the first line and every
 * "Building configuration..." line from the output. Sensitive-data stripping is not offered.
 */
package net.dravevan.core.drivers.vendors.datacom;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class DatacomBackupDriver extends AbstractConfigurableCliBackupDriver {

	/**
	 * Matches optional leading blanks, the words Building configuration, one or more dots and the
	 * newline. Replacing it with an empty string therefore removes the whole line including its
	 * break.
	 */
	private static final Pattern REPLACE_PATTERN = Pattern.compile("\\h*Building configuration\\.+\\n");

	@Override
	protected Logger logger() {
		return DatacomBackupDriver.log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return DatacomSpecification.getInstance();
	}

	@Override
	protected BackupConfiguration backupConfiguration() {
		return BackupConfiguration.builder()
				.command("show running-config")
				.backupRetrievalMultiplier(3)
				.build();
	}

	@Override
	protected FormattingConfiguration formattingConfiguration() {
		return FormattingConfiguration.builder()
				.stripFirstLine(true)
				.findAndReplace(REPLACE_PATTERN, "")
				.build();
	}

	@Override
	public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
		throw new UnsupportedSensitiveDataStrippingException();
	}

}
