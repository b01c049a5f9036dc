/*
 * Supplies the settings a shared CLI backup base class reads to back up a Riverbed SteelHead. It
 * points at the shared SteelHead specification, asks for "show running-config" with enable mode
 * required, and asks for the first line of the output to be stripped. Sensitive-data stripping
 * always throws, so callers must expect that exception instead of a cleaned copy.
 */
package net.dravevan.core.drivers.vendors.riverbed;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RiverbedSteelHeadBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(RiverbedSteelHeadBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        // The discovery driver returns the same single instance, so discovery and backup use the
        // same prompts, commands and paging rules.
        return RiverbedSteelHeadSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder().stripFirstLine(true).build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // stripping sensitive data is not supported for this device
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
