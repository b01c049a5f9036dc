/*
 * Backs up an Array load balancer by answering the hooks of the inherited configurable CLI backup
 * driver. It returns the shared ArraySpecification, the show running command to run in enable
 * mode, and a formatting rule keyed on a '#' pattern. The class keeps no instance state, and
 * sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.array;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ArrayBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ArrayBackupDriver.class);
    /**
     * A literal '#' compiled once and passed to stripLeadExclusive on each formattingConfiguration
     * call.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ArraySpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The command is 'show running', not the 'show running-config' used by the Arista and
        // Arris drivers.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Every call throws and rawBackup is never read, so callers must catch
     * UnsupportedSensitiveDataStrippingException.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
