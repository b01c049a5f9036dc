/*
 * Backs up a TP-Link switch by running show running-config with enable required, then trims the
 * leading output with a pattern before returning it. The specification comes from
 * TplinkSwitchSpecification, and sensitive-data stripping is not supported.
 */
package net.dravevan.core.drivers.vendors.tplink;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TplinkSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(TplinkSwitchBackupDriver.class);
    private static final DeviceFamilySpecification DEVICE_SPECIFICATION = TplinkSwitchSpecification.getInstance();
    /**
     * Matches a single exclamation mark anywhere, so the first ! in the output is where
     * stripLeadExclusive finds its match.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile("!");

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DEVICE_SPECIFICATION;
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

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Every call throws, whatever rawBackup holds.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
