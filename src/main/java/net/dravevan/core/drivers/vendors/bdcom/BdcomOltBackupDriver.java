/*
 * Plugs Bdcom OLT settings into the configurable CLI backup driver. It returns the shared Bdcom
 * OLT specification and a backup that runs "show running-config" after entering enable mode. Its
 * formatting is driven by a "!" pattern passed to stripLeadExclusive. Each configuration hook
 * builds a new object on every call, while the pattern is compiled once and reused. Sensitive-data
 * stripping always throws.
 */
package net.dravevan.core.drivers.vendors.bdcom;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reference implementation for Bdcom OLT devices backup driver
 *
 */
public final class BdcomOltBackupDriver extends AbstractConfigurableCliBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(BdcomOltBackupDriver.class);

	/**
	 * Literal "!" with no anchors or flags, so it can match at any position in the text it is
	 * applied to.
	 */
	private static final Pattern STRIP_PATTERN = Pattern.compile("!");

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return BdcomOltSpecification.getInstance();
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
		return FormattingConfiguration.builder().stripLeadExclusive(STRIP_PATTERN).build();
	}

	/**
	 * DO NOT IMPLEMENT, UNTESTED
	 *
	 * @param rawBackup the raw, unstripped backup as received from the device
	 * @throws UnsupportedSensitiveDataStrippingException when used
	 */
	@Override
	public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
		// Throws for every input, including null.
		throw new UnsupportedSensitiveDataStrippingException();
	}
}
