/*
 * Backs up a Positron GAM device over the CLI by running show running-config in enable mode and
 * trimming the lead-in before the configuration. It uses the same device specification as the
 * family's discovery driver and refuses sensitive-data stripping.
 */
package net.dravevan.core.drivers.vendors.positron;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PositronGamBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(PositronGamBackupDriver.class);

    /**
     * A single literal '!' used as the marker where the kept configuration text begins.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PositronGamSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is required, so the command is sent only after the enable command from the
        // specification.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        //cut out everything before the first '!' at the beginning of config
        return FormattingConfiguration.builder().stripLeadExclusive(STRIP_PATTERN).build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
