/*
 * Backs up Cisco IE devices from "show running-config" with stripFirstLine enabled in the
 * formatting settings. postDriverFormatHook then cleans the text: it removes leading blank lines
 * and a remaining "Building configuration" header line. Redaction is not offered, since
 * stripSensitiveData always throws.
 */
package net.dravevan.core.drivers.vendors.cisco;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.cli.formatting.CliOutputFormatter;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.backup.BackupData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CiscoIeBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoIeBackupDriver.class);

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoIeSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("show running-config")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .build();
    }

    @Override
    protected String postDriverFormatHook(String backup, BackupData backupData) {

        // -- trim empty lines at the beginning
        backup = CliOutputFormatter.trimBeginningEmptyLines(backup);

        // -- remove first line with "Building configuration..."
        int firstLineEnd = backup.indexOf('\n');
        // Text with no newline is a single line. It is returned after only the blank-line trim,
        // even if that line is the header itself.
        if (firstLineEnd < 0) {
            return backup;
        }
        String firstLine = backup.substring(0, firstLineEnd);

        // The comparison is on the lowercased line, so "BUILDING CONFIGURATION..." is removed too.
        // Any other first line stays in place.
        if (firstLine.toLowerCase().startsWith("building configuration")) {
            // The cut starts after the newline, so it is dropped too. "Building
            // configuration...\nhostname a" becomes "hostname a".
            backup = backup.substring(firstLineEnd + 1);
        }

        return backup;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
