/*
 * Backs up a Pulse Secure Virtual Traffic Manager by running its config-export tool piped through
 * more, then trims the output at a brace marker. It shares PulsesecureVtmSpecification with the
 * discovery driver and refuses sensitive-data stripping.
 */
package net.dravevan.core.drivers.vendors.pulsesecure;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PulsesecureBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(PulsesecureBackupDriver.class);

    /**
     * The brace is escaped because an unescaped { starts a regex quantifier; this pattern matches
     * a literal '{' and serves as the stripLeadExclusive marker.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("\\{");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return PulsesecureVtmSpecification.getInstance();
    }

    @Override
    protected BackupConfiguration backupConfiguration() {
        // Unlike the ProCurve backup, requiresEnable is not set here. The pipe through more pages
        // the export, which fits the --More-- pagination declared by the specification.
        return BackupConfiguration.builder()
                .command("$ZEUSHOME/zxtm/bin/config-export | more")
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
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
