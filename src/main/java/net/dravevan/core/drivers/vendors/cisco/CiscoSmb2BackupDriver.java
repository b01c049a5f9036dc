/*
 * Backs up Cisco SMB variant 2 devices in enable mode with a single "show running-config". It
 * trims the leading output at the first "@" and deletes every log message line. Device
 * specification comes from CiscoSmb2Specification.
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

public final class CiscoSmb2BackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(CiscoSmb2BackupDriver.class);

    /**
     * Passed to stripLeadExclusive, so the base formatter cuts the start of the output relative to
     * the first "@".
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("@");
    /**
     * The same SMB log message line pattern as in the variant 1 backup. The trailing newline is
     * included so the lines vanish completely.
     */
    private static final Pattern REPLACE_PATTERN =
            Pattern.compile("(?m)" + CliConstants.CISCO_SMB_LOG_MESSAGE_REGEX.pattern() + "\\n");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoSmb2Specification.getInstance();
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
        // Lead stripping is configured before the log line removal.
        return FormattingConfiguration.builder()
                .stripLeadExclusive(STRIP_PATTERN)
                .findAndReplace(REPLACE_PATTERN, "")
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Throws for every input; sensitive data stripping is not offered for this family.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
