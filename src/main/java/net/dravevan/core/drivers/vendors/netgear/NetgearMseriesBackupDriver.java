/*
 * Supplies the shared CLI backup flow with the settings for Netgear M-series switches. It names
 * the device family whose session rules apply and runs "show running-config" after entering enable
 * mode. The captured text is formatted with a lead-strip rule keyed on the "!" marker, and
 * stripping sensitive data is not offered for this family.
 */
package net.dravevan.core.drivers.vendors.netgear;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class NetgearMseriesBackupDriver extends AbstractConfigurableCliBackupDriver {

    private final static Logger log = LoggerFactory.getLogger(NetgearMseriesBackupDriver.class);

    /**
     * Handed to the formatter as the lead-strip marker. It is compiled once and shared, which is
     * fine because a compiled Pattern is immutable.
     */
    private final static Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return NetgearMseriesSpecification.getInstance();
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
     * Every call throws, so a caller asking for a stripped backup of this family must handle the
     * exception and gets no string back.
     */
    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
