/*
 * Configures CLI backup for HPE Virtual Connect. It uses the Virtual Connect specification shared
 * with the discovery driver, runs 'show config' without setting requiresEnable (unlike the
 * StoreFabric backup driver), and gives the inherited lead-strip formatting a single '#' pattern;
 * sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.hp;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

/**
 * HPE Virtual Connect device backup driver
 *
 */
@Slf4j
public final class HpeVirtualConnectBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Matches exactly one '#', unlike the StoreFabric pattern, which also takes '##'.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return HpeVirtualConnectSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("show config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Throws on every call, so this driver never produces a stripped copy of a Virtual Connect
     * backup.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
