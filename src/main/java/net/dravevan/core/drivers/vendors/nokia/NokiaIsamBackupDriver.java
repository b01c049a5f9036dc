/*
 * Backs up an ISAM device by running "info configure flat | more" and dropping the first line of
 * the output, taking the device family from the shared ISAM specification. It sets no enable
 * requirement or failover command, and it throws instead of stripping sensitive data.
 */
package net.dravevan.core.drivers.vendors.nokia;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NokiaIsamBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Logger for this class
     */
    private static final Logger log = LoggerFactory.getLogger(NokiaIsamBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NokiaIsamSpecification.getInstance();
    }

    /**
     * Only the command is set here; every other backup option stays at the builder's defaults.
     */
    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("info configure flat | more")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    /**
     * Always throws, so there is no stripped form of an ISAM backup.
     */
    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
