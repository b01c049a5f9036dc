/*
 * Backs up HP 1920S switches by entering enable mode and running `show running-config`. It passes
 * a "!" pattern to the stripLeadExclusive formatting rule. Prompts come from
 * Hp1920sSpecification's shared instance, and stripping sensitive data is not supported.
 */
package net.dravevan.core.drivers.vendors.hp;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Hp1920sBackupDriver extends AbstractConfigurableCliBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(Hp1920sBackupDriver.class);

	/**
	 * A single literal "!" character, used only as the pattern for stripLeadExclusive.
	 */
	private static final Pattern STRIP_REGEX = Pattern.compile("!");

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return Hp1920sSpecification.getInstance();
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
				.stripLeadExclusive(STRIP_REGEX)
				.build();
	}

	@Override
	public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
		throw new UnsupportedSensitiveDataStrippingException();
	}
}
