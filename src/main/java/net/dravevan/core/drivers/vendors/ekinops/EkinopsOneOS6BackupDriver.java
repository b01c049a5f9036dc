/*
 * Backs up Ekinops OneOS6 devices over the CLI by handing the configurable backup driver three
 * things: the shared OneOS6 family specification, the command to send, and how to trim its output.
 * The parent class runs the session and calls these overrides; this class only returns
 * configuration and its own logger.
 */
package net.dravevan.core.drivers.vendors.ekinops;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class EkinopsOneOS6BackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(EkinopsOneOS6BackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return EkinopsOneOS6Specification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Because requiresEnable is true, the session must be in enable mode before "show
        // running-config" is sent.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // stripFirstLine drops the first line of the captured output before the backup is
        // returned.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    /**
     * Always throws, so callers asking this driver for a sanitized backup must handle
     * UnsupportedSensitiveDataStrippingException.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
