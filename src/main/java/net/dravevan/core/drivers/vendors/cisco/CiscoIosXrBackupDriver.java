/*
 * Supplies the IOS-XR settings that the shared configurable backup driver runs with: the device
 * family specification, 'show running-config' sent in enable mode, two formatting strip patterns,
 * and a redaction pass over the captured text.
 */
package net.dravevan.core.drivers.vendors.cisco;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CiscoIosXrBackupDriver extends AbstractConfigurableCliBackupDriver {

    private final static Logger log = LoggerFactory.getLogger(CiscoIosXrBackupDriver.class);
    private static final Pattern STRIP_PATTERN_1 = Pattern.compile("!");
    /**
     * Matches a whole line, in any case, made of up to two '!', an optional space, 'Building
     * configuration' and any run of dots, e.g. '!! Building configuration...'.
     */
    private static final Pattern STRIP_PATTERN_2 = Pattern.compile("(?im)^!{0,2} ?Building configuration\\.*$");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return CiscoIosXrSpecification.getInstance();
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
                .stripLeadExclusive(STRIP_PATTERN_1)
                .stripLeadInclusive(STRIP_PATTERN_2)
                .build();
    }

    @Override
    public String stripSensitiveData(final String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        String securedBackup = rawBackup;

        // Patterns apply in turn, each to the previous result; group 1 of a match is kept and the
        // rest becomes '-REDACTED-' (a match 'secret abc' with group 1 'secret ' gives 'secret
        // -REDACTED-'), so every pattern needs a group 1 or replaceAll throws
        // IndexOutOfBoundsException.
        for (Pattern p : CiscoSensitiveDataPatterns.getInstance()) {
            Matcher m = p.matcher(securedBackup);
            securedBackup = m.replaceAll("$1-REDACTED-");
        }

        return securedBackup;
    }
}
