/*
 * Backs up an OPNsense device by printing /conf/config.xml over the CLI and having the formatter
 * drop the first line of the captured output; sensitive-data stripping always throws.
 */
package net.dravevan.core.drivers.vendors.opnsense;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class OpnsenseBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Holds the same shared instance that OpnsenseSpecification.getInstance() returns, fetched
     * once when this class is initialised.
     */
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = OpnsenseSpecification.getInstance();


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
        return BackupConfiguration.builder().command("cat /conf/config.xml").build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only the first output line is removed; this configuration leaves the rest of the XML
        // text untouched.
        return FormattingConfiguration.builder().stripFirstLine(true).build();
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
