/*
 * Supplies the backup settings for Supermicro Fulcrum switches to the shared configurable CLI
 * backup driver: show running-config run in enable mode, with the first output line dropped. The
 * family specification is shared with the Fulcrum discovery driver. Sensitive-data stripping is
 * refused.
 */
package net.dravevan.core.drivers.vendors.supermicro;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SupermicroFulcrumSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(SupermicroFulcrumSwitchBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return SupermicroFulcrumSwitchSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is required before the command runs, so the specification's enable command
        // and prompt are used first.
        return BackupConfiguration.builder()
                .requiresEnable(true) // enable mode is in use and supported or required
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Drops exactly one leading line, whatever it contains, so the formatting depends on the
        // device always putting exactly one line before the configuration.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Every call throws; callers must handle UnsupportedSensitiveDataStrippingException for
        // this family.
        throw new UnsupportedSensitiveDataStrippingException();
    }

}
