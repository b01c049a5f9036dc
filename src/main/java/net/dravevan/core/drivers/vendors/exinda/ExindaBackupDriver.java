/*
 * Describes how to back up an Exinda device as settings on a shared command-line backup base: the
 * family specification, the command to run, the output clean-up and the sensitive-data step. The
 * base class reads these overrides, and the class holds no state of its own.
 */
package net.dravevan.core.drivers.vendors.exinda;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ExindaBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ExindaBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ExindaSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Runs show running-config with enable mode required, and passes 15 through unchanged as
        // the retrieval multiplier.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .backupRetrievalMultiplier(15)
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    /**
     * Throws on every call, so no copy of an Exinda backup with sensitive data stripped can be
     * produced.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
