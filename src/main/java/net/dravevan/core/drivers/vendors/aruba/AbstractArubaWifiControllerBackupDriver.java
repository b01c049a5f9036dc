/*
 * Supplies the backup settings shared by the Aruba controller-style backup drivers. It runs 'show
 * running-config' after entering enable mode and trims the leading build banner from the capture.
 * It refuses every request to strip sensitive data. Subclasses add only a logger and a device
 * specification.
 */
package net.dravevan.core.drivers.vendors.aruba;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Aruba WiFi Controller+ Backup driver
 *
 */
@SuppressWarnings("ThisEscapedInObjectConstruction")
abstract class AbstractArubaWifiControllerBackupDriver extends AbstractConfigurableCliBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(AbstractArubaWifiControllerBackupDriver.class);

	/**
	 * Case-insensitive. The '.*' stops at a newline, so it matches the rest of the 'Building
	 * Configuration' line and its line break, then an optional space and a second optional
	 * newline, which swallows one following blank line.
	 */
	private static final Pattern STRIP_PATTERN = Pattern.compile(
			"(?i)Building Configuration.*\\n ?\\n?"
	);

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
				.stripLeadInclusive(STRIP_PATTERN)
				.build();
	}

	@Override
	public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
		// Always throws, so callers of any subclass must handle the exception; redacted output is
		// never produced.
		throw new UnsupportedSensitiveDataStrippingException();
	}
}
