/*
 * Backs up an Overture device by running show running-config and formatting the output with a '#'
 * lead-strip pattern; it always throws when asked to strip sensitive data.
 */
package net.dravevan.core.drivers.vendors.overture;

import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;

@Slf4j
public final class OvertureBackupDriver extends AbstractConfigurableCliBackupDriver {

    /**
     * Compiled once and reused; it is a literal '#' with no anchors, so it matches that character
     * wherever the formatter applies it.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return OvertureSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder().command("show running-config").build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Uses the exclusive variant of lead stripping, with the '#' pattern as its marker.
        return FormattingConfiguration.builder().stripLeadExclusive(STRIP_PATTERN).build();
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
