/*
 * Backs up ZyWALL devices without requesting enable mode. It runs "show running-config | more" and
 * names the plain command as the failover paired with it. The base class receives "!" as the
 * exclusive lead-strip marker, and sensitive-data stripping is not offered.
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
public final class ZywallBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * The primary command pipes through "more". FAILOVER_COMMAND is the same command without the
     * pipe, and the builder pairs the two in that order.
     */
    private static final String BACKUP_COMMAND = "show running-config | more";
    private static final String FAILOVER_COMMAND = "show running-config";
    /**
     * A literal "!" character; it has no special meaning in Java regex.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZywallSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command(BACKUP_COMMAND)
                .failoverCommand(BACKUP_COMMAND, FAILOVER_COMMAND)
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Always throws, so callers must be ready for UnsupportedSensitiveDataStrippingException.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
