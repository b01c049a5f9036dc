/*
 * Configures CLI backup for MRV OptiDriver devices. It enters enable mode, captures "show
 * running-config", and cuts leading output at the first "!" through the formatting step. It always
 * refuses to strip sensitive data.
 */
package net.dravevan.core.drivers.vendors.mrv;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class MrvOpticDriverBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Compiled once and used only as the stripLeadExclusive marker in formattingConfiguration.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MrvOptiDriverSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode must be reached before the running configuration is requested.
        return BackupConfiguration.builder()
            .requiresEnable(true)
            .command("show running-config")
            .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
            .stripLeadExclusive(STRIP_PATTERN)
            .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws, so callers cannot get a sensitive-data-stripped copy from this driver.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
