/*
 * Configures backups for devices of the CASA_VCCAP family. The inherited CLI backup flow takes
 * prompts and paging from CasaCcapSpecification, runs the single command set in
 * backupConfiguration, and formats the output with STRIP_PATTERN. Sensitive-data stripping is not
 * offered: stripSensitiveData always throws.
 */
package net.dravevan.core.drivers.vendors.casa;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backup semi-interactive driver implementation for Casa vCCAP devices.
 *
 */
public final class CasaCcapBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CasaCcapBackupDriver.class);

    /**
     * Passed to the formatter as the lead-exclusive strip marker. "!" has no special meaning in a
     * regex, so it matches only that character.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CasaCcapSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // No requiresEnable is set here, unlike the CMTS backup driver, so the command runs in
        // whatever mode the builder defaults to.
        return BackupConfiguration.builder()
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
        // Throws on every call, whatever the input, so callers must catch this to keep using the
        // raw backup.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
