/*
 * Backs up an Aruba security gateway by running 'show running-config'. No enable mode is
 * requested, which fits the gateway specification, where enable mode is declared unsupported. The
 * build banner is trimmed from the start of the output. Sensitive-data stripping is refused.
 */
package net.dravevan.core.drivers.vendors.aruba;

import java.util.regex.Pattern;

import net.dravevan.core.cli.exceptions.UnsupportedSensitiveDataStrippingException;
import net.dravevan.core.drivers.cli.AbstractConfigurableCliBackupDriver;
import net.dravevan.core.drivers.cli.configurations.BackupConfiguration;
import net.dravevan.core.drivers.cli.configurations.FormattingConfiguration;
import net.dravevan.core.drivers.definitions.DeviceFamilySpecification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Driver for backing up Aruba gateway configurations
 */
public final class ArubaGatewayBackupDriver extends AbstractConfigurableCliBackupDriver {

    private static final Logger log = LoggerFactory.getLogger(ArubaGatewayBackupDriver.class);

    /**
     * Multiline and case-insensitive. It matches a line starting 'Building Configuration' with one
     * to three dots, then one to three line breaks, each of which may follow a space. For example,
     * 'Building Configuration...\n \n' is matched whole.
     */
    private static final Pattern STRIP_PATTERN = Pattern.compile(
            "(?im)^Building Configuration\\.{1,3}(?: ?\\n){1,3}"
    );

    @Override
    protected Logger logger() {
        return log;
    }

    @Override
    public DeviceFamilySpecification deviceSpecification() {
        return ArubaGatewaySpecification.getInstance();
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
                .stripLeadInclusive(STRIP_PATTERN)
                .build();
    }

    @Override
    public String stripSensitiveData(String rawBackup) throws UnsupportedSensitiveDataStrippingException {
        // Always throws. No redacted backup is ever produced for gateways.
        throw new UnsupportedSensitiveDataStrippingException();
    }
}
