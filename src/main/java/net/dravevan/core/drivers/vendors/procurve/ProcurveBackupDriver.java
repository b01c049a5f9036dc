/*
 * Backs up HP ProCurve devices by running "show running-config" with enable required, then trims
 * the captured text at a semicolon marker; requests to strip sensitive data are refused.
 */
package net.dravevan.core.drivers.vendors.procurve;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Backup driver for the HP Procurve device family.
 */
public final class ProcurveBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ProcurveBackupDriver.class);

    /**
     * Passed to stripLeadExclusive in formattingConfiguration. The semicolon is not a regex
     * metacharacter, so this pattern matches a literal ';'.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile(";");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ProcurveSpecification.getInstance();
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
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Always throws UnsupportedSensitiveDataStrippingException without reading rawBackup, so
     * callers must handle that exception for this family and cannot expect a stripped copy.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
