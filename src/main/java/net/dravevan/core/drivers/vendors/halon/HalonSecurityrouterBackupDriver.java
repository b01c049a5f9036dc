/*
 * Backs up a Halon security router through the shared configurable CLI backup driver. It enters
 * enable mode, runs `show`, drops the first line of the captured text and deletes every "[]" that
 * ends a line. Prompts and modes come from the shared HalonSecurityrouterSpecification instance,
 * and stripping sensitive data is not supported.
 */
package net.dravevan.core.drivers.vendors.halon;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HalonSecurityrouterBackupDriver extends AbstractConfigurableCliBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(HalonSecurityrouterBackupDriver.class);

	/**
	 * Matches a literal "[" and "]" followed by a newline; formattingConfiguration replaces each
	 * match with an empty string, removing the pair together with its line break.
	 */
	private static final Pattern REPLACE_PATTERN = Pattern.compile("\\[]\\n");

	@Override
	protected Logger logger() {
		return log;
	}

	@Override
	public DeviceFamilySpecification deviceSpecification() {
		return HalonSecurityrouterSpecification.getInstance();
	}

	@Override
	protected BackupConfiguration backupConfiguration() {
		return BackupConfiguration.builder()
				.requiresEnable(true)
				.command("show")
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
