/*
 * Supplies backup settings for this switch family. It runs "show running-config" without setting
 * requiresEnable and passes the "!" pattern to stripLeadExclusive for formatting. Its
 * specification is the shared DcnSwitchSpecification instance, and sensitive-data stripping is not
 * offered.
 */
package net.dravevan.core.drivers.vendors.dcn;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class DcnSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

	/**
	 * Compiled once per class and reused by every formattingConfiguration call.
	 */
	private static final Pattern STRIP_PATTERN = Pattern.compile("!");

	@Override
	protected Logger logger() {
		return DcnSwitchBackupDriver.log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return DcnSwitchSpecification.getInstance();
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
				.stripLeadExclusive(STRIP_PATTERN)
				.build();
	}

	@Override
	public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
		throw new UnsupportedSensitiveDataStrippingException();
	}

}
