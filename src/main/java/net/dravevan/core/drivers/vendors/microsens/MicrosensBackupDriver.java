/*
 * Collects a Microsens device configuration by sending the Sh.AC command through the shared
 * configurable backup flow, then trims an end marker from the tail of the output. The abstract
 * driver calls the configuration methods and hooks defined here, so this class only supplies the
 * command, the formatting options and the post-format hook. Requests to strip sensitive data are
 * refused for this device family.
 */
package net.dravevan.core.drivers.vendors.microsens;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.extern.slf4j.Slf4j;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.backup.BackupData;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

@Slf4j
public final class MicrosensBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Pattern BACKUP_FILTER = Pattern.compile("# end of file");
    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return MicrosensSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .command("Sh.AC")
                .build();
    }

    @Override
    protected String postDriverFormatHook(final String backup, final BackupData backupData) {

        // The newline count decides where the tail begins. The cut lands on the (count − 10)th
        // newline, so with 25 newlines the tail starts after the 15th and holds the last ten
        // newline-ended lines plus any unterminated text.
        int numberOfLines = StringUtils.countMatches(backup, "\n");
        // find 10 lines from the end
        int cutIndex = StringUtils.ordinalIndexOf(backup, "\n", numberOfLines - 10);

        // ordinalIndexOf gives -1 when the ordinal is zero or less, so output with ten or fewer
        // newlines is returned unchanged and any end marker in it stays.
        if (cutIndex == -1) {
            return backup;
        }

        StringBuilder result = new StringBuilder();

        // copy the whole first part
        result.append(backup, 0, cutIndex + 1);

        // take the last 10 lines (+1 to skip the newline)
        String last10lines = backup.substring(cutIndex + 1);

        // Only the tail is searched, so an "# end of file" text earlier in the configuration is
        // kept; from the first match in the tail, everything to the end is dropped.
        Matcher filterMatcher = BACKUP_FILTER.matcher(last10lines);
        if (filterMatcher.find()) {
            last10lines = last10lines.substring(0, filterMatcher.start());
        }

        result.append(last10lines);

        return result.toString();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    /**
     * Always throws, so a caller asking this driver to remove sensitive data gets an exception
     * instead of a stripped backup.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
