/*
 * Shared backup setup for HP Comware devices: it runs `display current-configuration`, and each
 * subclass decides through requiresEnable() whether enable mode is entered first.
 */
package net.dravevan.core.drivers.vendors.hp;

import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.vendors.comware.AbstractComwareBackupDriver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

abstract class AbstractHpComwareBackupDriver extends AbstractComwareBackupDriver {

	private static final Logger log = LoggerFactory.getLogger(AbstractHpComwareBackupDriver.class);

	@Override
	protected BackupConfiguration backupConfiguration() {
		return BackupConfiguration.builder()
				.requiresEnable(requiresEnable())
				.command("display current-configuration")
				.build();
	}

	/**
	 * Read every time backupConfiguration() builds a configuration; true makes the driver switch
	 * to enable mode before sending the command.
	 */
	protected abstract boolean requiresEnable();
}
