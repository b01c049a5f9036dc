/*
 * Backs up the first Zyxel IES chassis family by running "show running-config page" in enable
 * mode. It passes the IES1 specification and a "Current configuration" pattern as the inclusive
 * lead-strip marker. Sensitive-data stripping always throws
 * UnsupportedSensitiveDataStrippingException.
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
public final class ZyxelIes1BackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * ".+" stops at a line terminator, so a match covers "Current configuration" and the rest of
     * that line. At least one character must follow the phrase, so the phrase alone at a line end
     * does not match.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("Current configuration.+");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZyxelIes1Specification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config page")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
