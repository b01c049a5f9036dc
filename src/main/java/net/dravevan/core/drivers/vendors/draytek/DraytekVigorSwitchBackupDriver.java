/*
 * Backs up a Draytek VigorSwitch by running "show running-config" with enable mode flagged as
 * required. Leading output is trimmed with the "!" pattern through stripLeadExclusive. Requests to
 * strip sensitive data are always refused with an exception.
 */
package net.dravevan.core.drivers.vendors.draytek;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * VigorSwitch backup, taken from the running-config
 */
public final class DraytekVigorSwitchBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(DraytekVigorSwitchBackupDriver.class);

    private static final Pattern STRIP_PATTERN = Pattern.compile("!");


    @Override
    protected Logger logger() {
        return log;
    }


    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return DraytekVigorSwitchSpecification.getInstance();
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
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
