/*
 * Backs up Cisco SMB variant 1 devices in enable mode by running "show running-config" and then
 * "show vlan". It then reshapes the combined output: it drops the first line and the
 * running-config echo, re-spaces the vlan section header and deletes log message lines. Device
 * specification comes from CiscoSmb1Specification, which the matching discovery driver also uses.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.util.regex.Pattern;

import net.dravevan.core.cli.constants.CliConstants;
import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CiscoSmb1BackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoSmb1BackupDriver.class);

    /**
     * Matches the echoed "show vlan" command together with the newline before it and up to one
     * blank line after it. It is replaced by "\n\nshow vlan\n", so the vlan section always starts
     * after exactly one blank line.
     */
    private static final Pattern REPLACE_PATTERN_1 = Pattern.compile("\\nshow vlan\\n\\n?");
    /**
     * Has no leading newline, so it matches the running-config echo wherever it sits, along with
     * at most one following blank line.
     */
    private static final Pattern REPLACE_PATTERN_2 = Pattern.compile("show running-config\\n\\n?");
    /**
     * Reuses the shared SMB log message regex in multiline mode, adding the trailing newline so
     * the whole line disappears rather than leaving it blank.
     */
    private static final Pattern REPLACE_PATTERN_3 =
            Pattern.compile("(?m)" + CliConstants.CISCO_SMB_LOG_MESSAGE_REGEX.pattern() + "\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoSmb1Specification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        return BackupConfiguration.builder()
                .requiresEnable(true)
                .command("show running-config")
                .command("show vlan")
                .build();
    }

    @Override
    protected FormattingConfiguration formattingConfiguration() {
        // The find-and-replace steps are listed in the order given, and the first line is stripped
        // as well.
        return FormattingConfiguration.builder()
                .stripFirstLine(true)
                .findAndReplace(REPLACE_PATTERN_1, "\n\nshow vlan\n")
                .findAndReplace(REPLACE_PATTERN_2, "")
                .findAndReplace(REPLACE_PATTERN_3, "")
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws for every input, so callers cannot obtain a stripped backup from this driver.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
