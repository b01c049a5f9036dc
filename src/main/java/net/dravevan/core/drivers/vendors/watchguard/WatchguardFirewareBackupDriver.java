/*
 * Supplies WatchGuard Fireware backup settings to the inherited configurable CLI backup driver.
 * These are the shared family spec, the single command "export config to console", a retrieval
 * multiplier and first-line stripping. Each hook builds a new configuration object per call.
 */
package net.dravevan.core.drivers.vendors.watchguard;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class WatchguardFirewareBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(WatchguardFirewareBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return WatchguardFirewareSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration
                .builder()
                .command("export config to console")
                .backupRetrievalMultiplier(5)
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder().stripFirstLine(true).build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws for any input, so this family never yields a stripped backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
