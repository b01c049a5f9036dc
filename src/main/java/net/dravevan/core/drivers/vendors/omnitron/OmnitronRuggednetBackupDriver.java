/*
 * Backs up Omnitron Ruggednet devices with the showconfig -ver -s command and tells the formatter
 * to drop the first line of the output. Sensitive data stripping is not supported.
 */
package net.dravevan.core.drivers.vendors.omnitron;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OmnitronRuggednetBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(OmnitronRuggednetBackupDriver.class);


    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OmnitronRuggednetSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("showconfig -ver -s")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Only stripFirstLine is enabled; no lead marker is configured, unlike drivers that pass a
        // strip pattern.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, reporting sensitive data stripping as unsupported for this family.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
