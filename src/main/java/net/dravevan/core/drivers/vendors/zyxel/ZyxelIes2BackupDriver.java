/*
 * Backs up the second Zyxel IES chassis family by running "show config-0" in enable mode. It
 * passes the IES2 specification and a literal "$" as the exclusive lead-strip marker.
 * Sensitive-data stripping always throws UnsupportedSensitiveDataStrippingException.
 */
package net.dravevan.core.drivers.vendors.zyxel;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class ZyxelIes2BackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * A bare "$" is an end-of-input anchor in Java regex, so the backslash is needed to match the
     * dollar character itself.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("\\$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZyxelIes2Specification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Enable mode is requested before "show config-0" is sent, and no failover command is
        // configured.
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show config-0")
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
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
