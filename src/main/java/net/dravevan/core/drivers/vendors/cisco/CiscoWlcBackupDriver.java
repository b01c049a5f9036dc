/*
 * Backs up Cisco wireless LAN controllers by running "show run-config startup-commands" without
 * enable mode. It trims the lead of the output at "#" and then, in the post-format hook, deletes
 * the rogue summary line and the rogue table. Device specification comes from
 * CiscoWlcSpecification, which the WLC discovery driver shares.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;
import net.dravevan.core.service.backup.BackupData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cisco Wireless LAN Controller devices backup driver implementation.
 */

public final class CiscoWlcBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoWlcBackupDriver.class);

    // patterns specific to rogue table in configuration
    private static final Pattern TOTAL_ROGUE_REGEX = Pattern.compile("(?i) *?Total Rogues? (?:APs?)? ?classified *?\\.++ *?\\d++\\n");
    /**
     * Matches the header row and the dashed separator, then possessively any number of rows that
     * start with a six-part colon-separated address and end with a time and a 2-4 digit year. An
     * empty table still matches and removes the header and the separator.
     */
    private static final Pattern ROGUE_TABLE_REGEX = Pattern.compile("(?i)(?m)^(?-m) *?MAC Address ++Classification ++# APs? ++# Clients ++Last Heard *?\\n *?(?:-++ ?)++ *?\\n(?: *+.{2}:.{2}:.{2}:.{2}:.{2}:.{2} ++.+? ++\\d++ ++\\d++ ++.+? ++.+? ++\\d++ ++\\d{2}:\\d{2}:\\d{2} ++\\d{2,4} *+\\n)*+");

    private static final Pattern STRIP_PATTERN = Pattern.compile("#");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoWlcSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // The retrieval multiplier is left to the base class to interpret.
        return BackupConfiguration.builder()
                .backupRetrievalMultiplier(3)
                .command("show run-config startup-commands")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // Lead stripping uses the first "#".
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .build();
    }

    // remove the rogue count and rogue table from the configuration output
    @Override
    protected String postDriverFormatHook(String backup, BackupData backupData) {

        // Both patterns go through replaceAll, so every occurrence is removed. When neither is
        // present the backup is returned unchanged.
        backup = TOTAL_ROGUE_REGEX.matcher(backup).replaceAll("");
        backup = ROGUE_TABLE_REGEX.matcher(backup).replaceAll("");

        return backup;
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws for every input; no stripped backup is produced.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
