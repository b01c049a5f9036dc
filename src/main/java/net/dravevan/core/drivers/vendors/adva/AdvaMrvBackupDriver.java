/*
 * Configures the abstract CLI backup driver for ADVA MRV devices. It uses the shared MRV
 * specification and asks for enable mode before sending "show configuration". The first line of
 * the captured output is dropped during formatting. Sensitive-data stripping is not offered.
 */
package net.dravevan.core.drivers.vendors.adva;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AdvaMrvBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(AdvaMrvBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return AdvaMrvSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show configuration")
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
        // Throws for every input, including null, so callers must handle
        // UnsupportedSensitiveDataStrippingException rather than expect a stripped copy of the
        // backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
