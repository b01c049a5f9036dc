/*
 * Configures the generic CLI backup flow for FreeWave devices. The base class drives the session,
 * and this class supplies "dump" as the backup command, one formatting option and the shared
 * FreeWave device specification. Sensitive-data stripping is not offered.
 */
package net.dravevan.core.drivers.vendors.freewave;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Driver implementation for FreeWave devices providing backup functionality (obtain configuration).
 */
public final class FreeWaveBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(FreeWaveBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("dump")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only the first-line stripping option is set; every other formatting option keeps the
        // builder's default.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return FreeWaveSpecification.getInstance();
    }

    /**
     * Every call throws, whatever the input, so callers must treat stripping as unavailable for
     * this family and handle the exception.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
