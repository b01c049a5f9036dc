/*
 * Supplies backup settings for the Pfsense2xx family to AbstractConfigurableCliBackupDriver
 * through its overridden hooks. These are the shared device specification, a backup configuration
 * that reads the configuration file with cat, and formatting that drops the first output line.
 */
package net.dravevan.core.drivers.vendors.pfsense;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Pfsense2xxBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(Pfsense2xxBackupDriver.class);
    /**
     * Fixed once at class load. It is the same object that Pfsense2xxSpecification.getInstance
     * hands to the discovery driver.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = Pfsense2xxSpecification.getInstance();

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The file is read with a shell command rather than a device CLI command. The multiplier
        // of 4 is passed to the base class as it stands.
        return BackupConfiguration.builder()
                .command("cat /conf/config.xml")
                .backupRetrievalMultiplier(4)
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
        // Always throws, whatever text is passed, so this family never yields a stripped copy of a
        // backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
