/*
 * Backs up ZTE devices by running "show running-config" in enable mode, and gives the base class
 * the ZTE specification and a lead-strip pattern. Sensitive-data stripping is not offered for this
 * family.
 */
package net.dravevan.core.drivers.vendors.zte;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class ZteBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Matches a banner line such as "Building configuration...\n": the lazy dots grow until the
     * optional space and a bare \n follow, so a bare \n must come right after the dots and the
     * optional space.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("Building [Cc]onfiguration ?\\.*? ?\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ZteSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Always throws, so any caller asking for a stripped backup must handle
     * UnsupportedSensitiveDataStrippingException.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
