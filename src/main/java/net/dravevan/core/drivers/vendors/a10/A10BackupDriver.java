/*
 * Supplies the settings that a shared configurable CLI backup flow needs for A10 devices. These
 * are the A10 family specification, "show running-config" as the backup command with enable mode
 * required, and a formatting rule keyed on "!". Each hook returns a newly built configuration on
 * every call.
 */
package net.dravevan.core.drivers.vendors.a10;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class A10BackupDriver extends AbstractConfigurableCliBackupDriver {

    private final static Logger log = LoggerFactory.getLogger(A10BackupDriver.class);

    /**
     * Matches a literal "!", the character handed to the formatting rule.
     */
    private final static Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return A10Specification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {

        // Requiring enable matches A10Specification, which declares enable mode support together
        // with its command.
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

        // Stripping is unsupported here, so every call throws regardless of input.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
